/*
 * Butterknife view binding for GameScriptKillRoleDetailActivity. It finds the image, name, gender,
 * age and description views by id and assigns them to the activity's fields, and unbind sets each
 * back to null.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class GameScriptKillRoleDetailActivity_ViewBinding implements Unbinder {
    private GameScriptKillRoleDetailActivity target;

    @UiThread
    public GameScriptKillRoleDetailActivity_ViewBinding(GameScriptKillRoleDetailActivity target) {
        // Uses the window's decor view as the root when no source view is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameScriptKillRoleDetailActivity_ViewBinding(GameScriptKillRoleDetailActivity target, View source) {
        this.target = target;

        // Each lookup is a required one, so a layout missing any of these ids fails here with a
        // message naming the field.
        target.mImageImageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImageImageView'", ImageView.class);
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTextView'", TextView.class);
        target.mGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mGender'", TextView.class);
        target.mAgeTextView = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mAgeTextView'", TextView.class);
        target.mDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameScriptKillRoleDetailActivity target = this.target;
        // Guards against a double unbind; target is cleared right after this check, so a second
        // call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageImageView = null;
        target.mNameTextView = null;
        target.mGender = null;
        target.mAgeTextView = null;
        target.mDescTextView = null;
    }
}
