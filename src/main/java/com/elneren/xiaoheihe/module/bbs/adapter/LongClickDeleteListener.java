/*
 * Long-press handler for notification group rows that offers to delete the whole conversation. The
 * row's entry string picks the confirm callback: "message" deletes by user id, and
 * "official_message" deletes by sender id. Both callbacks read the adapter and message back from
 * this listener's fields.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.DialogUtils;

class LongClickDeleteListener implements View.OnLongClickListener {
    final MsgListAdapter adapter;
    final String entry;
    final BBSUserMsgObj message;

    LongClickDeleteListener(MsgListAdapter adapter, String entry, BBSUserMsgObj message) {
        this.adapter = adapter;
        this.entry = entry;
        this.message =message;
    }

    @Override
    public boolean onLongClick(View view) {
        // Matching ignores case. A null or unknown entry fails both tests and reaches the last
        // branch.
        if ("message".equalsIgnoreCase(entry)) {
            DialogUtils.showConfirmDialog(adapter.context, "", "确认删除本会话?",
                    ResourceUtils.getString(R.string.confirm),
                    ResourceUtils.getString(R.string.cancel),
                    new ConfirmDeleteCallback(this));
        } else if ("official_message".equalsIgnoreCase(entry)) {
            DialogUtils.showConfirmDialog(adapter.context, "", "确认删除本会话?",
                    ResourceUtils.getString(R.string.confirm),
                    ResourceUtils.getString(R.string.cancel),
                    new ConfirmOfficialDeleteCallback(this));
        } else {
            // Returning false leaves the long press unconsumed, so no dialog appears for other
            // entries.
            return false;
        }
        return true;
    }
}
