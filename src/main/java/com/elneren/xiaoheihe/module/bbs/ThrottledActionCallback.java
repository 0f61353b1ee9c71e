/*
 * Runs after getArticleInfo reports back. If validatePost passes, it appends the reprint tips when
 * pageType is 11, 12 or 14, then publishes. The result string is never read.
 */
package com.elneren.xiaoheihe.module.bbs;

class ThrottledActionCallback implements OldLinkEditActivity.ScriptResultCallback {
    ThrottledActionCallback(ThrottledClickListener listener) {
        this.listener = listener;
    }

    final ThrottledClickListener listener;

    @Override
    public void onResult(String result) {
        if (this.listener.activity.validatePost()) {
            if (this.listener.activity.pageType == 11
                    || this.listener.activity.pageType == 12
                    || this.listener.activity.pageType == 14) {
                this.listener.activity.appendReprintTips();
            }
            this.listener.activity.publish();
        }
    }
}
