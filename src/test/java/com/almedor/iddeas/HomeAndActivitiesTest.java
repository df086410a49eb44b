/*
 * Robolectric tests that run the home screen, the activities grid, category lists, the activity
 * detail and the calendar against TestBackend. Each test starts the backend and fixes the locale
 * before building screens. It then waits with TestBackend.waitUntil for data that arrives
 * asynchronously and checks either the rendered rows or the intent the next click starts. The
 * private helpers chain: coversGrid opens the activities card and waits for four covers,
 * coverIntent clicks one, categoryTable builds the list screen from that intent, and detailIntent
 * clicks one of its rows.
 */
package com.almedor.iddeas;

import static com.almedor.iddeas.TestBackend.nextStarted;
import static com.almedor.iddeas.TestBackend.openCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.almedor.iddeas.view.ProgramCategoryItemViewActivity;
import com.almedor.iddeas.view.ProgramCategoryItemViewPresentationActivity;
import com.almedor.iddeas.view.ProgramCategoryItemsActivity;
import com.almedor.iddeas.view.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Home banners, activity categories, their lists, the detail, the calendar. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndActivitiesTest {
    // Positions in MainActivity.buildNavigationDrawerItems.
    private static final int NAV_ACTIVIDADES = 2;
    private static final int NAV_CALENDARIO = 3;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts against TestBackend's served data.
        TestBackend.start();
        // Pins date formatting to US English; the expected date strings use English weekday and
        // month names, which another default locale would change.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void homeShowsPromoBannersAndALinkedBannerOpensIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ViewPager is the first child of the promoRollPager container, not the container
        // itself.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.promoRollPager)).getChildAt(0);
        // Banners load asynchronously; more than one child means the adapter has laid out at least
        // two banner pages.
        TestBackend.waitUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 1);
        assertEquals(3, pager.getAdapter().getCount());
        // The first banner carries a link, so its tap must start an ACTION_VIEW intent for that
        // address.
        pager.getChildAt(0).findViewById(R.id.imageSlide).performClick();
        assertView(nextStarted(), "http://www.college.example/congreso");
    }

    @Test
    public void activitiesGridOpensLinkedCoverInWebViewAndOthersAsCategory() throws Exception {
        RecyclerView grid = coversGrid();
        // Cover 2 has a link and opens in WebViewActivity; cover 0 has none and opens its category
        // list, with the id passed as the string 3.
        clickItem(grid, 2);
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.college.example/congreso", web.getStringExtra("url"));
        clickItem(grid, 0);
        Intent category = nextStarted();
        assertEquals(ProgramCategoryItemsActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("3", category.getStringExtra("cat_id"));
    }

    @Test
    public void categoryListsGroupsWithDatedRowsThatOpenTheDetail() throws Exception {
        TableLayout table = categoryTable(coverIntent(0));
        // Group headers and activity titles share one table, so row 0 is the first group's header
        // and row 1 its first activity.
        assertEquals(Arrays.asList("CEMS Cardiología", "Actualización en insuficiencia cardíaca",
                "Electrocardiografía básica", "CEMS Pediatría", "Urgencias pediátricas"), rowTexts(table));
        // With Locale.US the list uses the long date form, with the weekday and the full month
        // name.
        assertEquals("Del Thursday, March 14, 2019 al Friday, March 15, 2019",
                text(table.getChildAt(1), R.id.dateOfActivity));
        table.getChildAt(1).performClick();
        Intent detail = nextStarted();
        assertEquals(ProgramCategoryItemViewActivity.class.getName(), detail.getComponent().getClassName());
        // The item id travels as a string extra, not an int.
        assertEquals("101", detail.getStringExtra("programItemId"));
    }

    @Test
    public void detailShowsActivityLinksAndPresentations() throws Exception {
        // Row 1 of category 3 is activity 101, the first under its header.
        ProgramCategoryItemViewActivity detail = Robolectric.buildActivity(
                ProgramCategoryItemViewActivity.class, detailIntent(1)).setup().get();
        assertEquals("Actualización en insuficiencia cardíaca", text(detail.getWindow().getDecorView(), R.id.programItemTitle));
        // Trimmed so that whitespace around the displayed description does not affect the match.
        assertEquals("Curso de actualización para médicos generales.",
                text(detail.getWindow().getDecorView(), R.id.programItemDescription).trim());
        assertEquals("Salón A", text(detail.getWindow().getDecorView(), R.id.programItemRoom));
        assertEquals("Formal", text(detail.getWindow().getDecorView(), R.id.programItemDressCode));
        // The detail uses the short month form, unlike the long form in the category list.
        assertEquals("Del Mar 14, 2019 al Mar 15, 2019", text(detail.getWindow().getDecorView(), R.id.dateOfActivity));
        detail.findViewById(R.id.programLink).performClick();
        assertView(nextStarted(), "http://www.college.example/programas/101.pdf");
        detail.findViewById(R.id.inscriptionLink).performClick();
        assertView(nextStarted(), "http://www.college.example/inscripcion/101");

        TableLayout table = detail.findViewById(R.id.table_main);
        // Presentations fill the table asynchronously; the wait ends when both rows are there.
        TestBackend.waitUntil(() -> table.getChildCount() == 2);
        assertEquals("Dra. Ana López", text(table.getChildAt(0), R.id.activityDoctor));
        assertEquals("09:00 - 10:30", text(table.getChildAt(0), R.id.activitySchedule));
        table.getChildAt(0).performClick();
        Intent presentation = nextStarted();
        assertEquals(ProgramCategoryItemViewPresentationActivity.class.getName(), presentation.getComponent().getClassName());
        // The presentation screen receives the pdf address in the itemPdf extra.
        assertEquals("http://files.college.example/presentaciones/1001.pdf", presentation.getStringExtra("itemPdf"));
        // pdf "null": no "Ver presentación" and no screen to open.
        assertEquals(View.VISIBLE, table.getChildAt(0).findViewById(R.id.verPresentacion).getVisibility());
        assertEquals(View.GONE, table.getChildAt(1).findViewById(R.id.verPresentacion).getVisibility());
        table.getChildAt(1).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void emptyLinksOpenNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.promoRollPager)).getChildAt(0);
        TestBackend.waitUntil(() -> pager.getChildCount() > 1);
        pager.getChildAt(1).findViewById(R.id.imageSlide).performClick(); // banner with link ""
        assertNull(nextStarted());
        // Activity 102 has neither program nor inscription address.
        ProgramCategoryItemViewActivity detail = Robolectric.buildActivity(
                ProgramCategoryItemViewActivity.class, detailIntent(2)).setup().get();
        detail.findViewById(R.id.programLink).performClick();
        detail.findViewById(R.id.inscriptionLink).performClick();
        // Neither link click may start an activity, so one null check after both clicks covers
        // them.
        assertNull(nextStarted());
    }

    @Test
    public void calendarListsEachMonthWithItsActivitiesAndRowsOpenTheDetail() throws Exception {
        View section = openCard(NAV_CALENDARIO).getView();
        // The progress bar turning GONE marks the end of loading.
        TestBackend.waitUntil(() -> section.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        TableLayout table = section.findViewById(R.id.table_main);
        // Every month header appears even when it has no activities, and each activity follows its
        // own month; the two October activities sit in rows 12 and 13.
        assertEquals(Arrays.asList("ENERO", "FEBRERO", "MARZO", "Actualización en insuficiencia cardíaca",
                "ABRIL", "MAYO", "JUNIO", "Electrocardiografía básica", "JULIO", "AGOSTO", "SEPTIEMBRE",
                "OCTUBRE", "Urgencias pediátricas", "Taller de suturas", "NOVIEMBRE",
                "International Course on Sepsis", "DICIEMBRE", "Simposio iberoamericano"), rowTexts(table));
        // Index 13 is the second October activity, counting from ENERO at 0.
        View suturas = table.getChildAt(13);
        assertEquals("Talleres", text(suturas, R.id.activityCategory));
        suturas.performClick();
        Intent detail = nextStarted();
        assertEquals(ProgramCategoryItemViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("104", detail.getStringExtra("programItemId"));
        // The start date is handed on in its raw form, with date and time joined by T.
        assertEquals("2019-10-02T16:00:00", detail.getStringExtra("programItemStartDate"));
    }

    @Test
    public void activitiesGridListsEachCategoryOnceAfterComingBack() throws Exception {
        Fragment section = openCard(NAV_ACTIVIDADES);
        RecyclerView grid = section.getView().findViewById(R.id.activitiesProgramRecyclerView);
        TestBackend.waitUntil(() -> grid.getAdapter().getItemCount() == 4);
        // comeBack rebuilds the section's view; the grid must still hold four categories, so a
        // second load must not add to the earlier list.
        View again = TestBackend.comeBack(section);
        TestBackend.waitUntil(() -> again.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(4, ((RecyclerView) again.findViewById(R.id.activitiesProgramRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void failedCategoryAndCalendarRequestsStopTheProgressAndSaySo() throws Exception {
        String failed = RuntimeEnvironment.getApplication().getString(R.string.load_something_went_wrong);
        // Category 99 makes the request fail, as the toast assertion below shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramCategoryItemsActivity.class)
                .putExtra("cat_id", "99");
        ProgramCategoryItemsActivity activity = Robolectric.buildActivity(ProgramCategoryItemsActivity.class, intent).setup().get();
        TestBackend.waitUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(0, ((TableLayout) activity.findViewById(R.id.table_main)).getChildCount());
        assertEquals(failed, ShadowToast.getTextOfLatestToast());

        // Cleared so the next assertion can only pass on a toast from the calendar.
        ShadowToast.reset();
        // From here the backend answers not found, so the calendar request fails too.
        TestBackend.answerNotFound();
        View calendar = openCard(NAV_CALENDARIO).getView();
        TestBackend.waitUntil(() -> calendar.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(0, ((TableLayout) calendar.findViewById(R.id.table_main)).getChildCount());
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }

    private static RecyclerView coversGrid() throws Exception {
        View section = openCard(NAV_ACTIVIDADES).getView();
        RecyclerView grid = section.findViewById(R.id.activitiesProgramRecyclerView);
        // The grid fills asynchronously; four covers means the whole list has arrived.
        TestBackend.waitUntil(() -> grid.getAdapter().getItemCount() == 4);
        return grid;
    }

    private static Intent coverIntent(int position) throws Exception {
        clickItem(coversGrid(), position);
        return nextStarted();
    }

    private static TableLayout categoryTable(Intent intent) throws Exception {
        // setup drives the activity through create, start and resume, so its request starts at
        // once.
        ProgramCategoryItemsActivity activity = Robolectric.buildActivity(ProgramCategoryItemsActivity.class, intent).setup().get();
        TestBackend.waitUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return activity.findViewById(R.id.table_main);
    }

    /** The intent a row of category 3 (the first cover) starts. */
    private static Intent detailIntent(int row) throws Exception {
        categoryTable(coverIntent(0)).getChildAt(row).performClick();
        return nextStarted();
    }

    private static void clickItem(RecyclerView list, int position) {
        // Scrolling and idling first give the position a laid-out holder;
        // findViewHolderForAdapterPosition returns null otherwise.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // A second idle flushes anything the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertView(Intent intent, String address) {
        // Links leave the app through an ACTION_VIEW intent whose data is the address.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(address, intent.getDataString());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Header names and activity titles, row by row. */
    private static List<String> rowTexts(TableLayout table) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            View row = table.getChildAt(i);
            // Header rows carry a dateName view and activity rows do not, so its presence picks
            // which text to read.
            texts.add(text(row, row.findViewById(R.id.dateName) != null ? R.id.dateName : R.id.activityTitle));
        }
        return texts;
    }
}
