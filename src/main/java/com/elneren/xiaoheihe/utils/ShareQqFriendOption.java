/*
 * Runs the QQ-friend share option from a share dialog. A tap logs a tracking event and then takes
 * one of three paths. An image share first asks for a permission and leaves the share to
 * ShareQqFriendPermissionCallback. A mini-program share and a link share with a Bundle of extras
 * go straight through ShareUtils. On every path the dialog is then dismissed through ShareUtils.
 */
package com.elneren.xiaoheihe.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elneren.xiaoheihe.bean.bbs.PostOptionObj;
import com.elneren.xiaoheihe.permission.util.PermissionUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

final class ShareQqFriendOption implements PostOptionObj.OnClickListener {
     final Context context;
     /**
      * When true, only the context, image, description and share listener are used, by the
      * permission callback.
      */
     final boolean imageShare;
     final UMImage image;
     final String description;
     final UMShareListener shareListener;
     final boolean miniProgram;
     final String url;
     final String title;
     final Bundle extras;

     ShareQqFriendOption(Context context, boolean flag, UMImage umimage, String s, UMShareListener umsharelistener, boolean flag1, String s1, String s2, Bundle bundle) {
        super();
        this.context = context;
        imageShare = flag;
        image = umimage;
        description = s;
        shareListener = umsharelistener;
        miniProgram = flag1;
        url = s1;
        title = s2;
        extras = bundle;
    }

    @Override
    public void onClick(Dialog dialog, View view, ImageView imageview, TextView textview) {
        ResourceUtils.trackEvent(context, "shareQQFriend");
        // imageShare is tested first, so when both flags are true the image path is taken and
        // miniProgram is ignored.
        if(imageShare) {
            // On this path the context must be an AppCompatActivity, or the cast throws. The share
            // waits for the callback, but the dialog is dismissed right below.
            PermissionUtils.requestPermission((AppCompatActivity)context, new ShareQqFriendPermissionCallback(this));
        } else if(miniProgram) {
            // The stored image goes along with the URL, title and description.
            ShareUtils.shareMiniProgram(context, SHARE_MEDIA.QQ, shareListener, url, image, title, description);
        } else {
            ShareUtils.shareToQqWithBundle(context, title, description, url, image, extras, shareListener);
        }
        // Reached on all three paths, even before a permission callback has fired.
        ShareUtils.dismissDialog(context, dialog);
    }
}
