/*
 * Looks up the activity's view pager and fullscreen video container in its layout and assigns them
 * to its fields, then clears them again on unbind; the layout must already be set when
 * constructing, and unbind may run only once.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.ViewPagerFixed;

public class GameDetailsActivity_ViewBinding implements Unbinder {
    private GameDetailsActivity target;

    @UiThread
    public GameDetailsActivity_ViewBinding(GameDetailsActivity target) {
        // Searches from the window's decor view, so the whole activity layout is covered.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameDetailsActivity_ViewBinding(GameDetailsActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPagerFixed.class);
        target.mFullscreenVideoContainerView = Utils.findRequiredViewAsType(source, R.id.vg_fullscreen_video_container, "field 'mFullscreenVideoContainerView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameDetailsActivity target = this.target;
        // Clearing target below makes any second unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mFullscreenVideoContainerView = null;
    }
}
