package com.elneren.xiaoheihe.module.expression;

import android.view.View;

/** The two-pack panel's pack tabs: the tapped one is selected and its pack shown. */
class ExpressionClickListener implements View.OnClickListener {
    private final ExpressionShowFragment fragment;

    ExpressionClickListener(ExpressionShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(v == fragment.packTwoContainer ? 1 : 0, false);
    }
}
