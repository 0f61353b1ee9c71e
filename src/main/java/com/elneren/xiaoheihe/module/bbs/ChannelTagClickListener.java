/*
 * Opens a channel detail screen for the channel id stored as the tapped view's tag, using the
 * fragment's context.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

class ChannelTagClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;

    ChannelTagClickListener(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String or null, since any other tag type fails the cast.
        fragment.mContext.startActivity(ChannelsDetailActivity.newIntent(fragment.mContext, null, (String) v.getTag(), null, null, null, null, null, null, "link"));
    }
}
