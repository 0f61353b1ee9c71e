/*
 * Receives the result of trying to load one page's original image. On success it switches that
 * page to the original URL, clears the flag and rebinds only that item. On failure it labels the
 * button, including the file size when one is known, and wires a click that makes the same switch.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.ImageOriginalInfoObj;
import com.elneren.xiaoheihe.utils.ImageUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

class OriginalLoadCallback implements ImageUtils.ImageLoadListener {
    final ImageActivity activity;
    /**
     * Page index captured by updateOriginalButton; every change made here goes to that page, not
     * to currentIndex.
     */
    final int index;
    final ImageOriginalInfoObj originalInfo;

    OriginalLoadCallback(ImageActivity activity, int index, ImageOriginalInfoObj originalInfo) {
        this.activity = activity;
        this.index = index;
        this.originalInfo = originalInfo;
    }


    @Override
    public void onLoadSuccess(Drawable drawable) {
        activity.originalButton.setVisibility(View.GONE);
        activity.imageInfos.get(index).setOriginalurl(originalInfo.getImgs());
        // Clearing the flag stops later updateOriginalButton calls for this page from showing the
        // button or loading the original again.
        originalInfo.setIs_original("0");
        activity.adapter.notifyItemChanged(index);
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        if (!StringUtils.isEmpty(originalInfo.getFsize())) {
            // With an fsize of, say, "2MB", the size is appended to the label in full-width
            // parentheses.
            activity.originalButton.setText("查看原图 （" + originalInfo.getFsize() + "）");
        } else {
            activity.originalButton.setText("查看原图");
        }
        activity.originalButton.setOnClickListener(new OriginalClickListener(this));
    }
}
