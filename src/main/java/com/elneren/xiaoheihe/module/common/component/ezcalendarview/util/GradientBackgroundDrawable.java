package com.elneren.xiaoheihe.module.common.component.ezcalendarview.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A rounded badge filled with a left-to-right gradient, over a soft shadow (shadowColor, blurred
 * by shadowRadius and moved down by shadowDy) and an outline glow (glowColor).
 */
public class GradientBackgroundDrawable extends Drawable {
    private final int startColor;
    private final int endColor;
    private final float cornerRadius;
    private final float shadowRadius;
    private final float shadowDy;
    private int shadowColor = Color.TRANSPARENT;
    private int glowColor = Color.TRANSPARENT;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;

    public GradientBackgroundDrawable(int startColor, int endColor, int cornerRadius, int shadowRadius, int shadowDy) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.cornerRadius = cornerRadius;
        this.shadowRadius = shadowRadius;
        this.shadowDy = shadowDy;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidateSelf();
    }

    public void setGlowColor(int glowColor) {
        this.glowColor = glowColor;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        rect.inset(shadowRadius, shadowRadius);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(shadowRadius);
        paint.setColor(glowColor);
        paint.setAlpha(Color.alpha(glowColor) * alpha / 255);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(alpha);
        paint.setShadowLayer(shadowRadius, 0, shadowDy, shadowColor);
        paint.setShader(new LinearGradient(rect.left, 0, rect.right, 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        paint.clearShadowLayer();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
