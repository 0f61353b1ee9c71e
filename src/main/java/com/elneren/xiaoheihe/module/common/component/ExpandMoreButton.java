package com.elneren.xiaoheihe.module.common.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The "show all" button under a folded list: its text says what a tap unfolds. */
public class ExpandMoreButton extends AppCompatTextView {
    public ExpandMoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
