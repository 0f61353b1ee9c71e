package com.elneren.xiaoheihe.module.common.component.shinebuttonlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

/** The upvote button: an icon drawn in its checked or plain state (the shine animation is left out). */
public class ShineButton extends AppCompatImageView implements Checkable {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean checked;

    public ShineButton(Context context) {
        super(context);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /** animate asks for the shine when the button becomes checked. */
    public void setChecked(boolean checked, boolean animate) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    /** How much of the icon the plain colour covers: 1 all of it (not checked), 0 none (checked). */
    public void setProgressHeight(float progressHeight) {
        setAlpha(0.5f + progressHeight / 2);
    }

    /** The icon's colour. */
    public void setBtnColor(int color) {
        setColorFilter(color);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
