package com.elneren.xiaoheihe.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

public class DisplayUtils {
    /** dp in px at the screen's density. */
    public static int dp2px(float dp) {
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The inverse of dp2px: a length in pixels as dp, rounded. */
    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dp2px under the short name some callers use. */
    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** A filled shape of the colour with round corners of the radius in pixels. */
    public static Drawable getRoundDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** An outline of the colour and stroke width, with round corners of the radius, in pixels. */
    public static Drawable getStrokeDrawable(int radius, int strokeWidth, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(strokeWidth, color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** Shows the divider only while the list is scrolled away from its top. */
    public static void bindScrollDivider(RecyclerView recyclerView, View divider) {
        divider.setVisibility(View.GONE);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                divider.setVisibility(rv.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** Shows the popup over the window of the anchor, from its top-left corner. */
    public static void showPopupWindow(PopupWindow popupWindow, View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The system status bar height in pixels; 0 when the system does not say. */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** A gradient of the given size from startColor to endColor in the orientation's direction. */
    public static android.graphics.drawable.GradientDrawable createGradientDrawable(int width, int height, android.graphics.drawable.GradientDrawable.Orientation orientation, int startColor, int endColor) {
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable(orientation, new int[]{startColor, endColor});
        drawable.setSize(width, height);
        return drawable;
    }

    /**
     * The height the view wants with no limits, measured now (before it is laid out). While the
     * view is being laid out it is its laid-out height: a list measured again there would bind
     * its rows again, and a row that asks for its list's height as it is bound would recurse.
     */
    public static int getViewHeight(View view) {
        if (view.isInLayout()) {
            return view.getHeight();
        }
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    /** The width the view wants with no limits, measured now (before it is laid out). */
    public static int getViewWidth(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    public static float getTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    /** A left-to-right gradient with round corners of the radius in pixels. */
    public static Drawable getRoundRectDrawable(int radius, int startColor, int endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** As above with a radius per corner (8 values, as GradientDrawable.setCornerRadii takes). */
    public static Drawable getRoundRectDrawable(float[] radii, int startColor, int endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        drawable.setCornerRadii(radii);
        return drawable;
    }

    /** A filled triangle of the size in pixels; direction 2 points right, otherwise it points up. */
    public static Drawable getTriangleDrawable(int width, int height, int direction, int color) {
        Path path = new Path();
        if (direction == 2) {
            path.moveTo(0, 0);
            path.lineTo(width, height / 2f);
            path.lineTo(0, height);
        } else {
            path.moveTo(0, height);
            path.lineTo(width / 2f, 0);
            path.lineTo(width, height);
        }
        path.close();
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, width, height));
        drawable.getPaint().setColor(color);
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        return drawable;
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    /** Sets the margins in pixels; the view must have margin layout params. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        view.setLayoutParams(lp);
    }

    /** Focuses the field and opens the keyboard for it. */
    public static void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** A tag drawn as a drawable: the text, centred in the given face, size and colour, on a rounded background. */
    public static Drawable getTextTagDrawable(final int width, final int textColor, final String text, final android.graphics.Typeface typeface,
                                              final int textSize, final int bgColor, final int radius) {
        return new Drawable() {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void draw(android.graphics.Canvas canvas) {
                android.graphics.Rect b = getBounds();
                paint.setColor(bgColor);
                canvas.drawRoundRect(new android.graphics.RectF(b), radius, radius, paint);
                paint.setColor(textColor);
                paint.setTypeface(typeface);
                paint.setTextSize(textSize);
                paint.setTextAlign(Paint.Align.CENTER);
                Paint.FontMetrics fm = paint.getFontMetrics();
                canvas.drawText(text != null ? text : "", b.exactCenterX(), b.exactCenterY() - (fm.ascent + fm.descent) / 2, paint);
            }

            @Override
            public int getIntrinsicWidth() {
                return width;
            }

            @Override
            public void setAlpha(int alpha) {
                paint.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(android.graphics.ColorFilter colorFilter) {
                paint.setColorFilter(colorFilter);
            }

            @Override
            public int getOpacity() {
                return android.graphics.PixelFormat.TRANSLUCENT;
            }
        };
    }

    /** Backgrounds of a segmented tab row: the first, middle and last tab, checked ones filled. */
    public static Drawable getLeftTabDrawable(Context context) {
        return segmentTab(context, 1);
    }

    public static Drawable getMiddleTabDrawable(Context context) {
        return segmentTab(context, 0);
    }

    public static Drawable getRightTabDrawable(Context context) {
        return segmentTab(context, 2);
    }

    private static Drawable segmentTab(Context context, int side) {
        float r = dp2px(context, 4);
        float[] radii = side == 1 ? new float[]{r, r, 0, 0, 0, 0, r, r} : side == 2 ? new float[]{0, 0, r, r, r, r, 0, 0} : new float[8];
        android.graphics.drawable.StateListDrawable states = new android.graphics.drawable.StateListDrawable();
        states.addState(new int[]{android.R.attr.state_checked}, segment(context, radii, true));
        states.addState(new int[]{}, segment(context, radii, false));
        return states;
    }

    private static GradientDrawable segment(Context context, float[] radii, boolean checked) {
        int color = context.getResources().getColor(com.elneren.xiaoheihe.R.color.interactive_color);
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadii(radii);
        d.setColor(checked ? color : android.graphics.Color.TRANSPARENT);
        d.setStroke(dp2px(context, 1), color);
        return d;
    }

    /** Lets the input be typed into again. */
    public static void enableEdit(android.widget.EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.setCursorVisible(true);
        }
    }

    /** Makes the input read-only (shown as text). */
    public static void disableEdit(android.widget.EditText editText) {
        if (editText != null) {
            editText.clearFocus();
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setCursorVisible(false);
        }
    }

    /** The colour with its alpha set to the fraction (0..1). */
    public static int withAlpha(float fraction, int color) {
        int alpha = Math.round(Math.max(0f, Math.min(1f, fraction)) * 255);
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /** The colour at the fraction (0..1) of the way from one colour to the other. */
    public static int blendColor(float fraction, int from, int to) {
        float f = Math.max(0f, Math.min(1f, fraction));
        int a = Math.round(android.graphics.Color.alpha(from) + (android.graphics.Color.alpha(to) - android.graphics.Color.alpha(from)) * f);
        int r = Math.round(android.graphics.Color.red(from) + (android.graphics.Color.red(to) - android.graphics.Color.red(from)) * f);
        int g = Math.round(android.graphics.Color.green(from) + (android.graphics.Color.green(to) - android.graphics.Color.green(from)) * f);
        int b = Math.round(android.graphics.Color.blue(from) + (android.graphics.Color.blue(to) - android.graphics.Color.blue(from)) * f);
        return android.graphics.Color.argb(a, r, g, b);
    }
}
