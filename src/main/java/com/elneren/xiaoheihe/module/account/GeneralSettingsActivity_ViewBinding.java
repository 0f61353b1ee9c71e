/*
 * Butter Knife binding for GeneralSettingsActivity. The constructor looks up the three setting
 * rows under a root view and assigns them to the activity's fields, and unbind sets those fields
 * back to null. The binding holds the target until unbind, which can succeed only once.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.account.component.SettingItemView;

public class GeneralSettingsActivity_ViewBinding implements Unbinder {
    private GeneralSettingsActivity target;

    @UiThread
    public GeneralSettingsActivity_ViewBinding(GeneralSettingsActivity target) {
        // With no source view given, lookups run against the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GeneralSettingsActivity_ViewBinding(GeneralSettingsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the
        // view is not a SettingItemView.
        target.vg_dark_mode =
                Utils.findRequiredViewAsType(source, R.id.vg_dark_mode, "field 'vg_dark_mode'", SettingItemView.class);
        target.vg_save_network_traffic = Utils.findRequiredViewAsType(source, R.id.vg_save_network_traffic,
                "field 'vg_save_network_traffic'", SettingItemView.class);
        target.vg_clear_cache =
                Utils.findRequiredViewAsType(source, R.id.vg_clear_cache, "field 'vg_clear_cache'",
                        SettingItemView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GeneralSettingsActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vg_dark_mode = null;
        target.vg_save_network_traffic = null;
        target.vg_clear_cache = null;
    }
}
