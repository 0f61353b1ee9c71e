/*
 * Shows a popup anchored to the more button with a single delete item, using group 0, id 0 and
 * order 0. DeleteMenuListener handles the click and reaches the activity through this listener.
 */
package com.elneren.xiaoheihe.module.video;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.elneren.xiaoheihe.R;

class MoreClickListener implements View.OnClickListener {
    final MediaListActivity activity;

    MoreClickListener(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 显示删除菜单
        PopupMenu popupMenu = new PopupMenu(activity.mContext, activity.mMoreImageView);
        popupMenu.getMenu().add(0, 0, 0, activity.getString(R.string.delete));
        popupMenu.setOnMenuItemClickListener(new DeleteMenuListener(this));

        popupMenu.show();
    }
}
