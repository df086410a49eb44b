/*
 * Main screen: a toolbar with a drawer toggle, a drawer holding a three-column grid of navigation
 * cards fed by NavigationAdapter, and a container that gets HomeFragment on first launch. After
 * that NavigationAdapter swaps the container's fragment and sets the header title, so the views it
 * looks up must exist in activity_main. A back press first closes an open drawer, and only
 * otherwise runs the normal back handling, which pops fragment entries the adapter pushed.
 */
package com.almedor.iddeas;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.almedor.iddeas.Adapter.NavigationAdapter;
import com.almedor.iddeas.model.NavigationItem;
import com.almedor.iddeas.view.fragment.HomeFragment;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    public static final int PERMISSION_REQUEST = 200;
    public static final int REQUEST_CODE = 100;
    public TextView result;
    Context context;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private static final int NOTIFICATION = 123;
    private int currentNotificationID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any lookup below, and before the adapter binds, since
        // NavigationAdapter searches this activity's views.
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        result = findViewById(R.id.result);
        DrawerLayout mDrawerLayout = findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's menu icon; syncState after registering it
        // makes the icon match whether the drawer starts open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        RecyclerView menuOptionList = findViewById(R.id.menuOptionRView);
        // Three columns stacked vertically; staggered rows let cards of different heights sit
        // without forcing equal row heights.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        menuOptionList.setLayoutManager(layoutManager);

        // The activity itself is passed so the adapter can open fragments in R.id.container and
        // close this drawer.
        NavigationAdapter adapter = new NavigationAdapter(buildNavigationDrawerItems(), R.layout.cardview_menu_options, this);
        menuOptionList.setAdapter(adapter);

        // Only on a fresh start; after recreation the fragment manager restores the previous
        // fragment itself, and adding here would stack a second HomeFragment on top.
        if (savedInstanceState == null) {
            HomeFragment homeFragment = new HomeFragment();
            // The first fragment is added without a back stack entry, so back from the home screen
            // finishes the activity instead of leaving an empty container.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, homeFragment)
                    .commit();
        }
        // The toolbar's built-in title is hidden; the section title text view set by
        // NavigationAdapter shows the current section instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout mDrawerLayout = findViewById(R.id.drawer_layout);
        // Checks the drawer anchored at the start edge, so an open drawer is closed instead of
        // leaving the screen.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * List order sets the card order in the grid, and each id must match a branch in
     * NavigationAdapter's click handler or its card does nothing; every item passes an empty third
     * argument.
     */
    private ArrayList<NavigationItem> buildNavigationDrawerItems() {
        ArrayList<NavigationItem> items = new ArrayList<NavigationItem>();
        items.add(new NavigationItem("nav_home", R.drawable.icon_menu_inicio, ""));
        items.add(new NavigationItem("nav_colegio", R.drawable.icon_menu_colegio, ""));
        items.add(new NavigationItem("nav_actividades", R.drawable.icon_menu_actividades, ""));
        items.add(new NavigationItem("nav_calendario", R.drawable.icon_menu_calendario, ""));
        items.add(new NavigationItem("nav_mis_cursos", R.drawable.icon_menu_mis_cursos, ""));
        items.add(new NavigationItem("nav_publicaciones", R.drawable.icon_menu_publicaciones, ""));
        items.add(new NavigationItem("nav_normatividad", R.drawable.icon_menu_normatividad, ""));
        items.add(new NavigationItem("nav_cems", R.drawable.icon_menu_cems, ""));
        items.add(new NavigationItem("nav_comegotv", R.drawable.icon_menu_almedor_tv, ""));
        items.add(new NavigationItem("nav_podcast", R.drawable.icon_menu_podcast, ""));
        items.add(new NavigationItem("nav_afiliate", R.drawable.icon_menu_hazte_miembro, ""));
        items.add(new NavigationItem("nav_grupo_elite", R.drawable.icon_menu_grupo_elite, ""));
        return items;
    }
}
