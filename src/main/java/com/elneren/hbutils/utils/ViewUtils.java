package com.elneren.hbutils.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.utils.DisplayUtils;

/**
 * Sizes of views and of the screen. The conversions are DisplayUtils's.
 */
public class ViewUtils {
    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DisplayUtils.getScreenHeight(context);
    }

    public static int getViewHeight(View view) {
        return DisplayUtils.getViewHeight(view);
    }

    /**
     * Draws the view's text (an icon glyph) in the app's icon font with the given style. The icon
     * font is not in the tree, so the view keeps its own typeface and only takes the style.
     */
    public static void setIconFont(TextView view, int style) {
        view.setTypeface(view.getTypeface(), style);
    }

    /**
     * The text font by its number: 0 the bold face of the figures on the data pages, 1 bold,
     * 2 italic, 3 bold italic, any other number the plain face. The app ships no font files, so
     * these are the system faces.
     */
    public static void setFont(TextView textView, int font) {
        textView.setTypeface(getTypeface(font));
    }

    /** The face that setFont gives a number. */
    public static Typeface getTypeface(int font) {
        return font == 0 ? Typeface.DEFAULT_BOLD : Typeface.create(Typeface.DEFAULT, font >= 1 && font <= 3 ? font : Typeface.NORMAL);
    }

    public static void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    /** Caps the lines of a text, ending a longer one with an ellipsis. */
    public static void setMaxLines(TextView textView, int lines) {
        textView.setMaxLines(lines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /** What a rounded corner is drawn on; images take the standard image radius. */
    public enum ViewType {
        IMAGE, CARD
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** A text size in sp for the app's text scale; the app keeps the system's, so as given. */
    public static float scaleTextSize(Context context, float sp) {
        return sp;
    }

    /**
     * The corner radius of a view of the given size in px: an eighteenth of its shorter side,
     * at least 2dp for images and 4dp for cards.
     */
    public static int getCornerRadius(Context context, int width, int height, ViewType type) {
        int min = dp2px(context, type == ViewType.IMAGE ? 2f : 4f);
        return Math.max(min, Math.min(width, height) / 18);
    }

    public static int getCornerRadius(Context context, int width, int height) {
        return getCornerRadius(context, width, height, ViewType.IMAGE);
    }

    /** The image corner radius for the view's laid-out (or else its layout params') size. */
    public static int getCornerRadius(Context context, View view) {
        int width = view.getWidth() > 0 || view.getLayoutParams() == null ? view.getWidth() : view.getLayoutParams().width;
        int height = view.getHeight() > 0 || view.getLayoutParams() == null ? view.getHeight() : view.getLayoutParams().height;
        return getCornerRadius(context, width, height, ViewType.IMAGE);
    }

    /** The width that the paint needs for the text, in px. */
    public static float getTextWidth(android.graphics.Paint paint, String text) {
        return text == null ? 0f : paint.measureText(text);
    }

    /**
     * Shows emptyView instead of the list while the list's adapter has no rows; follows the
     * adapter's changes.
     */
    public static void bindEmptyView(androidx.recyclerview.widget.RecyclerView recyclerView, View emptyView) {
        androidx.recyclerview.widget.RecyclerView.AdapterDataObserver observer = new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                boolean empty = adapter == null || adapter.getItemCount() == 0;
                emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        };
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().registerAdapterDataObserver(observer);
            observer.onChanged();
        }
    }

    /** A filled circle of the given diameter and colour (an icon's background). */
    public static android.graphics.drawable.Drawable getCircleDrawable(int size, int color) {
        android.graphics.drawable.GradientDrawable circle = new android.graphics.drawable.GradientDrawable();
        circle.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        circle.setColor(color);
        circle.setSize(size, size);
        return circle;
    }

    /** Dims the view while it is pressed (style 0: half transparent). */
    public static void setTouchFeedback(View view, int style) {
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.5f);
            } else if (event.getAction() == android.view.MotionEvent.ACTION_UP || event.getAction() == android.view.MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1f);
            }
            return false;
        });
    }

    /** A top-to-bottom gradient from startColor to endColor, its corners rounded by radius px. */
    public static android.graphics.drawable.GradientDrawable createGradientDrawable(int radius, int startColor, int endColor) {
        return createVerticalGradientDrawable(radius, startColor, endColor);
    }

    public static android.graphics.drawable.GradientDrawable createVerticalGradientDrawable(int radius, int startColor, int endColor) {
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable(
                android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
