package com.elneren.xiaoheihe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text as a small label on a rounded gradient background, vertically centred
 * on the line and marginLeft pixels after the text before it.
 */
public class TagSpan extends ReplacementSpan {
    private final TagStyle style;
    private final int marginLeft;
    /** Set for an icon tag: the tinted drawable drawn in place of the spanned text. */
    private Drawable icon;

    public TagSpan(TagStyle style, int marginLeft) {
        this.style = style;
        this.marginLeft = marginLeft;
    }

    private Paint textPaint(Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(style.textSize);
        p.setColor(style.textColor);
        return p;
    }

    /** An icon tag: the drawable resource tinted with the colour, as high as the line's text. */
    public TagSpan(Context context, int drawableRes, int color) {
        this(null, 0);
        icon = androidx.core.content.ContextCompat.getDrawable(context, drawableRes).mutate();
        icon.setTint(color);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (icon != null) {
            return Math.round(paint.getTextSize());
        }
        return marginLeft + Math.round(textPaint(paint).measureText(style.text)) + 2 * style.paddingHorizontal;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (icon != null) {
            int size = Math.round(paint.getTextSize());
            int iconTop = (top + bottom - size) / 2;
            icon.setBounds(Math.round(x), iconTop, Math.round(x) + size, iconTop + size);
            icon.draw(canvas);
            return;
        }
        Paint p = textPaint(paint);
        Paint.FontMetrics metrics = p.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float left = x + marginLeft;
        float right = left + p.measureText(style.text) + 2 * style.paddingHorizontal;
        float centre = (top + bottom) / 2f;
        RectF rect = new RectF(left, centre - textHeight / 2 - style.paddingVertical, right, centre + textHeight / 2 + style.paddingVertical);
        Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
        bg.setShader(new LinearGradient(rect.left, 0, rect.right, 0, style.startColor, style.endColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, style.radius, style.radius, bg);
        canvas.drawText(style.text, left + style.paddingHorizontal, centre - (metrics.ascent + metrics.descent) / 2, p);
    }
}
