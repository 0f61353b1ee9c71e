package com.elneren.xiaoheihe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elneren.xiaoheihe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling tab strip. Woven click listeners unwrap a TabItem argument to its view.
 */
public class EZTabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private final List<TabItem> tabs = new ArrayList<>();
    private ViewPager listenedPager;
    private ViewPager.OnPageChangeListener pageListener;

    public EZTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public int getTabCount() {
        return tabs.size();
    }

    /** Null for a position with no tab. */
    public TabItem getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /**
     * One tab per page, titled by the adapter as it is now. Tapping a tab shows its page, and the
     * page shown marks its tab selected.
     */
    public void setupWithViewPager(final ViewPager pager) {
        strip.removeAllViews();
        tabs.clear();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, 0, padding, 0);
            title.setTextColor(getResources().getColorStateList(R.color.news_tab_text));
            title.setOnClickListener(v -> pager.setCurrentItem(position));
            strip.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TabItem tab = new TabItem();
            tab.view = title;
            tabs.add(tab);
        }
        select(pager.getCurrentItem());
        if (listenedPager != null && pageListener != null) {
            listenedPager.removeOnPageChangeListener(pageListener);
        }
        listenedPager = pager;
        pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        };
        pager.addOnPageChangeListener(pageListener);
    }

    private void select(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).view.setSelected(i == position);
        }
    }

    public static class TabItem {
        public View view;

        public boolean isSelected() {
            return view.isSelected();
        }

        /** A dot after the title tells that the page has something new. */
        public void setPointVisible(boolean visible) {
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, visible ? R.drawable.news_tab_point : 0, 0);
        }
    }
}
