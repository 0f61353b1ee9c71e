/*
 * Handles taps on the editor's element menu. The vote, link and game buttons each blur the editor
 * and then open their picker. Vote results come back under request code 6 and game results under
 * request code 2, while the link button opens a dialog in place.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.module.search.page.SellerCardBinder;
import com.elneren.xiaoheihe.utils.ToastUtils;

class ElementClickListener implements View.OnClickListener {
    final OldLinkEditActivity activity;

    ElementClickListener(OldLinkEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_element_vote:
                // Page types 10 and 12 with existing vote info: the vote may not be edited
                if ((activity.pageType == 10 || activity.pageType == 12) && activity.linkInfo.getVote_info() != null) {
                    ToastUtils.show("投票内容不允许编辑");
                    // Breaking here skips blurEditor, so the editor keeps its focus when a locked
                    // vote is tapped and only the toast appears.
                    break;
                }
                activity.blurEditor();
                activity.context.startActivityForResult(EditVoteActivity.createIntent(activity.context, activity.voteInfo), 6);
                break;
            case R.id.iv_element_url:
                activity.blurEditor();
                activity.showLinkDialog(null, null);
                break;
            case R.id.iv_element_game:
                activity.blurEditor();
                LinkRouter.route(activity.context, SellerCardBinder.Companion.newInstance(true)).setRequestCode(2).start();
                break;
            // Any other view id that reaches this listener is ignored.
            default:
                break;
        }

    }
}
