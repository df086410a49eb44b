/*
 * Robolectric tests for the college section and WebViewActivity. The first opens the college card
 * from the drawer menu and checks the tab titles and page classes. It also checks the HTML mime
 * type of the two text pages, and that the presidents page starts WebViewActivity with a url
 * extra. The second builds WebViewActivity directly and checks that it loads its url extra and
 * closes on the up arrow.
 */
package com.almedor.iddeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.almedor.iddeas.Adapter.ViewPagerAdapter;
import com.almedor.iddeas.view.WebViewActivity;
import com.almedor.iddeas.view.fragment.ColegioFilosofiaFragment;
import com.almedor.iddeas.view.fragment.ColegioFragment;
import com.almedor.iddeas.view.fragment.ColegioHistoriaFragment;
import com.almedor.iddeas.view.fragment.ColegioPresidentesFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColegioAndWebViewTest {

    @Test
    public void colegioCardShowsThreeTabsAndPresidentsOpenTheFlipbook() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = activity.findViewById(R.id.menuOptionRView);
        // Adapter position 1 of the menu is the college card; its click swaps the fragment shown
        // in R.id.container.
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Idling the main looper runs the pending fragment transaction, so findFragmentById sees
        // the new fragment.
        shadowOf(Looper.getMainLooper()).idle();

        ColegioFragment colegio = (ColegioFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        TabLayout tabs = colegio.getView().findViewById(R.id.tabs);
        ViewPagerAdapter pages = (ViewPagerAdapter) ((ViewPager) colegio.getView().findViewById(R.id.viewpager)).getAdapter();
        Class<?>[] expected = {ColegioHistoriaFragment.class, ColegioFilosofiaFragment.class, ColegioPresidentesFragment.class};
        String[] titles = {"Historia", "Filosofía", "Presidentes"};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            assertEquals(expected[i], pages.getItem(i).getClass());
        }

        // The texts are UTF-8 with accents, and so is the type the WebViews are given.
        for (int i = 0; i < 2; i++) {
            // Only pages 0 and 1 are checked here: with the ViewPager's default offscreen limit of
            // one, those two have views while page 2 does not yet.
            WebView text = pages.getItem(i).getView().findViewById(R.id.flasogFullDesc);
            assertEquals("text/html; charset=utf-8", shadowOf(text).getLastLoadData().mimeType);
        }

        // Selecting the third tab and idling lets the pager create page 2's view before its button
        // is clicked.
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        pages.getItem(2).getView().findViewById(R.id.viewInFlipBook).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://online.flippingbook.com/view/287773/", web.getStringExtra("url"));
    }

    @Test
    public void webViewLoadsTheUrlExtraAndUpArrowFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://www.college.example/boletin.pdf");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.mWebView);
        assertEquals("http://www.college.example/boletin.pdf", shadowOf(webView).getLastLoadedUrl());

        // clickMenuItem returns true only if the activity handled the home item.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
