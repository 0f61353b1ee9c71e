/*
 * Runs the QQ Zone share option from a share dialog. A tap logs a tracking event. An image share
 * then requests a permission and leaves the share to ShareQzonePermissionCallback. Any other share
 * goes straight to ShareUtils.shareToQzoneWithBundle with the title, description, URL, image and
 * extras. Either way the dialog is dismissed afterwards.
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
import com.umeng.socialize.media.UMImage;

final class  ShareQzoneOption implements PostOptionObj.OnClickListener {
     final Context context;
     final boolean imageShare;
     final UMImage image;
     final String description;
     final UMShareListener shareListener;
     final String title;
     final String url;
     final Bundle extras;

     ShareQzoneOption(Context context, boolean flag, UMImage umimage, String s, UMShareListener umsharelistener, String s1, String s2, Bundle bundle) {
        super();
        this.context = context;
        imageShare = flag;
        image = umimage;
        description = s;
        shareListener = umsharelistener;
        title = s1;
        url = s2;
        extras = bundle;
    }

     @Override
     public void onClick(Dialog dialog, View view, ImageView imageview, TextView textview) {
        ResourceUtils.trackEvent(context, "shareQZone");
        // The context must be an AppCompatActivity here, or the cast throws. The share itself
        // waits for the callback.
        if(imageShare) {
            PermissionUtils.requestPermission((AppCompatActivity)context, new ShareQzonePermissionCallback(this));
        } else {
            ShareUtils.shareToQzoneWithBundle(context, title, description, url, image, extras, shareListener);
        }
        // Runs on both paths, even while a permission request is still pending.
        ShareUtils.dismissDialog(context, dialog);
    }
}
