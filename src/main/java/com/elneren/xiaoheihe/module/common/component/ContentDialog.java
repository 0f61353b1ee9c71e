/*
 * Shows a caller-supplied view in a swipe-back dialog, either centred and full-width or
 * full-screen. The boolean constructor picks the FullScreenDialog style for full-screen and
 * IxriLinDialog otherwise, and records the flag. onCreate sizes the window only when not
 * full-screen. show applies the full-screen window settings before displaying. The flag must be
 * set before the first show, because onCreate runs then.
 */
package com.elneren.xiaoheihe.module.common.component;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.common.component.swipebacklayout.SwipeBackDialog;
import com.elneren.xiaoheihe.utils.StatusBarUtils;

public class ContentDialog extends SwipeBackDialog {
    private Context context;
    private View contentView;
    private LayoutInflater inflater;
    private boolean fullScreen;

    /**
     * Defaults to full-screen.
     */
    public ContentDialog(@NonNull Context context, View contentView) {
        this(context, true, contentView);
    }

    public View getContentView() {
        return contentView;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = getWindow();
        if (!fullScreen) {
            w.setGravity(Gravity.CENTER);
            // Clearing the decor padding lets the MATCH_PARENT width reach the window edges
            // instead of stopping at the theme's inset.
            w.getDecorView().setPadding(0, 0, 0, 0);
            //设置对话框大小
            WindowManager.LayoutParams layoutParams = w.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            w.setAttributes(layoutParams);
        }
        setContentView(contentView);
    }

    @Override
    public void show() {
        if (fullScreen) {
            StatusBarUtils.applyFullScreen(getWindow());
        }
        super.show();
    }

    public ContentDialog(@NonNull Context context, boolean fullScreen, View contentView) {
        this(context, fullScreen ? R.style.FullScreenDialog : R.style.IxriLinDialog, contentView);
        setFullScreen(fullScreen);
    }

    /**
     * Takes the theme directly and leaves fullScreen false, so the dialog gets the centred sizing
     * unless setFullScreen(true) is called before show.
     */
    public ContentDialog(@NonNull Context context, @StyleRes int theme, View contentView) {
        super(context, theme);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = contentView;
    }
}
