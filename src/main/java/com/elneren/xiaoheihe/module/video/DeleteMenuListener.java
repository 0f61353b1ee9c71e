/*
 * Handles the choice made in the popup that MoreClickListener builds. Item id 0 opens a confirm
 * dialog, and confirming deletes the media on the pager's current page through the activity. Any
 * other id does nothing but is still reported as handled.
 */
package com.elneren.xiaoheihe.module.video;

import android.app.Dialog;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.DialogCallback;
import com.elneren.xiaoheihe.view.DialogUtils;

class DeleteMenuListener implements PopupMenu.OnMenuItemClickListener {
    final MoreClickListener listener;

    DeleteMenuListener(MoreClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Id 0 is the only item MoreClickListener adds to the menu.
        if (item.getItemId() == 0) {
            DialogUtils.showConfirmDialog(listener.activity.mContext, "", listener.activity.getString(R.string.delete), listener.activity.getString(R.string.confirm), listener.activity.getString(R.string.cancel), new DialogCallback() {
                @Override
                public void onConfirm(Dialog dialog) {
                    // The current item is read when confirm is tapped, so the page shown at that
                    // moment is the one deleted.
                    listener.activity.deleteMedia(listener.activity.mediaList.get(listener.activity.mViewPager.getCurrentItem()).getId());
                    dialog.dismiss();
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }
        return true;
    }
}
