/*
 * Base class for a pager of emoticon grid pages. A subclass decides which pages exist through
 * `createPages` and whether the dot indicator shows through `hasIndicator`. `onViewCreated` finds
 * the pager and indicator, then builds the pages and adapter. Groups set with `setGroups` before
 * the view exists are what subclasses read while building pages.
 */
package com.elneren.xiaoheihe.module.expression;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.expression.widget.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseInsideFragment extends Fragment {
    /**
     * Kept only in this field, not in the arguments bundle, so `createPages` must handle a null
     * value.
     */
    private ArrayList<List<Emoticon>> groups;
    private ArrayList<ExpressionGridFragment> pages;
    private ViewPager viewPager;
    private CirclePageIndicator indicator;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.expression_iner_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before `setupPager`, which uses both of the views found here.
        this.bindViews(view);
        this.setupPager();
    }

    private void bindViews(View view) {
        this.viewPager = (ViewPager) view.findViewById(R.id.vp_iner_expression);
        this.indicator = (CirclePageIndicator) view.findViewById(R.id.cp_iner_expression);
    }

    private void setupPager() {
        // Pages are rebuilt each time the view is created. They are attached through the child
        // fragment manager, so they belong to this fragment rather than the activity.
        this.pages = this.createPages();
        this.viewPager.setAdapter(new BaseInsideFragment.ExpressionPagerAdapter(this.getChildFragmentManager(), this.pages));
        // When the indicator is shown it follows the pager's pages; otherwise it is removed from
        // layout with `GONE`.
        if (this.hasIndicator()) {
            this.indicator.setVisibility(View.VISIBLE);
            this.indicator.setViewPager(this.viewPager);
        } else {
            this.indicator.setVisibility(View.GONE);
        }

    }

    protected abstract boolean hasIndicator();

    protected abstract ArrayList<ExpressionGridFragment> createPages();

    protected ArrayList<ExpressionGridFragment> getPages() {
        return this.pages;
    }

    public ViewPager getViewPager() {
        return this.viewPager;
    }

    public ArrayList<List<Emoticon>> getGroups() {
        return this.groups;
    }

    public void setGroups(ArrayList<List<Emoticon>> groups) {
        this.groups = groups;
    }

    /**
     * Serves a fixed list of pages and reports 0 pages when that list is null.
     */
    private static class ExpressionPagerAdapter extends FragmentStatePagerAdapter {
        private final List<ExpressionGridFragment> fragments;

        public ExpressionPagerAdapter(FragmentManager manager, List<ExpressionGridFragment> fragments) {
            super(manager);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return this.fragments == null ? 0 : this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }
    }
}
