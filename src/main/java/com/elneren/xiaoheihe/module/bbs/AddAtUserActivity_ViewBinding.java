/*
 * Binds and clears AddAtUserActivity's vp field for ButterKnife. Construction looks up R.id.vp in
 * the source view, which is the window's decor view by default, and unbind nulls both the target
 * and the field.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class AddAtUserActivity_ViewBinding implements Unbinder {
    private AddAtUserActivity target;

    @UiThread
    public AddAtUserActivity_ViewBinding(AddAtUserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAtUserActivity addAtUserActivity = this.target;
        if (addAtUserActivity == null) {
            // A second unbind throws instead of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            addAtUserActivity.vp = null;
        }
    }

    @UiThread
    public AddAtUserActivity_ViewBinding(AddAtUserActivity target, View source) {
        this.target = target;
        // A required lookup: a missing or wrongly typed view makes ButterKnife throw here rather
        // than leave vp null.
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }
}
