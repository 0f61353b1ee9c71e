/*
 * Connects and releases the ViewPager field of GamePreviewListActivity. The constructors look up
 * the view with id vp and assign it, and unbind clears the field again.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class GamePreviewListActivity_ViewBinding implements Unbinder {
    private GamePreviewListActivity target;

    @UiThread
    public GamePreviewListActivity_ViewBinding(GamePreviewListActivity target) {
        // The one-argument form searches the window's decor view, which covers the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GamePreviewListActivity_ViewBinding(GamePreviewListActivity target, View source) {
        this.target = target;

        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GamePreviewListActivity target = this.target;
        // A second unbind fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp = null;
    }
}
