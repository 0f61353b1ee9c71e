/*
 * Binds MyHriceActivity's @BindView fields to views found by id and clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * each id under sourceView and assigns the field. unbind sets every bound field back to null and
 * may be called only once; a second call throws.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class MyHriceActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; this is how a repeated unbind is detected.
     */
    private MyHriceActivity activity;

    @UiThread
    public MyHriceActivity_ViewBinding(MyHriceActivity activity) {
        // The decor view is the window's root, so the ids of the layout set by setContentView are
        // found under it. It must run after setContentView.
        this(activity, activity.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        MyHriceActivity target = activity;
        if (target == null) {
            // Thrown on a second unbind, because the first one already set activity to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the binding no longer refers to the activity even though
        // the fields are still being reset.
        activity = null;

        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_balance = null;
        target.vg_subtitle = null;
        target.tv_confirm = null;
        target.mRecyclerView = null;
        target.tv_tips = null;
        target.tv_agreement = null;
    }

    @UiThread
    public MyHriceActivity_ViewBinding(MyHriceActivity activity, View sourceView) {
        this.activity = activity;

        // findRequiredViewAsType fails when an id is absent or its view has the wrong type. The
        // quoted text names the field in that failure.
        activity.iv_avatar = Utils.findRequiredViewAsType(sourceView, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        activity.tv_name = Utils.findRequiredViewAsType(sourceView, R.id.tv_name, "field 'tv_name'", TextView.class);
        activity.tv_balance = Utils.findRequiredViewAsType(sourceView, R.id.tv_balance, "field 'tv_balance'", TextView.class);
        activity.vg_subtitle = Utils.findRequiredViewAsType(sourceView, R.id.vg_subtitle, "field 'vg_subtitle'", ViewGroup.class);
        activity.tv_confirm = Utils.findRequiredViewAsType(sourceView, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        activity.mRecyclerView = Utils.findRequiredViewAsType(sourceView, R.id.rv_price, "field 'mRecyclerView'", RecyclerView.class);
        activity.tv_tips = Utils.findRequiredViewAsType(sourceView, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        activity.tv_agreement = Utils.findRequiredViewAsType(sourceView, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    }
}
