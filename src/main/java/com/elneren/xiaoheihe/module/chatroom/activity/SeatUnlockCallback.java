/*
 * Once the activity delivers encryption parameters, asks the presenter to close the seat given by
 * the listener's pageNumber; ChatRoomActivity$PageNumberClickListener supplies both the activity
 * and that number.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import com.elneren.xiaoheihe.bean.EncryptionParamsObj;

class SeatUnlockCallback implements ChatRoomActivity.EncryptionCallback {
    final ChatRoomActivity$PageNumberClickListener listener;

    SeatUnlockCallback(ChatRoomActivity$PageNumberClickListener pageNumberClickListener) {
        this.listener = pageNumberClickListener;
    }

    @Override
    public void onEncryptionParams(EncryptionParamsObj encryptionParamsObj) {
        this.listener.activity.presenter.closeSeat(this.listener.pageNumber);
    }
}
