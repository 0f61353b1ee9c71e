package com.elneren.xiaoheihe.module.common.component.shinebuttonlib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view that shows a bundle's sale progress drawn into a bitmap (setImageBitmap); it shows
 * the picture as a plain image.
 */
public class PorterShapeImageView extends AppCompatImageView {
    public PorterShapeImageView(Context context) {
        super(context);
    }

    public PorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
