package com.elneren.xiaoheihe.module.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.chat.GroupUserObj;
import com.elneren.xiaoheihe.module.account.MeHomeActivity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.DialogCallback;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.SwitchButton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Settings of a private conversation (the title bar action of ConversationActivity): the friend's
 * name (opens the user home), do-not-disturb for the conversation and deleting the friend.
 */
public class IMFriendSettingActivity extends BaseActivity {
    private String targetId;
    private TextView tv_name;
    private SwitchButton sb_msg_not_notice;
    private final CompoundButton.OnCheckedChangeListener noticeListener = (button, checked) -> RongIM.getInstance().setConversationNotificationStatus(
            Conversation.ConversationType.PRIVATE, targetId, checked ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                    : Conversation.ConversationNotificationStatus.NOTIFY, new StatusCallback(true));

    public static Intent createIntent(Context context, String targetId) {
        Intent intent = new Intent(context, IMFriendSettingActivity.class);
        intent.putExtra("targetid", targetId);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_im_friend_setting);
        mTitleBar.setTitle(getString(R.string.chat_setting));
        targetId = getIntent().getStringExtra("targetid");
        tv_name = findViewById(R.id.tv_name);
        sb_msg_not_notice = findViewById(R.id.sb_msg_not_notice);
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, new StatusCallback(false));
        addDisposable(ApiClient.getApi().getChatUserInfo(targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GroupUserObj>>() {
                    @Override
                    public void onNext(Result<GroupUserObj> result) {
                        if (isActive() && result.getResult() != null) {
                            tv_name.setText(result.getResult().getUsername());
                        }
                    }
                }));
    }

    @Override
    public void bindListeners() {
        tv_name.setOnClickListener(v -> startActivity(MeHomeActivity.createIntent(mContext, targetId, null)));
        sb_msg_not_notice.setOnCheckedChangeListener(noticeListener);
        findViewById(R.id.rl_delete).setOnClickListener(v -> DialogUtils.showConfirmDialog(mContext, getString(R.string.delete_friend_confirm), "",
                getString(R.string.confirm), getString(R.string.cancel), new DialogCallback() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        deleteFriend();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                }));
    }

    private void deleteFriend() {
        addDisposable(ApiClient.getApi().deleteFriend(targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (isActive()) {
                            ToastUtils.show(R.string.success);
                            finish();
                        }
                    }
                }));
    }

    private class StatusCallback extends RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> {
        private final boolean changed;

        StatusCallback(boolean changed) {
            this.changed = changed;
        }

        @Override
        public void onSuccess(Conversation.ConversationNotificationStatus status) {
            if (changed) {
                ToastUtils.show(R.string.set_success);
            } else {
                sb_msg_not_notice.setChecked(status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, false);
            }
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            if (changed) {
                // The switch goes back with its listener off, so the undo saves nothing.
                sb_msg_not_notice.setOnCheckedChangeListener(null);
                sb_msg_not_notice.setChecked(!sb_msg_not_notice.isChecked(), false);
                sb_msg_not_notice.setOnCheckedChangeListener(noticeListener);
            }
            ToastUtils.show(R.string.fail);
        }
    }
}
