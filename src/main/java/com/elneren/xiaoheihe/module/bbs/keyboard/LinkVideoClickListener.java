/*
 * Handles a click on a link's video area. It does nothing when the link is flagged deleted.
 * Otherwise it finds the video view under rootView, reads its position, and opens the link through
 * BBSLinkHelper.openLink.
 */
package com.elneren.xiaoheihe.module.bbs.keyboard;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.videoplayer.HVideoView;

final class LinkVideoClickListener implements View.OnClickListener {
    final BBSLinkObj linkObj;
    final BBSLinkHelper.OnLinkClickListener listener;
    final View rootView;
    final Context context;

    LinkVideoClickListener(BBSLinkObj linkObj, BBSLinkHelper.OnLinkClickListener listener, View rootView, Context context) {
        this.linkObj = linkObj;
        this.listener = listener;
        this.rootView = rootView;
        this.context = context;

    }

    @Override
    public void onClick(View v) {
        // Only the exact string "1" blocks the click. Null or any other value lets it through.
        if (linkObj.getIs_deleted() != null && "1".equals(linkObj.getIs_deleted()))
            return;
        BBSLinkHelper.OnLinkClickListener l = listener;
        long time = 0;
        // Searches rootView's subtree by id. findViewById returns null when nothing matches, which
        // the check below handles.
        HVideoView vv = (HVideoView) rootView.findViewById(R.id.video_view);
        if (vv != null) {
            time = vv.getCurrentPosition();
            if (time > 0) {
                time = vv.getCurrentPosition();
            }
        }
        BBSLinkHelper.openLink(context, linkObj);
    }
}
