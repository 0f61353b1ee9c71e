package com.elneren.xiaoheihe.module.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elneren.hbcommon.bean.account.AvatarDecorationObj;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.view.QMUIRadiusImageView;

/**
 * A round avatar with the user's decoration frame drawn over it.
 */
public class IxriLinAvatarView extends FrameLayout {
    private final QMUIRadiusImageView avatar;
    private final ImageView decoration;

    public IxriLinAvatarView(Context context) {
        this(context, null);
    }

    public IxriLinAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatar = new QMUIRadiusImageView(context, null);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decoration = new ImageView(context);
        addView(decoration, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAvatar(String url, AvatarDecorationObj decorationObj) {
        avatar.setImageDrawable(null);
        ImageLoader.loadImage(url, avatar);
        setDecoration(decorationObj);
    }

    /** The avatar alone, inset by the given padding, without a decoration frame. */
    public void setAvatar(String url, int padding) {
        avatar.setPadding(padding, padding, padding, padding);
        setAvatar(url, (AvatarDecorationObj) null);
    }

    public void setAvatar(int resId, AvatarDecorationObj decorationObj) {
        ImageLoader.loadImage(null, avatar);
        avatar.setImageResource(resId);
        setDecoration(decorationObj);
    }

    private void setDecoration(AvatarDecorationObj decorationObj) {
        decoration.setImageDrawable(null);
        ImageLoader.loadImage(decorationObj != null ? decorationObj.getSrc_url() : null, decoration);
    }
}
