/*
 * Handles the result of the article-info request that the article click listener starts: if the
 * activity's content check passes, it may add reprint tips and then submits.
 */
package com.elneren.xiaoheihe.module.bbs;

class LinkEditActivity$ArticleClickListener$ResultCallback implements LinkEditActivity.ScriptResultCallback {
    final LinkEditActivity$ArticleClickListener holder;

    LinkEditActivity$ArticleClickListener$ResultCallback(LinkEditActivity$ArticleClickListener articleClickListener) {
        this.holder = articleClickListener;
    }

    @Override // com.elneren.xiaoheihe.module.bbs.LinkEditActivity.ScriptResultCallback
    public void onResult(String str) {
        // Nothing is submitted when validateContent returns false.
        if (holder.activity.validateContent()) {
            // Only page types 11 and 12 get the reprint tips added, and this happens before submit
            // runs.
            if (holder.activity.pageType == 11 || holder.activity.pageType == 12) {
                holder.activity.appendReprintTips();
            }
            holder.activity.submit();
        }
    }
}
