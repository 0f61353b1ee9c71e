package com.elneren.xiaoheihe.module.expression.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Draws an icon in place of the text it covers (the mark of a comment the author picked),
 * width x height px, centred on the line, followed by marginRight px of space.
 */
public class CyIconSpan extends ReplacementSpan {
    private final Drawable drawable;
    private final int marginRight;

    public CyIconSpan(Context context, int drawableRes, int width, int marginRight, int height) {
        drawable = ContextCompat.getDrawable(context, drawableRes);
        drawable.setBounds(0, 0, width, height);
        this.marginRight = marginRight;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return drawable.getBounds().width() + marginRight;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        canvas.save();
        canvas.translate(x, top + (bottom - top - drawable.getBounds().height()) / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
