package com.elneren.xiaoheihe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The comment editor's container (the layer that an emoji burst is drawn over; the burst is left out). */
public class ShootEmojiView extends FrameLayout {
    public ShootEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
