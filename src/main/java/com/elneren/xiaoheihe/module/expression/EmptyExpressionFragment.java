/*
 * Expression tab that has no pages and no indicator, so its pager stays empty.
 */
package com.elneren.xiaoheihe.module.expression;

import java.util.ArrayList;

/**
 * 空表情 Fragment
 */
public class EmptyExpressionFragment extends BaseExpressionFragment {

    @Override
    protected ArrayList<ExpressionPage> createPages() {
        return new ArrayList<>();
    }

    @Override
    protected boolean shouldShowIndicator() {
        return false;
    }

    // 空实现
    public void onTextChanged(String text) {
    }
}
