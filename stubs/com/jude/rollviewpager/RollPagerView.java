// Stand-in for the pager library com.jude.rollviewpager, which no registry serves here: a plain
// (not auto-rolling) pager view usable from layouts. A FrameLayout holding an androidx ViewPager,
// with an optional ColorPointHintView of page dots along its bottom.
package com.jude.rollviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.hintview.ColorPointHintView;

public class RollPagerView extends FrameLayout {

    private final ViewPager viewPager;
    private ColorPointHintView hintView;

    /**
     * Only the FrameLayout receives attrs; the library's own layout attributes, such as play delay
     * and hint placement, are not read here, unlike the library.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateHint();
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        updateHint();
    }

    /** Puts hintView at the bottom of the pager. */
    public void setHintView(ColorPointHintView hintView) {
        this.hintView = hintView;
        addView(hintView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        updateHint();
    }

    private void updateHint() {
        if (hintView == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        hintView.setCurrent(adapter == null ? 0 : adapter.getCount(), viewPager.getCurrentItem());
    }
}
