/*
 * Handles a tap on one reason row. If the fragment has a listener, it receives the row view, the
 * captured position, the fragment's stored response and the reason text. The fragment is then
 * dismissed whether or not a listener was set.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

class ForbidReasonClickListener implements View.OnClickListener {
    final ForbidReasonAdapter adapter;
    final int position;
    final String reason;

    ForbidReasonClickListener(ForbidReasonAdapter adapter, int position, String reason) {
        this.adapter = adapter;
        this.position = position;
        this.reason = reason;
    }

    @Override
    public void onClick(View v) {
        if (adapter.fragment.listener != null) {
            adapter.fragment.listener.onReasonSelected(v, position, adapter.fragment.forbidReasonResult, reason);
        }
        adapter.fragment.dismiss();
    }
}
