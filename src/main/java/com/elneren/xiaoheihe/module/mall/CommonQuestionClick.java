/*
 * Opens the common-questions web page in WebActionActivity, passing the URL and title as intent
 * extras, using the activity of the RefundDetailCallback that sets this listener on the fee row.
 */
package com.elneren.xiaoheihe.module.mall;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

class CommonQuestionClick implements View.OnClickListener {
    final RefundDetailCallback owner;

    CommonQuestionClick(RefundDetailCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, WebActionActivity.class);
        intent.putExtra("pageurl", UrlConstants.COMMON_QUESTION_URL);
        intent.putExtra("title", "常见问题");
        owner.activity.startActivity(intent);
    }
}
