/*
 * Drives MainActivity's navigation drawer, back handling and home buttons, and checks which
 * fragment the container shows or which intent was started. idle() steps the main looper in 16 ms
 * frames and calls computeScroll each time, so the drawer's slide actually advances; openDrawer
 * and tapCard build on it. One test builds, taps and destroys activities before their backend
 * answers are delivered, and passes as long as nothing throws when those answers arrive.
 */
package com.almedor.iddeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.almedor.iddeas.view.ProgramCategoryItemsActivity;
import com.almedor.iddeas.view.fragment.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * JUnit makes a new instance for each test, so every test starts from a freshly set-up
     * activity with the drawer closed.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

    /** Runs the looper frame by frame; computeScroll moves the drawer as drawing a frame would. */
    private void idle() {
        // Forty 16 ms frames cover about 640 ms, which is enough for the drawer to finish opening
        // or closing here.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private void openDrawer() {
        // The second argument turns the animation off, yet idle() still runs to process whatever
        // the open triggers.
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    private void tapCard(int position) {
        RecyclerView menu = activity.findViewById(R.id.menuOptionRView);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void eachDrawerCardOpensItsSection() {
        // A fragment class is swapped into the container, an address is opened with ACTION_VIEW.
        Object[] targets = {HomeFragment.class, ColegioFragment.class, ProgramActivitiesFragment.class,
                CalendarioFragment.class, MisCursosFragment.class, PublicacionesFragment.class,
                NormatividadFragment.class, ProgramCategoryItemsActivity.class, "http://tv.college.example/",
                PublicacionesPodcastsFragment.class,
                "http://www.college.example/index.php/menu/como-pertenecer/beneficios", SponsorsFragment.class};
        int[] titles = {0, R.string.menu_colegio, R.string.menu_actividades, R.string.menu_calendario,
                R.string.menu_mis_cursos, R.string.menu_publicaciones, R.string.menu_normatividad, 0, 0,
                R.string.menu_pocast, 0, R.string.menu_grupo_elite};
        TextView title = activity.findViewById(R.id.sectionTitle);
        // The drawer is reopened before every tap because fragment cards close it.
        for (int i = 0; i < targets.length; i++) {
            openDrawer();
            tapCard(i);
            // Consumes the next started intent, which is null for cards that only swap fragments.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (targets[i] instanceof String) {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(targets[i], started.getDataString());
            } else if (targets[i] == ProgramCategoryItemsActivity.class) {
                assertEquals(ProgramCategoryItemsActivity.class.getName(), started.getComponent().getClassName());
                assertEquals("3", started.getStringExtra("cat_id"));
            } else {
                assertNull(started);
                assertSame("card " + i, targets[i], shown().getClass());
                assertFalse("card " + i, drawer.isDrawerOpen(GravityCompat.START));
                if (titles[i] != 0) {
                    assertEquals(activity.getString(titles[i]), title.getText().toString());
                }
            }
        }
    }

    @Test
    public void closeButtonAndBackCloseTheDrawerBeforeGoingBack() {
        openDrawer();
        // The drawer's own close button must shut it.
        activity.findViewById(R.id.closeDrawer).performClick();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        openDrawer();
        tapCard(1);
        assertTrue(shown() instanceof ColegioFragment);
        openDrawer();
        // The first Back with the drawer open only closes it, the second pops back to Home, and
        // the third finishes the activity, so card taps go onto the back stack.
        activity.onBackPressed();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shown() instanceof ColegioFragment);
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof HomeFragment);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sectionsClosedBeforeTheirAnswerComesKeepTheAppRunning() throws Exception {
        TestBackend.start();
        // Home, Calendario, Publicaciones (bulletins, guides), Normatividad (laws, norms, and rules
        // on its third tab) and Podcasts: each is built and closed before the main looper runs
        // again, so every answer comes to a section that is gone.
        for (int card : new int[] {0, 3, 5, 6, 9}) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            RecyclerView menu = main.get().findViewById(R.id.menuOptionRView);
            menu.findViewHolderForAdapterPosition(card).itemView.performClick();
            // Runs the card's fragment transaction now, without the looper, so the section's
            // requests go out while their answers stay queued.
            main.get().getSupportFragmentManager().executePendingTransactions();
            View decor = main.get().getWindow().getDecorView();
            // Measuring and laying out at the decor's current size lets lists and the pager create
            // their pages, still without running the looper.
            decor.measure(MeasureSpec.makeMeasureSpec(decor.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(decor.getHeight(), MeasureSpec.EXACTLY));
            decor.layout(0, 0, decor.getWidth(), decor.getHeight());
            // On Normatividad, moving to the third tab creates that page too, so its request is
            // pending as well.
            if (card == 6) {
                ((ViewPager) main.get().findViewById(R.id.viewpager)).setCurrentItem(2);
            }
            // The activity is destroyed first and settle delivers the answers afterwards, so each
            // one reaches a section that no longer exists.
            main.pause().stop().destroy();
            TestBackend.settle();
        }
    }

    /**
     * Returns the intent the button started, or null when it only swapped a fragment.
     */
    private Intent tapHome(int button) {
        activity.findViewById(button).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeButtonsOpenTheirTargets() {
        Intent signUp = tapHome(R.id.inscribete);
        assertEquals(Intent.ACTION_VIEW, signUp.getAction());
        assertEquals("http://bit.ly/2mayanj", signUp.getDataString());
        Intent tv = tapHome(R.id.almedorTV);
        assertEquals(Intent.ACTION_VIEW, tv.getAction());
        assertEquals("http://tv.colegio.example/", tv.getDataString());
        Intent cems = tapHome(R.id.espacioPatrocinado);
        assertEquals(ProgramCategoryItemsActivity.class.getName(), cems.getComponent().getClassName());
        assertEquals("3", cems.getStringExtra("cat_id"));
        Intent international = tapHome(R.id.cursosInternacionales);
        assertEquals(ProgramCategoryItemsActivity.class.getName(), international.getComponent().getClassName());
        assertEquals("25", international.getStringExtra("cat_id"));

        // The misCursos button swaps in MisCursosFragment and starts nothing.
        assertNull(tapHome(R.id.misCursos));
        assertTrue(shown() instanceof MisCursosFragment);
        activity.onBackPressed();
        idle();
        // Back brings a new home view whose buttons work again.
        assertNull(tapHome(R.id.podcastAlmedor));
        assertTrue(shown() instanceof PublicacionesPodcastsFragment);
    }
}
