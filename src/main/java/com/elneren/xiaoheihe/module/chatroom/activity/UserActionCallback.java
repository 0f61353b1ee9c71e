/*
 * Once the activity delivers encryption parameters, asks the presenter to have the listener's user
 * leave the seat, passing null as the second argument.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import com.elneren.xiaoheihe.bean.EncryptionParamsObj;

class UserActionCallback implements ChatRoomActivity.EncryptionCallback {
    final UserActionClickListener listener;

    UserActionCallback(UserActionClickListener userActionClickListener) {
        this.listener = userActionClickListener;
    }

    @Override
    public void onEncryptionParams(EncryptionParamsObj encryptionParamsObj) {
        this.listener.activity.presenter.leaveSeat(this.listener.userInfo.getUserid(), null);
    }
}
