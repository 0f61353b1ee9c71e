/*
 * Emoticon pager with no indicator and no pages; `filter` has an empty body.
 */
package com.elneren.xiaoheihe.module.expression;

import java.util.ArrayList;

public class ExpressionRecentsFragment extends BaseInsideFragment {
    @Override
    protected boolean hasIndicator() {
        return false;
    }

    @Override
    protected ArrayList<ExpressionGridFragment> createPages() {
        return new ArrayList<>();
    }

    public void filter(String str) {
    }
}
