package com.elneren.xiaoheihe.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The title bar under its other name: layouts put either name at the same id (tb_title).
 */
public class TitleBar extends com.elneren.xiaoheihe.module.common.component.TitleBar {
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
