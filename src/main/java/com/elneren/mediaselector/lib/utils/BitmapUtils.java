package com.elneren.mediaselector.lib.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** Draws bitmaps and drawables onto new bitmaps. */
public class BitmapUtils {
    /** A height x width bitmap with first drawn at (firstX, firstY) and second over it at (secondX, secondY). */
    public static Bitmap mergeBitmap(int height, int width, Bitmap first, float firstX, float firstY,
                                     Bitmap second, float secondX, float secondY) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(first, firstX, firstY, null);
        canvas.drawBitmap(second, secondX, secondY, null);
        return result;
    }

    /** The drawable drawn over a width x height bitmap. */
    public static Bitmap createColorBitmap(Drawable drawable, int width, int height) {
        Bitmap result = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, result.getWidth(), result.getHeight());
        drawable.draw(new Canvas(result));
        return result;
    }
}
