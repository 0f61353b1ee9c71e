/*
 * Shows a one-item copy menu when a feedback message's text is long pressed. The menu is placed
 * using the touch coordinates that LinkTouchListener last stored on the fragment, and the chosen
 * item is handed to CopyMenuCallback.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.FeedBackObj;
import com.elneren.xiaoheihe.view.ActionPopupMenu;

import java.util.ArrayList;
import java.util.List;

// Long press listener for the textviews showing the ActionPopupMenu
class CopyLongClickListener implements View.OnLongClickListener {
    final FeedBackAdapter adapter;
    /**
     * Adapter position of the message, passed on to the popup menu.
     */
    final int position;
    final FeedBackObj feedBackObj;

    CopyLongClickListener(FeedBackAdapter adapter, int position, FeedBackObj feedBackObj) {
        this.adapter = adapter;
        this.position = position;
        this.feedBackObj = feedBackObj;
    }

    @Override
    public boolean onLongClick(View v) {
        ActionPopupMenu pm = new ActionPopupMenu(adapter.fragment.activity);
        List<String> itemlList = new ArrayList<>();
        itemlList.add(adapter.fragment.activity.getString(R.string.copy));
        // Returning true consumes the long press, so no other long-click handling runs after the
        // menu opens.
        pm.show(v, position, adapter.fragment.lastUpdateTime, adapter.fragment.lastRawY, itemlList, new CopyMenuCallback(CopyLongClickListener.this));
        return true;
    }
}
