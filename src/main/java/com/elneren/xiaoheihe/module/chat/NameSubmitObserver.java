package com.elneren.xiaoheihe.module.chat;

import android.app.Activity;
import android.content.Intent;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ResultObserver;

/**
 * The answer to ChangeGroupNameActivity's rename: the new name goes back to the group settings
 * screen as "group_title" and the screen closes. A refused rename shows the server's msg.
 */
class NameSubmitObserver extends ResultObserver<Result> {
    final ChangeGroupNameActivity activity;

    NameSubmitObserver(ChangeGroupNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Result result) {
        if (!activity.isActive()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("group_title", activity.et_name.getText().toString());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
