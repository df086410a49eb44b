/*
 * Loads the regulation tabs and the sponsors list from the test backend and checks their rows,
 * what taps open, and how failures are reported. setUp starts the backend before each test;
 * openCard opens a drawer card's section by position, page finds a tab's fragment inside the host,
 * waitUntil polls until a condition holds (usually a hidden progress bar), and nextStarted returns
 * the intent a tap started. A failure case makes every request answer not found and checks for
 * empty tables plus one toast per failed tab.
 */
package com.almedor.iddeas;

import static com.almedor.iddeas.TestBackend.nextStarted;
import static com.almedor.iddeas.TestBackend.openCard;
import static com.almedor.iddeas.TestBackend.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.almedor.iddeas.Adapter.SponsorAdapterRecyclerView;
import com.almedor.iddeas.view.WebViewActivity;
import com.almedor.iddeas.view.fragment.NormatividadLeyesFragment;
import com.almedor.iddeas.view.fragment.NormatividadNormasFragment;
import com.almedor.iddeas.view.fragment.NormatividadReglamentosFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The regulations tabs and the sponsors list. */
@RunWith(RobolectricTestRunner.class)
public class NormatividadAndSponsorsTest {
    // Positions in MainActivity.buildNavigationDrawerItems.
    private static final int NAV_NORMATIVIDAD = 6;
    private static final int NAV_GRUPO_ELITE = 11;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void regulationTabsListDocumentsThatOpenTheirAddress() throws Exception {
        Fragment host = openCard(NAV_NORMATIVIDAD);
        ViewPager pager = host.getView().findViewById(R.id.viewpager);
        List<Class<? extends Fragment>> pages = Arrays.asList(NormatividadLeyesFragment.class,
                NormatividadNormasFragment.class, NormatividadReglamentosFragment.class);
        String[] titles = {"Ley General de Salud", "NOM-004-SSA3-2012", "Reglamento interno del colegio"};
        String[] addresses = {"http://files.college.example/leyes/ley-general-salud.pdf",
                "http://files.college.example/normas/nom-004.pdf", "http://files.college.example/reglamentos/interno.pdf"};
        // Expected row counts per tab: one law, two norms, two internal rules.
        int[] rows = {1, 2, 2};
        for (int i = 0; i < 3; i++) {
            assertEquals(new String[] {"Leyes", "Normas", "Reglamentos"}[i], pager.getAdapter().getPageTitle(i));
            pager.setCurrentItem(i);
            // Idling lets the pager attach the selected page before page() looks it up.
            shadowOf(Looper.getMainLooper()).idle();
            View page = page(host, pages.get(i)).getView();
            TestBackend.waitUntil(() -> page.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            TableLayout table = page.findViewById(R.id.table_main);
            assertEquals(rows[i], table.getChildCount());
            View first = table.getChildAt(0);
            // Rows on the Normas tab use normaTitle and carry a description; the other tabs use
            // boleTitle.
            assertEquals(titles[i], text(first, i == 1 ? R.id.normaTitle : R.id.boleTitle));
            if (i == 1) {
                assertEquals("Del expediente clínico.", text(first, R.id.normaDescription));
            }
            // Tapping the first row must open its document address with ACTION_VIEW.
            first.performClick();
            Intent view = nextStarted();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(addresses[i], view.getDataString());
        }
    }

    @Test
    public void sponsorsListCardsThatOpenTheirLink() throws Exception {
        Fragment section = openCard(NAV_GRUPO_ELITE);
        RecyclerView list = section.getView().findViewById(R.id.sponsorRecyclerView);
        assertEquals(SponsorAdapterRecyclerView.class, list.getAdapter().getClass());
        // Waits for the two sponsors from the backend, then idles so the holder at position 0 is
        // laid out.
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, section.getView().findViewById(R.id.progressBar).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Farma Ejemplo", text(card, R.id.sponsorTitle));
        assertEquals("Patrocinador oficial del congreso.", text(card, R.id.sponsorDescription));
        // A sponsor card opens WebViewActivity with its link in the "url" extra instead of handing
        // the address to another app.
        card.performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.farma.example/", web.getStringExtra("url"));

        // The view returned by comeBack must load again, down to a hidden progress bar and two
        // sponsors.
        View again = TestBackend.comeBack(section);
        TestBackend.waitUntil(() -> again.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.sponsorRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void failedRegulationRequestsStopTheProgressAndSaySo() throws Exception {
        // Every backend request now answers not found.
        TestBackend.answerNotFound();
        Fragment host = openCard(NAV_NORMATIVIDAD);
        // The first tab and the one beside it are made together, so both requests fail at once.
        for (Class<? extends Fragment> type : Arrays.asList(NormatividadLeyesFragment.class, NormatividadNormasFragment.class)) {
            View page = page(host, type).getView();
            TestBackend.waitUntil(() -> page.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            assertEquals(0, ((TableLayout) page.findViewById(R.id.table_main)).getChildCount());
        }
        // Two toasts, one for each failed tab, the latest showing the load error string.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(host.getString(R.string.load_something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
