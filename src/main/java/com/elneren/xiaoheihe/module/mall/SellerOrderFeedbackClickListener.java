package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;

/**
 * Title bar action that routes to the feedback page.
 */
class SellerOrderFeedbackClickListener implements View.OnClickListener {
    final SellerOrderDetailActivity activity;

    SellerOrderFeedbackClickListener(SellerOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LinkRouter.route(activity.mActivity, "/setting/feedback");
    }
}
