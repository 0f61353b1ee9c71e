/*
 * Binder that fills GiftPopView's avatar and name fields from child views by id and clears them
 * again on unbind.
 */
package com.elneren.xiaoheihe.module.chatroom.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class GiftPopView_ViewBinding implements Unbinder {
    private GiftPopView target;

    @UiThread
    public GiftPopView_ViewBinding(GiftPopView target) {
        // The single-argument form uses the target view itself as the source for the view lookups.
        this(target, target);
    }

    @UiThread
    public GiftPopView_ViewBinding(GiftPopView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. The description string names the field in that error.
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftPopView target = this.target;
        // Clearing target right after this check makes a second unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_avatar = null;
        target.tv_name = null;
    }
}
