package com.elneren.xiaoheihe.module.common.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The button that shows the chosen sort of a list; the page sets its text and what a tap does.
 */
public class FilterButtonView extends AppCompatTextView {
    public FilterButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Checked while its sort menu is open. */
    public void setChecked(boolean checked) {
        setSelected(checked);
    }
}
