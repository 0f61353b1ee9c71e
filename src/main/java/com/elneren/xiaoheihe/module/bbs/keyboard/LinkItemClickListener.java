/*
 * Handles a click on a link's list item. It first notifies the optional OnLinkClickListener with
 * the view holder and link. It then reads the playback position of the holder's video view, if it
 * has one, and opens the link through BBSLinkHelper.openLink.
 */
package com.elneren.xiaoheihe.module.bbs.keyboard;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.videoplayer.HVideoView;

final class LinkItemClickListener implements View.OnClickListener {
    final BBSLinkHelper.OnLinkClickListener listener;
    final BaseRecyclerAdapter.ViewHolder holder;
    final BBSLinkObj linkObj;
    final Context context;

    LinkItemClickListener(BBSLinkHelper.OnLinkClickListener listener, BaseRecyclerAdapter.ViewHolder holder, BBSLinkObj linkObj, Context context) {
        this.listener = listener;
        this.holder = holder;
        this.linkObj = linkObj;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The callback runs before the link is opened.
        BBSLinkHelper.OnLinkClickListener l = listener;
        if (l != null)
            l.onItemClick(holder, linkObj);
        long time = 0;
        // The cast assumes the video_view id is an HVideoView. vv is null-checked before its
        // position is read.
        HVideoView vv = (HVideoView) holder.getView(R.id.video_view);
        if (vv != null) {
            time = vv.getCurrentPosition();
            if (time > 0) {
                time = vv.getCurrentPosition();
            }
        }
        BBSLinkHelper.openLink(context, linkObj);
    }
}
