/*
 * Once the activity delivers encryption parameters, calls muteSeat on the presenter with the
 * listener's zero-based seat index, true and a null third argument.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import com.elneren.xiaoheihe.bean.EncryptionParamsObj;

class SeatChoiceAltCallback implements ChatRoomActivity.EncryptionCallback {
    final SeatChoiceAltClickListener listener;

    SeatChoiceAltCallback(SeatChoiceAltClickListener seatChoiceAltClickListener) {
        this.listener = seatChoiceAltClickListener;
    }

    @Override
    public void onEncryptionParams(EncryptionParamsObj encryptionParamsObj) {
        this.listener.activity.presenter.muteSeat(this.listener.seatIndex, true, null);
    }
}
