/*
 * Opens the FAQ page in WebActionActivity when the open-stats prompt is tapped. The URL goes in
 * the "pageurl" extra and the title in the "title" extra. The title string is read from resources
 * at click time, and the page starts from the activity's context.
 */
package com.elneren.xiaoheihe.module.game.psn;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

class FaqClickListener implements View.OnClickListener {
    final PSNPlayerOverViewActivity activity;

    FaqClickListener(PSNPlayerOverViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, WebActionActivity.class);
        intent.putExtra("pageurl", UrlConstants.PSN_FAQ_URL);
        intent.putExtra("title", activity.mContext.getResources().getString(R.string.setting_faq));
        activity.mContext.startActivity(intent);
    }
}
