/*
 * Opens the roll rules page. A click starts WebActionActivity with the rules URL under "pageurl"
 * and the localized rules title under "title".
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;

class RulesClickListener implements View.OnClickListener {
    /**
     * The room list activity supplies the context for the intent and starts the page.
     */
    final GameRollRoomListActivity activity;

    RulesClickListener(GameRollRoomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, WebActionActivity.class);
        intent.putExtra("pageurl", UrlConstants.ROLL_RULES_URL);
        intent.putExtra("title", ResourceUtils.getString(R.string.rules));
        activity.startActivity(intent);
    }
}
