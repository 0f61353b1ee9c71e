/*
 * Mutable value for one channel entry: an icon drawable, a background drawable and a display name,
 * all given at construction and changeable later through the setters. Both int fields carry
 * Android drawable resource ids, as the @DrawableRes annotations on the constructor and setters
 * require, so passing any other kind of int draws a lint warning.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import androidx.annotation.DrawableRes;

public class Channel {
    private int drawableRes;
    private int backgroundRes;
    private String name;

    public Channel(@DrawableRes int drawableRes, @DrawableRes int backgroundRes, String name) {
        this.drawableRes = drawableRes;
        this.backgroundRes = backgroundRes;
        this.name = name;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public String getName() {
        return name;
    }

    public void setBackgroundRes(@DrawableRes int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setDrawableRes(@DrawableRes int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public void setName(String name) {
        this.name = name;
    }
}
