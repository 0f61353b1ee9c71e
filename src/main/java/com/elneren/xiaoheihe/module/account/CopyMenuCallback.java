/*
 * Responds to the copy menu by putting the long-pressed message text on the system clipboard and
 * showing a confirmation toast; the text and visibility hooks pass everything through unchanged.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.ActionPopupMenu;

class CopyMenuCallback implements ActionPopupMenu.PopupActionListener {
    final CopyLongClickListener listener;

    CopyMenuCallback(CopyLongClickListener listener) {
        this.listener = listener;
    }

    /**
     * itemId is not checked because the menu built by CopyLongClickListener holds only the copy
     * item, so any selection copies.
     */
    @Override
    public void onItemClick(View v, int position, int itemId) {
        ((ClipboardManager) listener.adapter.fragment.activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setText(listener.feedBackObj.getText());

        ToastUtils.show(listener.adapter.fragment.activity.getString(R.string.text_copied));
    }

    @Override
    public String transformText(View v, View popupChild, int position, int itemId, String text) {
        return text;
    }

    @Override
    public boolean canShow(View v, View popupChild, int position) {
        return true;
    }
}
