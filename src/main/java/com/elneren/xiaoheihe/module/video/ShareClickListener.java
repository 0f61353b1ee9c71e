/*
 * Share button handler. It records a click event and then builds share content for the current
 * page. Images open an image share dialog with the full URL. Videos open a link share dialog with
 * the thumbnail, a link built from the user and media ids, and a title based on the username. Both
 * add one extra option under the key "POST_AUTHORIZATION", whose click goes to ImageSaveOption or
 * ThumbSaveOption.
 */
package com.elneren.xiaoheihe.module.video;

import android.os.Bundle;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.account.PCMediaObj;
import com.elneren.xiaoheihe.bean.bbs.PostOptionObj;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Locale;

class ShareClickListener implements View.OnClickListener {
    final MediaListActivity activity;

    ShareClickListener(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ResourceUtils.trackEvent(activity.mContext, "me_action_time_share_click");

        int index = activity.mViewPager.getCurrentItem();
        final PCMediaObj media = activity.mediaList.get(index);
        // Uses the same image rule as showPage: a type of "image/png" takes this branch, while an
        // empty type takes the video branch.
        if (!StringUtils.isEmpty(media.getType()) && media.getType().toLowerCase(Locale.ENGLISH).contains("image")) {
            Bundle extra = new Bundle();
            ArrayList<PostOptionObj> options = new ArrayList<>();
            PostOptionObj option = new PostOptionObj();
            option.setName(activity.mContext.getResources().getString(R.string.posts));
            option.setImage_resource_id(R.drawable.share_forum_circle);
            option.setClick_listener(new ImageSaveOption(this, media));
            options.add(option);
            // The option list travels in the Bundle as a Serializable ArrayList.
            extra.putSerializable("POST_AUTHORIZATION", options);
            UMImage image = new UMImage(activity.mContext, media.getUrl());
            ShareUtils.showImageShareDialog(activity.mContext, activity.mShareImageView, true, false, null, activity.getString(R.string.show_time_share_desc), null, image, extra, activity.shareListener);
        } else {
            Bundle extra = new Bundle();
            ArrayList<PostOptionObj> options = new ArrayList<>();
            PostOptionObj option = new PostOptionObj();
            option.setName(activity.mContext.getResources().getString(R.string.posts));
            option.setImage_resource_id(R.drawable.share_forum_circle);
            option.setClick_listener(new ThumbSaveOption(this, media));
            options.add(option);
            extra.putSerializable("POST_AUTHORIZATION", options);
            UMImage image = new UMImage(activity.mContext, media.getThumb());
            // Appends the user's id and the media id to the base share URL, giving
            // "...&ixrilin_id=<user id>&id=<media id>".
            String shareUrl = UrlConstants.SHOW_TIME_SHARE_URL
                    + "&ixrilin_id=" + activity.user.getAccount_detail().getUserid()
                    + "&id=" + activity.mediaList.get(activity.mViewPager.getCurrentItem()).getId();
            // The title is the username followed by the share title string.
            ShareUtils.showShareDialog(activity.mContext, activity.mShareImageView, true, activity.user.getAccount_detail().getUsername() + activity.getString(R.string.show_time_share_title), activity.getString(R.string.show_time_share_desc), shareUrl, image, extra, activity.shareListener);
        }
    }
}
