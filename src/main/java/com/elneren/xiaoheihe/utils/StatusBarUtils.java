package com.elneren.xiaoheihe.utils;

import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import io.reactivex.Observable;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * For content drawn under the status bar.
 */
public class StatusBarUtils {
    /** The system's navigation bar height in px, 0 where the system names none. */
    public static final int navigationBarHeight = navigationBarHeight();

    private static int navigationBarHeight() {
        android.content.res.Resources res = android.content.res.Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The system's status bar height in px, 0 where the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Moves the views' content down by the given height; a null view is skipped. */
    public static void applyStatusBarPadding(int height, View view, View other) {
        for (View v : new View[]{view, other}) {
            if (v != null) {
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop() + height, v.getPaddingRight(), v.getPaddingBottom());
            }
        }
    }

    /** The window fills the screen and draws under a transparent status bar. */
    public static void applyFullScreen(Window window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** A sheet's window draws under a transparent status bar; light: with dark status bar icons. */
    public static void initStatusBar(Window window, boolean light) {
        applyFullScreen(window);
        if (light) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Before a sheet shows: its window takes the whole width, from the top of the screen. */
    public static void prepareWindow(Window window) {
        window.setGravity(android.view.Gravity.TOP);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The page draws under the status bar, coloured color (0: transparent); the bar view below it
     * (the title bar) moves down by the status bar's height.
     */
    public static void setTranslucent(android.app.Activity activity, int color, View bar) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        applyStatusBarPadding(getStatusBarHeight(activity), bar, null);
    }

    /** As setLightMode(Activity, boolean), for a window (a dialog's); none is no change. */
    public static boolean setLightMode(Window window, boolean light) {
        if (window == null) {
            return false;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }

    /** Dark status bar icons (for a light page) or light ones; true once they are set. */
    public static boolean setLightMode(android.app.Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }

    /** The status bar in color, darkened by alpha (0-255). */
    public static void setStatusBarColor(android.app.Activity activity, int color, int alpha) {
        float a = 1 - alpha / 255f;
        int c = android.graphics.Color.argb(255, (int) (android.graphics.Color.red(color) * a),
                (int) (android.graphics.Color.green(color) * a), (int) (android.graphics.Color.blue(color) * a));
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(c);
    }

    /** The status bar in color where its icons can't turn dark: a light colour is darkened to keep them readable. */
    public static void setStatusBarColorCompat(android.app.Activity activity, int color) {
        setStatusBarColor(activity, color, ResourceUtils.isLightColor(color) ? 80 : 0);
    }

    /** A view of the status bar's height in the given colour, to keep content below the bar. */
    public static View createStatusBarView(android.app.Activity activity, int color) {
        View view = new View(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
        view.setBackgroundColor(color);
        return view;
    }

    /** Emits once whether the window's screen has a notch (a display cutout). */
    public static Observable<Object> observeNotch(Window window) {
        return Observable.fromCallable(() -> {
            WindowInsets insets = window.getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? insets.getDisplayCutout() : null;
            return (Object) (cutout != null);
        });
    }

    /** The notch's height in px, 0 without one. */
    public static int getNotchHeight(Context context) {
        if (!(context instanceof android.app.Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        WindowInsets insets = ((android.app.Activity) context).getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
        return cutout != null ? cutout.getSafeInsetTop() : 0;
    }

    public static void showStatusBar(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideStatusBar(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** The page draws under a transparent status bar. */
    public static void setTransparentStatusBar(android.app.Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** A view of the status bar's height and the given colour at the top of root (before other). */
    public static void addStatusBarView(int color, ViewGroup root, View other) {
        View bar = new View(root.getContext());
        bar.setTag(STATUS_BAR_VIEW);
        bar.setBackgroundColor(color);
        root.addView(bar, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(root.getContext())));
    }

    /** Takes away the views that addStatusBarView put in root. */
    public static void clearStatusBarView(ViewGroup root) {
        View bar;
        while ((bar = root.findViewWithTag(STATUS_BAR_VIEW)) != null) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
    }

    private static final String STATUS_BAR_VIEW = "status_bar_view";

    /** The window's system UI flags, to restore them later with setSystemUiState. */
    public static int getSystemUiState(android.app.Activity activity) {
        return activity.getWindow().getDecorView().getSystemUiVisibility();
    }

    public static void setSystemUiState(android.app.Activity activity, int state) {
        activity.getWindow().getDecorView().setSystemUiVisibility(state);
    }

    public static void hideStatusBar(android.app.Activity activity) {
        activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showStatusBar(android.app.Activity activity) {
        activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideNavigationBar(android.app.Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
