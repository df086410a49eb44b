/*
 * Helpers shared by the Robolectric tests. start() launches one BackendServer and points the
 * "backend.url" property at it, so requests go to that server. Answers arrive on a background
 * thread and are posted to the main looper, so waitUntil and settle alternate between sleeping and
 * idling that looper. openCard, tapCard and comeBack drive MainActivity's drawer menu the way a
 * tap does. page and nextStarted then find the resulting fragment or the intent that was started.
 */
package com.almedor.iddeas;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts the backend stand-in once and points the networking stand-in at it; waits for answers,
 * which reach the screens on the main looper; opens sections as the drawer does.
 */
public final class TestBackend {
    /**
     * Created on the first start() and reused afterwards, so all tests in the same class loader
     * share one server and port.
     */
    private static BackendServer server;

    /**
     * Sets the property on every call, so it also resets the path that answerNotFound changed.
     */
    public static void start() throws IOException {
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty("backend.url", server.url());
    }

    /** Sends requests under a path that the backend does not serve, so each answers 404, until start(). */
    public static void answerNotFound() {
        System.setProperty("backend.url", server.url() + "/missing");
    }

    /**
     * Polls for up to 10 seconds. Each round idles the main looper so that posted answers are
     * applied, checks the condition, and then sleeps 20 ms to give the background fetch time. The
     * test fails if the condition never becomes true.
     */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for the backend's answer");
    }

    /** Lets requests that are not awaited (failing ones) come back. */
    public static void settle() throws InterruptedException {
        // A fixed wait of 25 rounds of 20 ms, about half a second, for answers that no condition
        // can signal.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts MainActivity, taps the drawer card at position and returns the section shown. */
    public static Fragment openCard(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapCard(main, position);
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void tapCard(FragmentActivity main, int position) {
        RecyclerView menu = main.findViewById(R.id.menuOptionRView);
        // A view holder exists only for an item that has been laid out, so the menu scrolls and
        // the looper is idled before the lookup. Without that, a far card would give null.
        menu.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Leaves the section for home and comes back with Back, which makes the section's view anew. */
    public static View comeBack(Fragment section) {
        FragmentActivity main = section.requireActivity();
        // Card 0 replaces the section with home, and Back restores the section, which builds its
        // view again. The view returned is that new one.
        tapCard(main, 0);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return section.getView();
    }

    /** The page of a tab host, one of its child fragments. */
    public static Fragment page(Fragment host, Class<? extends Fragment> type) {
        // Returns the first child fragment of that type and throws an AssertionError when there is
        // none.
        for (Fragment child : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return child;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    public static Intent nextStarted() {
        // Read from the application's shadow, so it sees intents started from any activity. It
        // also removes the intent it returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
