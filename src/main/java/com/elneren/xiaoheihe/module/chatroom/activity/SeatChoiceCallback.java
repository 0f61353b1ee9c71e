/*
 * Once the activity delivers encryption parameters, calls muteSeat on the presenter with the
 * listener's zero-based seat index, false and a null third argument.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import com.elneren.xiaoheihe.bean.EncryptionParamsObj;

class SeatChoiceCallback implements ChatRoomActivity.EncryptionCallback {
    final SeatChoiceClickListener listener;

    SeatChoiceCallback(SeatChoiceClickListener seatChoiceClickListener) {
        this.listener = seatChoiceClickListener;
    }

    @Override
    public void onEncryptionParams(EncryptionParamsObj encryptionParamsObj) {
        this.listener.activity.presenter.muteSeat(this.listener.seatIndex, false, null);
    }
}
