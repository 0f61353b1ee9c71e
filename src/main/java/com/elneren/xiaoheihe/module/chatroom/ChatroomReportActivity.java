package com.elneren.xiaoheihe.module.chatroom;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Reports a room (room id) or a user of a room (user id) with the reason typed in
 * (chatroom/report); a blank reason isn't sent.
 */
public class ChatroomReportActivity extends BaseActivity {

    public static Intent createIntent(Context context, String roomId, String userId) {
        Intent intent = new Intent(context, ChatroomReportActivity.class);
        intent.putExtra("room_id", roomId);
        intent.putExtra("user_id", userId);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_chatroom_report);
        EditText reason = findViewById(R.id.et_reason);
        mTitleBar.setTitle(getString(R.string.chatroom_report));
        mTitleBar.setAction(getString(R.string.chatroom_report_submit));
        mTitleBar.setActionOnClickListener(v -> {
            String text = reason.getText().toString().trim();
            if (StringUtils.isEmpty(text)) {
                return;
            }
            addDisposable(ApiClient.getApi().reportChatRoom(getIntent().getStringExtra("room_id"), getIntent().getStringExtra("user_id"), text)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ApiCallback<Result>() {
                        @Override
                        public void onSuccess(Result result) {
                            ToastUtils.show(R.string.success);
                            finish();
                        }
                    }));
        });
    }
}
