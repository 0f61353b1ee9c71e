/*
 * Once the activity delivers encryption parameters, asks the presenter to seat the listener's user
 * at the stored seat index.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import com.elneren.xiaoheihe.bean.EncryptionParamsObj;

class SeatAssignCallback implements ChatRoomActivity.EncryptionCallback {
    final SeatAssignClickListener listener;
    /**
     * Zero-based; the request that led here sent seatIndex + 1 as a string.
     */
    final int seatIndex;

    SeatAssignCallback(SeatAssignClickListener seatAssignClickListener, int i10) {
        this.listener = seatAssignClickListener;
        this.seatIndex = i10;
    }

    @Override
    public void onEncryptionParams(EncryptionParamsObj encryptionParamsObj) {
        this.listener.activity.presenter.takeSeat(this.listener.userInfo.getUserid(), this.seatIndex);
    }
}
