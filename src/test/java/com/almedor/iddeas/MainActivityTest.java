/*
 * Launches the main activity through its full lifecycle and checks how it starts: the home
 * fragment fills the container, the action bar does not show its title, and the drawer menu's
 * adapter holds twelve cards.
 */
package com.almedor.iddeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.almedor.iddeas.view.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithHomeAndTwelveMenuCards() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        // Masking with DISPLAY_SHOW_TITLE tests only that one flag, so other display options may
        // be on.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        RecyclerView menu = activity.findViewById(R.id.menuOptionRView);
        assertEquals(12, menu.getAdapter().getItemCount());
    }
}
