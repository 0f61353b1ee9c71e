package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import androidx.annotation.i;
import androidx.annotation.x0;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.g;

import com.elneren.xiaoheihe.R;

/**
 * Binds and clears the vp field of AddAtUserActivity.
 */
public class AddAtUserActivity_ViewBinding implements Unbinder {
    private AddAtUserActivity target;

    @x0
    public AddAtUserActivity_ViewBinding(AddAtUserActivity target) {
        // Binds against the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @i
    public void unbind() {
        AddAtUserActivity addAtUserActivity = this.target;
        if (addAtUserActivity == null) {
            // A second unbind call throws instead of being ignored.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            addAtUserActivity.vp = null;
        }
    }

    @x0
    public AddAtUserActivity_ViewBinding(AddAtUserActivity target, View source) {
        this.target = target;
        target.vp = g.f(source, R.id.vp, "field 'vp'", ViewPager.class);
    }
}
