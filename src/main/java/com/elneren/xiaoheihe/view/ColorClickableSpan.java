package com.elneren.xiaoheihe.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** A clickable span drawn in the given color; subclasses say what a click does. */
public abstract class ColorClickableSpan extends ClickableSpan {
    private final int color;

    public ColorClickableSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
