package com.elneren.xiaoheihe.module.bbs.utils;

import android.content.Context;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.umeng.socialize.media.UMImage;

/** What a shared post says: its description, and its first picture (the share thumbnail when it has none). */
public class ShareHelper {

    public static String getShareDescription(Context context, BBSLinkObj link) {
        return !StringUtils.isEmpty(link.getDescription()) ? link.getDescription() : link.getTitle();
    }

    public static UMImage getShareImage(Context context, BBSLinkObj link) {
        if (link.getThumbs() != null && !link.getThumbs().isEmpty()) {
            return new UMImage(context, link.getThumbs().get(0));
        }
        return new UMImage(context, R.drawable.share_thumbnail);
    }
}
