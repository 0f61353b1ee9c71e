/*
 * Emoticon pager that makes one grid page per group given to `newInstance` and shows the dot
 * indicator. Null groups produce no pages.
 */
package com.elneren.xiaoheihe.module.expression;

import java.util.ArrayList;
import java.util.List;

public class ExpressionInerFragment extends BaseInsideFragment {
    public static ExpressionInerFragment newInstance(ArrayList<List<Emoticon>> groups) {
        ExpressionInerFragment fragment = new ExpressionInerFragment();
        fragment.setGroups(groups);
        return fragment;
    }

    @Override
    protected boolean hasIndicator() {
        return true;
    }

    @Override
    protected ArrayList<ExpressionGridFragment> createPages() {
        ArrayList<ExpressionGridFragment> pages = new ArrayList<>();
        ArrayList<List<Emoticon>> groups = this.getGroups();
        if (groups != null) {
            // Page order follows group order; for example, two groups give pages 0 and 1.
            for (int i = 0; i < groups.size(); ++i) {
                pages.add(ExpressionGridFragment.newInstance(groups.get(i)));
            }
        }

        return pages;
    }
}
