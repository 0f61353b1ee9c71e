/*
 * ButterKnife binding for SteamAcceptBotActivity's status text, which must be a MarqueeTextView
 * with id tv_status. The one-argument constructor looks it up from the window's decor view, so the
 * content view must be set before binding. unbind nulls the field and throws IllegalStateException
 * if called a second time.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.MarqueeTextView;

public class SteamAcceptBotActivity_ViewBinding implements Unbinder {
    private SteamAcceptBotActivity target;

    @UiThread
    public SteamAcceptBotActivity_ViewBinding(SteamAcceptBotActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SteamAcceptBotActivity_ViewBinding(SteamAcceptBotActivity target, View source) {
        this.target = target;

        target.mStatusTextView = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTextView'", MarqueeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SteamAcceptBotActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusTextView = null;
    }
}
