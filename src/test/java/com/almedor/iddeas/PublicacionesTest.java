/*
 * Checks the publications section against the local backend. Each test opens a drawer card through
 * TestBackend.openCard, waits until the section's progress bar is gone and then reads the rows. In
 * the tab host it selects pages of the ViewPager, taps rows and checks the intent each tap
 * started: a bulletin opens inside the app, while a guide opens outside it. The podcast card lists
 * category headings followed by their podcasts, and tapping a podcast passes only that podcast's
 * parts to PodcastPartsActivity.
 */
package com.almedor.iddeas;

import static com.almedor.iddeas.TestBackend.nextStarted;
import static com.almedor.iddeas.TestBackend.openCard;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.almedor.iddeas.model.PodcastItem;
import com.almedor.iddeas.view.PodcastPartsActivity;
import com.almedor.iddeas.view.WebViewActivity;
import com.almedor.iddeas.view.fragment.PublicacionesBoletinesFragment;
import com.almedor.iddeas.view.fragment.PublicacionesGuiasPracticasFragment;
import com.almedor.iddeas.view.fragment.PublicacionesPodcastsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The publications tabs and the podcasts with their parts. */
@RunWith(RobolectricTestRunner.class)
public class PublicacionesTest {
    // Positions in MainActivity.buildNavigationDrawerItems.
    private static final int NAV_PUBLICACIONES = 5;
    /**
     * This is an index into the drawer adapter. openCard scrolls to it first, so a card below the
     * visible part of the menu can still be tapped.
     */
    private static final int NAV_PODCAST = 9;

    @Before
    public void setUp() throws Exception {
        // start() is cheap after the first call and always sets backend.url again, which undoes an
        // earlier answerNotFound.
        TestBackend.start();
    }

    @Test
    public void publicationTabsOpenBulletinsInWebViewAndGuidesOutside() throws Exception {
        Fragment host = openCard(NAV_PUBLICACIONES);
        ViewPager pager = host.getView().findViewById(R.id.viewpager);
        // The tab titles are checked in adapter order, which is also the page index used below.
        assertEquals(Arrays.asList("Boletines", "Guías prácticas", "Podcasts"), Arrays.asList(
                pager.getAdapter().getPageTitle(0), pager.getAdapter().getPageTitle(1), pager.getAdapter().getPageTitle(2)));

        TableLayout boletines = loadedTable(page(host, pager, 0, PublicacionesBoletinesFragment.class));
        assertEquals(Arrays.asList("Boletín enero 2019", "Boletín febrero 2019"), texts(boletines, R.id.boleTitle));
        // Row 0 is the January bulletin, and bulletins open inside the app with the file address
        // as the "url" extra.
        boletines.getChildAt(0).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://files.college.example/boletines/2019-01.pdf", web.getStringExtra("url"));

        TableLayout guias = loadedTable(page(host, pager, 1, PublicacionesGuiasPracticasFragment.class));
        // Row 1 of the guides opens outside the app as ACTION_VIEW, with the address as the
        // intent's data.
        guias.getChildAt(1).performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://files.college.example/guias/diabetes.pdf", view.getDataString());

        // The tab shows the same 5 rows as the podcast card checked below: 2 category headings and
        // 3 podcasts.
        assertEquals(5, loadedTable(page(host, pager, 2, PublicacionesPodcastsFragment.class)).getChildCount());
    }

    @Test
    public void podcastsUnderTheirCategoryOpenOnlyTheirOwnParts() throws Exception {
        TableLayout table = loadedTable(openCard(NAV_PODCAST));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            View row = table.getChildAt(i);
            TextView heading = row.findViewById(R.id.podcastCatTitle);
            // A row is either a category heading, which holds podcastCatTitle, or a podcast, which
            // holds podcastTitle, so the loop reads whichever of the two the row has.
            rows.add((heading != null ? heading : (TextView) row.findViewById(R.id.podcastTitle)).getText().toString());
        }
        assertEquals(Arrays.asList("INFORMATIVO", "Noticias del colegio", "Avisos (sin episodios)",
                "Y TÚ CÓMO LO HACES", "¿Y tú cómo lo haces? Intubación"), rows);

        // Row 1 is "Noticias del colegio", the first podcast under INFORMATIVO.
        table.getChildAt(1).performClick();
        Intent partsIntent = nextStarted();
        assertEquals(PodcastPartsActivity.class.getName(), partsIntent.getComponent().getClassName());
        PodcastPartsActivity parts = Robolectric.buildActivity(PodcastPartsActivity.class, partsIntent).setup().get();
        TableLayout partRows = parts.findViewById(R.id.table_main);
        assertEquals(Arrays.asList("Episodio 1: Bienvenida", "Episodio 2: Congreso"), texts(partRows, R.id.podcastTitle));
        // Row 1 of the parts is episode 2, so its audio address is the one expected.
        partRows.getChildAt(1).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://audio.college.example/noticias/2.mp3", web.getStringExtra("url"));

        // A podcast without parts still opens its (empty) list.
        table.getChildAt(2).performClick();
        // Row 2 is the podcast without episodes, and its "podcast_parts" extra holds an empty list
        // rather than being absent.
        ArrayList<PodcastItem> none = nextStarted().getParcelableArrayListExtra("podcast_parts");
        assertEquals(0, none.size());
    }

    /** Selects the page and returns its fragment, a child of the tab host. */
    private static Fragment page(Fragment host, ViewPager pager, int index, Class<? extends Fragment> type) {
        // Idling the main looper lets the pager attach the selected page's fragment before the
        // child fragments are searched.
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return TestBackend.page(host, type);
    }

    private static TableLayout loadedTable(Fragment fragment) throws Exception {
        View view = fragment.getView();
        // The progress bar turns GONE once the answer has been applied, and waitUntil keeps idling
        // the looper until that happens.
        TestBackend.waitUntil(() -> view.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return view.findViewById(R.id.table_main);
    }

    /**
     * Fits only tables where every row contains a TextView with that id. It would not fit the
     * podcast card list, whose heading rows lack podcastTitle.
     */
    private static List<String> texts(TableLayout table, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            texts.add(((TextView) table.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
