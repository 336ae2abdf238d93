/*
 * Builds a scrolling row of tabs from a ViewPager's adapter and keeps the selected tab in step
 * with the pager. The setters only affect a later setViewPager call. That call inflates one tab
 * per page with the stored layout and text ids, links each tab's tap to its page and registers a
 * page listener. markSelected then flags and underlines the tab of the selected page.
 */
package com.lanvonex.mobile.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page of a ViewPager (its page titles, in a custom tab layout): a tap
 * selects the page, the selected page's tab is marked selected (and underlined when asked).
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private boolean distributeEvenly;
    private boolean withUnderline = true;
    private int tabLayoutId;
    private int tabTextId;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the strip to at least the view's width, so evenly distributed tabs fill the
        // row when they don't need scrolling.
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setWithUnderline(boolean withUnderline) {
        this.withUnderline = withUnderline;
    }

    public void setCustomTabView(int layoutId, int textViewId) {
        tabLayoutId = layoutId;
        tabTextId = textViewId;
    }

    public void setViewPager(ViewPager viewPager) {
        // Calling this again rebuilds the tabs rather than appending them to the old ones.
        strip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter leaves the strip empty.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(tabLayoutId, strip, false);
            ((TextView) tab.findViewById(tabTextId)).setText(adapter.getPageTitle(i));
            if (distributeEvenly) {
                // Zero width with weight 1 gives every tab an equal share of the strip.
                tab.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            strip.addView(tab);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
        // The page listener fires only on later changes, so the page shown now is marked here.
        markSelected(viewPager.getCurrentItem());
    }

    private void markSelected(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setSelected(i == position);
            TextView text = tab.findViewById(tabTextId);
            // The underline bit is cleared first and set again only on the selected tab, so the
            // tab selected before loses it while other paint flags stay.
            int flags = text.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG;
            text.setPaintFlags(withUnderline && i == position ? flags | Paint.UNDERLINE_TEXT_FLAG : flags);
        }
    }
}
