/*
 * Handles the forward or share click. Clicks closer than 500 ms apart are dropped, using a
 * timestamp kept on BBSLinkHelper. Types "18", "3" and "14" only hand a null result to the
 * optional callback. Other types build a ForwardInfo for the original post, which is the link
 * itself or the post it forwards. That info, the link id and buildForwardContent text go to
 * ShareUtils.shareBbsLink.
 */
package com.elneren.xiaoheihe.module.bbs.keyboard;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.bbs.ForwardInfo;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

final class ForwardLinkClickListener implements View.OnClickListener {
    final BBSLinkObj linkObj;
    final Context context;
    final BBSLinkHelper.ResultCallback callback;
    final String type;

    ForwardLinkClickListener(String type, BBSLinkObj linkObj, Context context, BBSLinkHelper.ResultCallback callback) {
        this.type = type;
        this.linkObj = linkObj;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // The timestamp is static, so every instance shares one 500 ms window. After an accepted
        // click at 700 ms, a click at 1000 ms is dropped and one at 1300 ms passes. Zero means no
        // click has been taken yet.
        if (BBSLinkHelper.lastForwardClickTime == 0 || currentTimeMillis - BBSLinkHelper.lastForwardClickTime > 500) {
            // The time is stored only for accepted clicks, so dropped clicks don't extend the
            // window.
            BBSLinkHelper.lastForwardClickTime = currentTimeMillis;
            if ("18".equals(type) || "3".equals(type) || "14".equals(type)) {
                // With a null callback these types do nothing.
                if (callback != null) {
                    callback.onResult(null);
                }
            } else {
                ForwardInfo forwardInfo;
                BBSLinkObj forward = linkObj.getForward();
                // A null forward means linkObj is itself the original post.
                if (forward == null) {
                    // An empty title falls back to the description.
                    String title;
                    if (StringUtils.isEmpty(linkObj.getTitle()))
                        title = linkObj.getDescription();
                    else
                        title = linkObj.getTitle();
                    // The thumbnail is the first thumb, or the author's avatar when the thumbs
                    // list is null or empty.
                    forwardInfo = new ForwardInfo(
                            title,
                            linkObj.getUser().getUsername(),
                            linkObj.getUser().getUserid(),
                            linkObj.getLinkid(),
                            linkObj.getThumbs() == null || linkObj.getThumbs().isEmpty() ? linkObj.getUser().getAvartar() : linkObj.getThumbs().get(0),
                            null
                    );
                } else {
                    // For a forwarded post, title, author and avatar come from the forwarded post.
                    String title;
                    if (StringUtils.isEmpty(forward.getTitle()))
                        title = forward.getDescription();
                    else
                        title = forward.getTitle();
                    // The link id stays the outer link's, the thumbnail is the forwarded author's
                    // avatar, and the forwarded post's is_deleted flag goes along.
                    forwardInfo = new ForwardInfo(
                            title,
                            forward.getUser().getUsername(),
                            forward.getUser().getUserid(),
                            linkObj.getLinkid(),
                            forward.getUser().getAvartar(),
                            forward.getIs_deleted()
                    );
                }
                // forward is passed as is, so buildForwardContent receives null when the link is
                // not a forward.
                ShareUtils.shareBbsLink(
                        context,
                        linkObj,
                        forwardInfo,
                        linkObj.getLinkid(),
                        BBSLinkHelper.buildForwardContent(linkObj, forward)
                );
            }
        }
    }
}
