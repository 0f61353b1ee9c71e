/*
 * Click handler tied to one room id; when the click filter allows a click, it shows a toast naming
 * that room.
 */
package com.elneren.xiaoheihe.module.chatroom.widget;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ToastUtils;

class ExitRoomClickListener implements View.OnClickListener {

    private final String roomId;

    ExitRoomClickListener(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void onClick(View v) {
        // Only handle clicks that the click filter lets through
        if (v != null && ClickFilter.isClickAllowed(v)) {
            // The toast text is a fixed prefix joined with the room id; a null roomId is printed
            // as "null" by string concatenation.
            ToastUtils.show("退出房间" + roomId);
        }
    }
}
