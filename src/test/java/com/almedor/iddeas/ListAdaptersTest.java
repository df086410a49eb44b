/*
 * Checks the list adapters by hosting each one in a RecyclerView inside one shared activity, then
 * reading the bound rows and the intents that clicks on them start. show() makes a vertical list
 * the activity's content and idles the main looper, so that row() can find laid-out holders by
 * adapter position. checkSections walks the outer sections using pairs of expected label and
 * first-row title, and checks each inner list's layout manager against the RecyclerViewType in
 * use. Taps are read back through the shadow activity's next started intent, and each read
 * consumes one intent, so the checks follow the order of the clicks.
 */
package com.almedor.iddeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almedor.iddeas.Adapter.*;
import com.almedor.iddeas.model.*;
import com.almedor.iddeas.view.ProgramCategoryItemViewActivity;
import com.almedor.iddeas.view.ProgramCategoryItemsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    /**
     * Built through its whole lifecycle once per test instance; every show() call replaces its
     * content view, so only the newest list is attached.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /**
     * Only id, category and title vary; room "Salón A" and date "2019-10-21" stay fixed so the tap
     * tests can assert them as extras.
     */
    private static ProgramCatItem item(int id, int catId, String title) {
        return new ProgramCatItem(id, catId, title, "CEMS", "<p>Curso</p>", "Formal", "Salón A", 90,
                "09:00", "Lunes", "2019-10-21", 2, 3);
    }

    private static ProgramCat cat(int id, String title) {
        ProgramCat cat = new ProgramCat();
        cat.setId(id);
        cat.setTitle(title);
        return cat;
    }

    /**
     * Only the title varies, since checkSections reads nothing else from calendar rows.
     */
    private static ActivityItem act(String title) {
        return new ActivityItem(1, "CEMS", title, "Auditorio", "2019-10-21T08:30:00", "2019-10-23T18:00:00",
                "", "Formal", "", "", "October", "");
    }

    /**
     * Copies into an ArrayList so the adapters get an ordinary resizable list, not the fixed-size
     * view that Arrays.asList returns.
     */
    @SafeVarargs
    private static <T> ArrayList<T> list(T... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    /**
     * Idling the main looper runs the pending layout pass, and without it
     * findViewHolderForAdapterPosition would find no holders.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView view = new RecyclerView(activity);
        view.setLayoutManager(new LinearLayoutManager(activity));
        view.setAdapter(adapter);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so this
     * throws NullPointerException if no layout has run for that list.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Checks each section's label, its inner layout manager and its first row's title. */
    private static void checkSections(RecyclerView list, RecyclerViewType type, String... labelsAndTitles) {
        // The arguments come as label/title pairs: four strings give two passes, reading indexes 0
        // and 1, then 2 and 3; integer division drops an odd trailing string.
        for (int s = 0; s < labelsAndTitles.length / 2; s++) {
            View section = row(list, s);
            assertEquals(labelsAndTitles[2 * s], text(section, R.id.section_label));
            RecyclerView inner = section.findViewById(R.id.item_recycler_view);
            LinearLayoutManager manager = (LinearLayoutManager) inner.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so the cast above holds for every
            // type and instanceof alone tells the grid apart.
            assertEquals(type == RecyclerViewType.GRID, manager instanceof GridLayoutManager);
            if (type == RecyclerViewType.GRID) {
                assertEquals(3, ((GridLayoutManager) manager).getSpanCount());
            }
            // Only LINEAR_HORIZONTAL expects horizontal orientation; GRID and LINEAR_VERTICAL both
            // expect vertical.
            assertEquals(type == RecyclerViewType.LINEAR_HORIZONTAL ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL,
                    manager.getOrientation());
            // The inner list's first row must already be laid out by the same idle in show() that
            // laid out its section.
            assertEquals(labelsAndTitles[2 * s + 1], text(row(inner, 0), R.id.programCatItemItemTitle));
        }
    }

    @Test
    public void sectionAdaptersBindSectionsAndRowsForEachType() {
        // Every RecyclerViewType value goes through all three section adapters, each given two
        // sections whose first has two rows, and only each section's first row is compared.
        for (RecyclerViewType type : RecyclerViewType.values()) {
            checkSections(show(new SectionRecyclerViewAdapter(activity, type, list(
                    new Section("Día 1", list(item(0, 5, "Apertura"), item(1, 5, "Taller"))),
                    new Section("Día 2", list(item(2, 5, "Clausura")))))), type,
                    "Día 1", "Apertura", "Día 2", "Clausura");
            checkSections(show(new SectionProgramRecyclerViewAdapter(activity, type, list(
                    new SectionCats("Cursos", list(cat(3, "CEMS"), cat(7, "Talleres"))),
                    new SectionCats("Sitios", list(cat(12, "Congreso")))))), type,
                    "Cursos", "CEMS", "Sitios", "Congreso");
            checkSections(show(new CalendarioSectionRecyclerViewAdapter(activity, type, list(
                    new SectionAct("October", list(act("Urgencias"), act("Suturas"))),
                    new SectionAct("November", list(act("Sepsis")))))), type,
                    "October", "Urgencias", "November", "Sepsis");
        }
    }

    @Test
    public void tapsStartTheScreensTheAdaptersName() {
        RecyclerView sections = show(new SectionRecyclerViewAdapter(activity, RecyclerViewType.LINEAR_VERTICAL,
                list(new Section("Día 1", list(item(4, 5, "Apertura"))))));
        // The first inner row of a program section must open the item detail, with ids and date as
        // string extras: item id 4 and category 5 arrive as "4" and "5", and "schedule" is
        // "program".
        row(sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_recycler_view), 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgramCategoryItemViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("program", detail.getStringExtra("schedule"));
        assertEquals("4", detail.getStringExtra("programItemId"));
        assertEquals("5", detail.getStringExtra("programItemCatId"));
        assertEquals("2019-10-21", detail.getStringExtra("programItemDate"));

        RecyclerView cats = show(new SectionProgramRecyclerViewAdapter(activity, RecyclerViewType.GRID,
                list(new SectionCats("Cursos", list(cat(7, "Talleres"))))));
        // A category cell in the grid opens the category list, carrying its id and title.
        row(row(cats, 0).findViewById(R.id.item_recycler_view), 0).performClick();
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgramCategoryItemsActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("7", category.getStringExtra("cat_id"));
        assertEquals("Talleres", category.getStringExtra("program_cat_title"));

        // This adapter gets its rows, row layout and activity directly, with no sections around
        // it.
        RecyclerView items = show(new ProgramCatItemAdapter(list(item(9, 2, "Suturas")),
                R.layout.cardview_program_category_item, activity));
        assertEquals("Suturas", text(row(items, 0), R.id.programCatItemItemTitle));
        row(items, 0).performClick();
        Intent itemDetail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgramCategoryItemViewActivity.class.getName(), itemDetail.getComponent().getClassName());
        assertEquals("9", itemDetail.getStringExtra("programItemId"));
        assertEquals("Salón A", itemDetail.getStringExtra("programItemRoom"));

        RecyclerView plain = show(new ProgramListItemAdapter(list(cat(2, "Congreso")),
                R.layout.cardview_program_list_item, activity));
        assertEquals("Congreso", text(row(plain, 0), R.id.programCatItemItemTitle));
        // performClick returns false when no click listener is set, so rows of the plain list open
        // nothing.
        assertFalse(row(plain, 0).performClick());
    }

    @Test
    public void numbersTitlesOfCategoriesZeroAndOneAndOpensOnlyCategoriesBelowEight() {
        // Three items in categories 0, 1 and 2: the expected titles show that only categories 0
        // and 1 get the "5 - " prefix.
        RecyclerView sections = show(new SectionRecyclerViewAdapter(activity, RecyclerViewType.LINEAR_VERTICAL,
                list(new Section("Día 1", list(item(4, 0, "Apertura"), item(4, 1, "Taller"), item(4, 2, "Cena"))))));
        RecyclerView inner = row(sections, 0).findViewById(R.id.item_recycler_view);
        assertEquals("5 - Apertura", text(row(inner, 0), R.id.programCatItemItemTitle));
        assertEquals("5 - Taller", text(row(inner, 1), R.id.programCatItemItemTitle));
        assertEquals("Cena", text(row(inner, 2), R.id.programCatItemItemTitle));

        // A holder rebound from a category below 8 to category 8 no longer opens anything.
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) new ProgramItemListRecyclerViewAdapter(activity,
                list(cat(7, "Talleres"), cat(8, "Congreso")));
        // The adapter is never attached to a RecyclerView; holders are created and bound by hand,
        // with a FrameLayout as parent and view type 0.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(holder, 0);
        assertTrue(holder.itemView.hasOnClickListeners());
        // Rebinding the same holder to the category 8 entry must clear the listener set for
        // category 7, or a recycled row would still open the category 7 screen.
        adapter.bindViewHolder(holder, 1);
        assertFalse(holder.itemView.performClick());
        // Nothing is started, which confirms the earlier click did not reach any listener.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
