/*
 * Toggles one media row's checked flag on tap, shows or hides its scrim and check mark to match,
 * then enables the activity's delete button only while at least one row in the list is checked.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.bean.account.PCMediaObj;
import com.elneren.xiaoheihe.utils.StringUtils;

class MediaItemClickListener implements View.OnClickListener {

    final MediaAdapter adapter;
    final PCMediaObj media;
    final ImageView scrimView;
    final ImageView checkedView;

    MediaItemClickListener(MediaAdapter adapter, PCMediaObj media, ImageView scrimView, ImageView checkedView) {
        this.adapter = adapter;
        this.media = media;
        this.scrimView = scrimView;
        this.checkedView = checkedView;
    }

    @Override
    public void onClick(View v) {
        // Section header rows fall through, so only real media rows can be selected.
        if (PCMediaObj.ITEM_TYPE_ITEM == media.getItemType()) {
            media.setChecked(!media.isChecked());
            if (media.isChecked()) {
                scrimView.setVisibility(View.VISIBLE);
                checkedView.setVisibility(View.VISIBLE);
            } else {
                scrimView.setVisibility(View.GONE);
                checkedView.setVisibility(View.GONE);
            }
            // Rescans the whole list instead of keeping a count, so the button always follows the
            // stored flags.
            adapter.activity.mDeleteTextView.setEnabled(!StringUtils.isEmpty(adapter.activity.getCheckedIds()));
        }
    }
}
