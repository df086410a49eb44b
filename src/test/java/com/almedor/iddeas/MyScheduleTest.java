/*
 * Covers the personal schedule: adding a course from its detail screen, the reminder alarm and
 * notification that follow, the "Mis cursos" section that lists and deletes stored courses, and
 * MisCursosHandler and NotificationScheduler called directly. openDetail starts the test backend,
 * opens a category list, waits for the course's row and then builds the detail activity from the
 * intent its tap started; NavigationTest-style helpers elsewhere can reuse it and rowTitled.
 * Assertions read Robolectric shadows of the alarm manager, the notification manager, alert
 * dialogs and started intents, and fresh MisCursosHandler instances over the application context
 * show what the screens stored.
 */
package com.almedor.iddeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.almedor.iddeas.DB.MisCursosHandler;
import com.almedor.iddeas.model.ActivityItem;
import com.almedor.iddeas.util.NotificationScheduler;
import com.almedor.iddeas.view.ProgramCategoryItemViewActivity;
import com.almedor.iddeas.view.ProgramCategoryItemsActivity;
import com.almedor.iddeas.view.fragment.MisCursosFragment;
import com.almedor.iddeas.view.fragment.ProgramActivitiesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyScheduleTest {
    /**
     * Title of the course these tests add, shared across the package.
     */
    static final String HF = "Actualización en insuficiencia cardíaca";
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /** The detail screen of a CEMS course (category 3, as the drawer opens it), opened by its row. */
    static ProgramCategoryItemViewActivity openDetail(String title) throws Exception {
        // The list's rows come from backend answers, so the backend must run first; waitUntil then
        // polls until the row with this title exists.
        TestBackend.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProgramCategoryItemsActivity.class)
                .putExtra("program_cat_title", "TALLERES CEMS").putExtra("cat_id", "3");
        ProgramCategoryItemsActivity list = Robolectric.buildActivity(ProgramCategoryItemsActivity.class, start).setup().get();
        TableLayout table = list.findViewById(R.id.table_main);
        TestBackend.waitUntil(() -> rowTitled(table, title) != null);
        rowTitled(table, title).performClick();
        // Building the detail activity from the captured intent gives it exactly the extras the
        // list row put in.
        return Robolectric.buildActivity(ProgramCategoryItemViewActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns the first child whose activityTitle text equals title, skipping children without
     * that view, or null when none matches.
     */
    static View rowTitled(ViewGroup table, String title) {
        for (int i = 0; i < table.getChildCount(); i++) {
            TextView t = table.getChildAt(i).findViewById(R.id.activityTitle);
            if (t != null && title.contentEquals(t.getText())) return table.getChildAt(i);
        }
        return null;
    }

    /** Taps the drawer's "Mis cursos" card and returns the section's table. */
    private static TableLayout openMisCursos(MainActivity main) {
        // Position 4 is the "Mis cursos" card; idling runs the fragment transaction so the
        // container holds the new fragment before its table is read. Every call swaps in a fresh
        // fragment, so the table always reflects the stored rows at that moment.
        RecyclerView menu = main.findViewById(R.id.menuOptionRView);
        menu.findViewHolderForAdapterPosition(4).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(container(main) instanceof MisCursosFragment);
        return container(main).getView().findViewById(R.id.table_main);
    }

    private static Fragment container(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Header rows have dateName and course rows have activityTitle, so each row adds whichever it
     * has, giving months and titles in display order; a row with neither throws
     * NullPointerException.
     */
    private static List<String> rowTexts(ViewGroup table) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            TextView t = table.getChildAt(i).findViewById(R.id.dateName);
            out.add((t != null ? t : (TextView) table.getChildAt(i).findViewById(R.id.activityTitle)).getText().toString());
        }
        return out;
    }

    private static String dialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void addToMyScheduleStoresShowsListoAndRemindsFifteenMinutesBefore() throws Exception {
        ProgramCategoryItemViewActivity detail = openDetail(HF);
        detail.findViewById(R.id.addToMySchedule).performClick();

        // A new handler over the same application context reads what the detail screen stored.
        List<ActivityItem> stored = new MisCursosHandler(app).getAllScheduleItems();
        assertEquals(1, stored.size());
        assertEquals(101, stored.get(0).getId());
        assertEquals("2019-03-14T09:00:00", stored.get(0).getStartDate());
        assertEquals("¡Listo!", dialogTitle());
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Parsed in the default time zone; the alarm is expected fifteen minutes before this
        // start, so 09:00 gives 08:45.
        long start = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse("2019-03-14T09:00:00").getTime();
        // late is how far after that expected instant the alarm was set.
        long late = alarm.getTriggerAtMs() - (start - 15 * 60 * 1000);
        assertTrue("alarm " + late + " ms late", late >= 0 && late < 1000); // setReminder keeps the clock's milliseconds
        // The alarm's PendingIntent targets NotificationReceiver and carries the id, title and
        // room as string extras.
        Intent fires = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), fires.getComponent().getClassName());
        assertEquals("101", fires.getStringExtra("id"));
        assertEquals(HF, fires.getStringExtra("title"));
        assertEquals("Salón A", fires.getStringExtra("description"));

        // A second add of the same course shows the "¡Oops!" dialog, stores no second row and
        // leaves no further alarm pending.
        detail.findViewById(R.id.addToMySchedule).performClick();
        assertEquals("¡Oops!", dialogTitle());
        assertEquals(1, new MisCursosHandler(app).getScheduleCount());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void firedReminderPostsCourseNotificationOpeningMain() throws Exception {
        openDetail(HF).findViewById(R.id.addToMySchedule).performClick();
        // Sending the PendingIntent delivers the broadcast, and idling lets the receiver post
        // before the notification is looked up under id 101.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
        assertEquals("¡No te pierdas el siguiente curso!", shadowOf(n).getContentTitle().toString());
        // The big text is the title, a newline, then "Salón: " and the room.
        assertEquals(HF + "\nSalón: Salón A", shadowOf(n).getBigText().toString());
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void misCursosListsOpensDeletesAndOpensActividades() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // With nothing stored the table is empty, not even month headers.
        assertEquals(0, openMisCursos(main).getChildCount());

        openDetail(HF).findViewById(R.id.addToMySchedule).performClick();
        TableLayout table = openMisCursos(main);
        // Thirteen rows: twelve month headers plus the one course; in subList(2, 4) the third
        // header is followed by the course, which starts on "2019-03-14".
        assertEquals(13, table.getChildCount());
        assertEquals(Arrays.asList("MARZO", HF), rowTexts(table).subList(2, 4));

        rowTitled(table, HF).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProgramCategoryItemViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("programItemId"));
        assertEquals("Salón A", detail.getStringExtra("programItemRoom"));

        // Deleting cancels the alarm, removes the stored row and redraws the section, so the
        // fragment is fetched from the container again before its empty table is checked.
        rowTitled(table, HF).findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertEquals(0, new MisCursosHandler(app).getScheduleCount());
        Fragment redrawn = container(main);
        assertEquals(0, ((ViewGroup) redrawn.getView().findViewById(R.id.table_main)).getChildCount());

        // The add button of the empty section swaps in the activities fragment; settle lets that
        // fragment's backend requests finish before the test ends.
        redrawn.getView().findViewById(R.id.addScheduleItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(container(main) instanceof ProgramActivitiesFragment);
        TestBackend.settle();
    }

    @Test
    public void misCursosGroupsCoursesUnderTheirMonthsInCalendarOrder() {
        // Added out of calendar order (October, March, October), yet headers run January to
        // December; the two October courses keep their insertion order, Urgencias (21st) before
        // Suturas (2nd).
        MisCursosHandler db = new MisCursosHandler(app);
        db.addScheduleItem(103, "CEMS", "Urgencias", "Auditorio", "2019-10-21T08:30:00", "2019-10-23T18:00:00", "", "", "", "", "October", "");
        db.addScheduleItem(101, "CEMS", "Insuficiencia", "Salón A", "2019-03-14T09:00:00", "2019-03-15T14:00:00", "", "", "", "", "March", "");
        db.addScheduleItem(104, "Talleres", "Suturas", "Lab 2", "2019-10-02T16:00:00", "2019-10-02T19:00:00", "", "", "", "", "October", "");

        TableLayout table = openMisCursos(Robolectric.setupActivity(MainActivity.class));
        assertEquals(Arrays.asList("ENERO", "FEBRERO", "MARZO", "Insuficiencia", "ABRIL", "MAYO", "JUNIO", "JULIO",
                "AGOSTO", "SEPTIEMBRE", "OCTUBRE", "Urgencias", "Suturas", "NOVIEMBRE", "DICIEMBRE"), rowTexts(table));
    }

    @Test
    public void scheduleHandlerKeepsFirstRowForRepeatedIdAndReadsColumnsInOrder() {
        MisCursosHandler db = new MisCursosHandler(app);
        db.addScheduleItem(7, "cat", "first", "salon", "start", "end", "desc", "dress", "prog", "insc", "May", "");
        // Same id 7 again: only the first call's values must survive.
        db.addScheduleItem(7, "cat2", "second", "s2", "st2", "en2", "d2", "dr2", "p2", "i2", "June", "");

        List<ActivityItem> all = db.getAllScheduleItems();
        assertEquals(1, all.size());
        ActivityItem a = all.get(0);
        // The getters return the columns in the order they were passed to addScheduleItem, from
        // category through month.
        assertEquals(Arrays.asList("cat", "first", "salon", "start", "end", "desc", "dress", "prog", "insc", "May"),
                Arrays.asList(a.getCatId(), a.getTitle(), a.getSalon(), a.getStartDate(), a.getEndDate(), a.getDescription(),
                        a.getDressCode(), a.getAcademicProgramUrl(), a.getInscriptionUrl(), a.getMonth()));
        assertEquals(1, db.itemExists(7).getCount());
        // deleteScheduleItem returns the number of rows removed: 1 the first time, 0 once the row
        // is gone.
        assertEquals(1, (int) db.deleteScheduleItem(7));
        assertEquals(0, (int) db.deleteScheduleItem(7));
        assertEquals(0, db.itemExists(7).getCount());
    }

    @Test
    public void cancelReminderRemovesOnlyThatCoursesAlarmAndAllowsANewOne() throws Exception {
        // Two reminders for different course ids; cancelling 101 must leave only 103's alarm, so
        // alarms are told apart by id.
        NotificationScheduler.setReminder(app, NotificationReceiver.class, 101, 2019, 2, 14, 8, 45, "A", "Salón A");
        NotificationScheduler.setReminder(app, NotificationReceiver.class, 103, 2019, 9, 21, 8, 15, "B", "Auditorio");
        NotificationScheduler.cancelReminder(app, NotificationReceiver.class, 101);
        List<ScheduledAlarm> left = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, left.size());
        assertEquals("103", shadowOf(left.get(0).operation).getSavedIntent().getStringExtra("id"));
        // Cancelling leaves the NotificationReceiver component enabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, NotificationReceiver.class)));

        // A reminder for 101 can be set again after its cancel; it sits beside 103's, and the next
        // scheduled alarm carries the new title.
        NotificationScheduler.setReminder(app, NotificationReceiver.class, 101, 2019, 2, 14, 8, 45, "A", "Salón A");
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        Intent again = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("A", again.getStringExtra("title"));
    }
}
