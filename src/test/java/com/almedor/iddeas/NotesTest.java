/*
 * Drives the presentation screen from start to end under Robolectric. In an activity's detail list
 * it first taps a talk without a PDF, which must start nothing, and then taps a talk with one. It
 * builds the presentation screen from the intent that second tap recorded and checks the title,
 * the speaker and the address the WebView loaded. It then saves, overwrites, reloads, shares and
 * deletes the personal note, checking the database through MisNotas after each write.
 */
package com.almedor.iddeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.almedor.iddeas.DB.MisNotas;
import com.almedor.iddeas.view.ProgramCategoryItemViewActivity;
import com.almedor.iddeas.view.ProgramCategoryItemViewPresentationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Reads the row MisNotas.getNota returns for an id and joins column 2 as text, column 1 as an
     * int and the row count with "|", so that one assertion checks both the content and that only
     * one row exists. It returns null when there is no row, and the cursor is closed either way.
     */
    private static String note(int id) {
        Cursor c = new MisNotas(RuntimeEnvironment.getApplication()).getNota(id);
        // For example, after "Revisar BNP" is saved under 1001 this gives "Revisar BNP|101|1". A
        // second save that inserted a new row instead of updating would end in "|2".
        String text = c.moveToFirst() ? c.getString(2) + "|" + c.getInt(1) + "|" + c.getCount() : null;
        c.close();
        return text;
    }

    @Test
    public void presentationShowsPdfAndSavesUpdatesSharesAndDeletesTheNote() throws Exception {
        ProgramCategoryItemViewActivity detail = MyScheduleTest.openDetail(MyScheduleTest.HF);
        TableLayout talks = detail.findViewById(R.id.table_main);
        // The rows come from a backend answer that is delivered on the main looper, so the test
        // polls until the row exists before tapping it.
        TestBackend.waitUntil(() -> MyScheduleTest.rowTitled(talks, "Tratamiento actual") != null);
        MyScheduleTest.rowTitled(talks, "Tratamiento actual").performClick(); // its pdf is "null"
        // getNextStartedActivity also removes the intent it returns, so the next call sees only
        // what the Fisiopatología tap started.
        assertNull(shadowOf(detail).getNextStartedActivity());
        MyScheduleTest.rowTitled(talks, "Fisiopatología").performClick();
        Intent start = shadowOf(detail).getNextStartedActivity();

        // The shadow only records the intent, so the screen is built by hand from that same
        // intent.
        ProgramCategoryItemViewPresentationActivity screen =
                Robolectric.buildActivity(ProgramCategoryItemViewPresentationActivity.class, start).setup().get();
        assertEquals("Fisiopatología", ((TextView) screen.findViewById(R.id.presentationTitle)).getText().toString());
        assertEquals("Dra. Ana López", ((TextView) screen.findViewById(R.id.presentationDoctor)).getText().toString());
        // The PDF is shown through a viewer page whose url parameter is the file's address, not
        // loaded into the WebView directly.
        assertEquals("https://docs.google.com/gview?embedded=true&url=http://files.college.example/presentaciones/1001.pdf",
                shadowOf((WebView) screen.findViewById(R.id.presentationPDF)).getLastLoadedUrl());

        TextView field = screen.findViewById(R.id.miNotaDelTema);
        assertEquals("", field.getText().toString());
        field.setText("Revisar BNP");
        screen.findViewById(R.id.saveNote).performClick();
        assertEquals("Revisar BNP|101|1", note(1001));
        field.setText("Revisar BNP y ECO");
        screen.findViewById(R.id.saveNote).performClick();
        // The count stays 1, so the second save updated the existing row.
        assertEquals("Revisar BNP y ECO|101|1", note(1001));

        // A fresh screen built from the same intent shows the text, which proves it is read back
        // from the database and not kept in the old view.
        screen = Robolectric.buildActivity(ProgramCategoryItemViewPresentationActivity.class, start).setup().get();
        field = screen.findViewById(R.id.miNotaDelTema);
        assertEquals("Revisar BNP y ECO", field.getText().toString());

        screen.findViewById(R.id.shareNote).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Revisar BNP y ECO", send.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.deleteNote).performClick();
        // Deleting removes the row entirely, and the field of the screen still on display is
        // cleared as well.
        assertNull(note(1001));
        assertEquals("", field.getText().toString());
    }
}
