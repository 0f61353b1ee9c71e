/*
 * Expression tab that turns each inner list of its expression lists into one ExpressionPage and
 * always shows the page indicator.
 */
package com.elneren.xiaoheihe.module.expression;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示指示器的表情 Fragment
 */
public class IndicatorExpressionFragment extends BaseExpressionFragment {

    /**
     * The lists go into the arguments, the title into an instance field.
     */
    public static IndicatorExpressionFragment newInstance(
            ArrayList<List<ExpressionObj>> expressionLists,
            String title) {
        IndicatorExpressionFragment fragment = new IndicatorExpressionFragment();
        fragment.setExpressionLists(expressionLists);
        fragment.setTitle(title);
        return fragment;
    }

    @Override
    protected ArrayList<ExpressionPage> createPages() {
        ArrayList<ExpressionPage> pages = new ArrayList<>();
        ArrayList<List<ExpressionObj>> lists = getExpressionLists();
        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                // One page is made per list, in list order: three lists give pages at positions 0
                // to 2. With no arguments the result is empty, and the adapter counts zero pages.
                pages.add(ExpressionPage.newInstance(lists.get(i)));
            }
        }
        return pages;
    }

    @Override
    protected boolean shouldShowIndicator() {
        return true;
    }
}
