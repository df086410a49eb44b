/*
 * Fills the drawer's menu grid with icon cards and routes each tap by the item's string id. Most
 * ids replace the fragment in R.id.container of the host activity, set the header title and close
 * the drawer; two ids hand a web address to a view intent, and "nav_cems" starts
 * ProgramCategoryItemsActivity for a fixed category. The host activity must be an
 * AppCompatActivity whose layout holds drawer_layout, closeDrawer, sectionTitle and container,
 * because the adapter looks these up on it while binding. An id that matches no branch makes its
 * card do nothing when tapped.
 */
package com.almedor.iddeas.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.almedor.iddeas.R;
import com.almedor.iddeas.model.NavigationItem;
import com.almedor.iddeas.view.ProgramCategoryItemsActivity;
import com.almedor.iddeas.view.fragment.CalendarioFragment;
import com.almedor.iddeas.view.fragment.ColegioFragment;
import com.almedor.iddeas.view.fragment.HomeFragment;
import com.almedor.iddeas.view.fragment.MisCursosFragment;
import com.almedor.iddeas.view.fragment.NormatividadFragment;
import com.almedor.iddeas.view.fragment.ProgramActivitiesFragment;
import com.almedor.iddeas.view.fragment.PublicacionesFragment;
import com.almedor.iddeas.view.fragment.PublicacionesPodcastsFragment;
import com.almedor.iddeas.view.fragment.SponsorsFragment;

import java.util.ArrayList;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.NavigationViewHolder> {
    private ArrayList<NavigationItem> navigationItems;
    /**
     * Layout resource inflated for every card, chosen by the caller.
     */
    private int resource;
    private Context context;

    public class NavigationViewHolder extends RecyclerView.ViewHolder {
        private View cardMenuOptionView;
        private ImageView iconOption;

        public NavigationViewHolder(View cardMenuOptionView) {
            super(cardMenuOptionView);
            this.cardMenuOptionView = cardMenuOptionView;
            this.iconOption = cardMenuOptionView.findViewById(R.id.iconOption);
        }
    }

    /**
     * Used for view lookups, Glide, starting intents and, after a cast to AppCompatActivity,
     * fragment transactions.
     */
    private Activity activity;

    public NavigationAdapter(ArrayList<NavigationItem> navigationItems, int resource, Activity activity) {
        this.navigationItems = navigationItems;
        this.resource = resource;
        this.activity = activity;
    }


    @NonNull
    @Override
    public NavigationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Each card is inflated from the caller's layout, which must contain R.id.iconOption for
        // the holder's lookup.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(resource, viewGroup, false);
        return new NavigationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NavigationViewHolder menuOptionHolder, int i) {
        final NavigationItem navigationItem = navigationItems.get(i);
        // These lookups search the activity's whole view tree, not the card, so all cards share
        // the same drawer, close button and title view; they run again on every bind.
        final DrawerLayout mDrawerLayout = activity.findViewById(R.id.drawer_layout);
        final ImageButton closeDrawer = activity.findViewById(R.id.closeDrawer);
        // Glide loads the icon into the card's image view and ties the request to the activity's
        // lifecycle.
        Glide.with(activity).load(navigationItem.getIcon()).into(menuOptionHolder.iconOption);
        final TextView title = activity.findViewById(R.id.sectionTitle);

        menuOptionHolder.cardMenuOptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are matched with equals in a fixed chain, so each id in the menu list needs
                // its own branch here to do anything.
                if (navigationItem.getId().equals("nav_home")) {
                    // Unlike the other fragment branches, this one leaves the header title as it
                    // was.
                    HomeFragment homeFragment = new HomeFragment();
                    FragmentTransaction transaction = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.container, homeFragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // Adding to the back stack lets the back button return to the previous
                    // fragment; each tap adds one entry, so tapping the same option twice needs
                    // two back presses to undo.
                    transaction.addToBackStack(null);
                    // The drawer closes before commit, and the commit itself runs later on the
                    // main thread, so the new fragment appears after the close has started.
                    mDrawerLayout.closeDrawers();
                    transaction.commit();
                } else if (navigationItem.getId().equals("nav_colegio")) {
                    title.setText(R.string.menu_colegio);
                    ColegioFragment fragment = new ColegioFragment();
                    FragmentTransaction transaction = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.container, fragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);
                    mDrawerLayout.closeDrawers();
                    transaction.commit();
                } else if (navigationItem.getId().equals("nav_actividades")) {
                    title.setText(R.string.menu_actividades);
                    ProgramActivitiesFragment fragment = new ProgramActivitiesFragment();
                    FragmentTransaction transaction = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.container, fragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);
                    mDrawerLayout.closeDrawers();
                    transaction.commit();
                } else if (navigationItem.getId().equals("nav_calendario")) {
                    title.setText(R.string.menu_calendario);
                    CalendarioFragment fragment = new CalendarioFragment();
                    FragmentTransaction transaction = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.container, fragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);
                    mDrawerLayout.closeDrawers();
                    transaction.commit();
                } else if (navigationItem.getId().equals("nav_mis_cursos")) {
                    title.setText(R.string.menu_mis_cursos);
                    MisCursosFragment fragment = new MisCursosFragment();
                    FragmentTransaction transaction = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.container, fragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);
                    mDrawerLayout.closeDrawers();
                    transaction.commit();
                } else if (navigationItem.getId().equals("nav_comegotv")) {
                    // Leaves the app through a view intent; the drawer stays open and the title is
                    // unchanged.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tv.college.example/"));
                    activity.startActivity(intent);
                } else if (navigationItem.getId().equals("nav_podcast")) {
                    title.setText(R.string.menu_pocast);
                    PublicacionesPodcastsFragment fragment = new PublicacionesPodcastsFragment();
                    FragmentTransaction transaction = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.container, fragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);
                    mDrawerLayout.closeDrawers();
                    transaction.commit();
                } else if (navigationItem.getId().equals("nav_publicaciones")) {
                    title.setText(R.string.menu_publicaciones);
                    PublicacionesFragment fragment = new PublicacionesFragment();
                    FragmentTransaction transaction = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.container, fragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);
                    mDrawerLayout.closeDrawers();
                    transaction.commit();
                } else if (navigationItem.getId().equals("nav_normatividad")) {
                    title.setText(R.string.menu_normatividad);
                    NormatividadFragment fragment = new NormatividadFragment();
                    FragmentTransaction transaction = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.container, fragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);
                    mDrawerLayout.closeDrawers();
                    transaction.commit();
                } else if (navigationItem.getId().equals("nav_cems")) {
                    // Opens a separate screen instead of swapping a fragment, with the same three
                    // extras ProgramAdapter sends: a title, category id "3" as a String, and a
                    // vertical list type.
                    Intent intent = new Intent(activity, ProgramCategoryItemsActivity.class);
                    intent.putExtra("program_cat_title", "TALLERES CEMS");
                    intent.putExtra("cat_id", "3");
                    intent.putExtra("RECYCLER_VIEW_TYPE", "LINEAR_VERTICAL");
                    activity.startActivity(intent);
                } else if (navigationItem.getId().equals("nav_afiliate")) {
                    // Like the TV option, this opens a web address outside the app and leaves the
                    // drawer open.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.college.example/index.php/menu/como-pertenecer/beneficios"));
                    activity.startActivity(intent);
                } else if (navigationItem.getId().equals("nav_grupo_elite")) {
                    title.setText(R.string.menu_grupo_elite);
                    SponsorsFragment fragment = new SponsorsFragment();
                    FragmentTransaction transaction = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.container, fragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);
                    mDrawerLayout.closeDrawers();
                    transaction.commit();
                }
            }
        });

        // This listener is assigned again each time any card binds; each assignment replaces the
        // last with the same behavior, so closing works once at least one card has been bound.
        closeDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One card per navigation item, in list order.
        return navigationItems.size();
    }
}
