/*
 * Opens the link of the rule that a forbid notice cites when the notice is tapped.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.bbs.ForbidInfoObj;
import com.elneren.xiaoheihe.utils.StringUtils;

class ForbidRuleClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;
    final ForbidInfoObj forbidInfo;

    ForbidRuleClickListener(PostDetailFragment fragment, ForbidInfoObj forbidInfo) {
        this.fragment = fragment;
        this.forbidInfo = forbidInfo;
    }

    @Override
    public void onClick(View v) {
        // The violated rule is read without a null check, so it must be present. An empty or null
        // link makes the tap do nothing.
        String url = forbidInfo.getViolated_rule().getProtocol();
        if (!StringUtils.isEmpty(url)) {
            LinkRouter.openProtocol(fragment.mContext, url);
        }
    }
}
