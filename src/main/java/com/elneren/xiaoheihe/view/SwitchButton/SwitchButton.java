package com.elneren.xiaoheihe.view.SwitchButton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** The settings screens' on/off switch. */
public class SwitchButton extends SwitchCompat {
    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the state; the animation flag is kept for callers, the switch moves at once here. */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
    }
}
