/*
 * Shows expression pages in a swipeable ViewPager, with a page indicator that can be shown or
 * hidden. After the layout is inflated, onViewCreated finds the pager and the indicator, asks the
 * subclass for its pages through createPages, and hands them to a state-saving pager adapter run
 * by the child fragment manager. shouldShowIndicator then decides whether the indicator is linked
 * to the pager or hidden. The expression lists are kept in the fragment arguments under one key,
 * and the title is kept only in a plain field.
 */
package com.elneren.xiaoheihe.module.expression;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.expression.widget.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseExpressionFragment extends Fragment {

    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private ArrayList<ExpressionPage> pages;
    private String title;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.expression_iner_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound first, because setupViewPager uses both viewPager and indicator
        // right away.
        bindViews(view);
        setupViewPager();
    }

    /**
     * 绑定视图
     */
    private void bindViews(View view) {
        viewPager = view.findViewById(R.id.vp_iner_expression);
        indicator = view.findViewById(R.id.cp_iner_expression);
    }

    /**
     * 设置 ViewPager
     */
    private void setupViewPager() {
        // The list is kept so that getPages returns the same list the adapter pages through; pages
        // starts as null and is set here, once the view exists.
        pages = createPages();
        viewPager.setAdapter(new ExpressionPagerAdapter(getChildFragmentManager(), pages));
        if (shouldShowIndicator()) {
            indicator.setVisibility(View.VISIBLE);
            // The indicator follows the pager's position only when this link is made; a hidden
            // indicator is never linked.
            indicator.setViewPager(viewPager);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * 获取当前 pages
     */
    protected ArrayList<ExpressionPage> getPages() {
        return pages;
    }

    /**
     * 获取 ViewPager
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 获取表情列表
     */
    @SuppressWarnings("unchecked")
    public ArrayList<List<ExpressionObj>> getExpressionLists() {
        // Returns null when no arguments were set, and also when the arguments hold nothing under
        // this key.
        return getArguments() == null ? null : (ArrayList<List<ExpressionObj>>) getArguments().getSerializable("expression_lists");
    }

    /**
     * 获取标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置表情列表
     */
    public void setExpressionLists(ArrayList<List<ExpressionObj>> expressionLists) {
        // Kept in the arguments, so a fragment the system makes again (after a turn or a restore)
        // has them too. Changes after the view is created don't rebuild the pages.
        Bundle args = new Bundle();
        args.putSerializable("expression_lists", expressionLists);
        setArguments(args);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // The title is not put in the arguments, so unlike the lists it is not kept when the
        // system makes the fragment again.
        this.title = title;
    }

    /**
     * 子类决定如何创建 pages
     */
    protected abstract ArrayList<ExpressionPage> createPages();

    /**
     * 子类决定是否显示指示器
     */
    protected abstract boolean shouldShowIndicator();

    /**
     * 内部适配器类
     */
    private static class ExpressionPagerAdapter extends FragmentStatePagerAdapter {
        private final java.util.List<ExpressionPage> pages;

        public ExpressionPagerAdapter(FragmentManager fm, java.util.List<ExpressionPage> pages) {
            // FragmentStatePagerAdapter saves the state of pages that scroll out of view and can
            // remove their fragments, rather than keeping every page alive.
            super(fm);
            this.pages = pages;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages; EmptyExpressionFragment returns an empty list,
            // which also gives 0.
            return pages == null ? 0 : pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }
    }
}
