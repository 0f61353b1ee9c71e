package com.elneren.xiaoheihe.module.mall;

import android.content.Context;

/** What a recommended-product row needs to bind: its context and the size of its image. */
public class MallBindParams {
    private final Context context;
    private final int itemWidth;
    private final int imgHeight;

    public MallBindParams(Context context, int itemWidth, int imgHeight) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.imgHeight = imgHeight;
    }

    public Context getContext() {
        return context;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }
}
