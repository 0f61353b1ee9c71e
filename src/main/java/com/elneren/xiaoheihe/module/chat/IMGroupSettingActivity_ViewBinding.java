/*
 * Connects the five view fields of IMGroupSettingActivity to their views by id, and sets them back
 * to null on unbind.
 */
package com.elneren.xiaoheihe.module.chat;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.SwitchButton.SwitchButton;

public class IMGroupSettingActivity_ViewBinding implements Unbinder {
    private IMGroupSettingActivity target;

    @UiThread
    public IMGroupSettingActivity_ViewBinding(IMGroupSettingActivity imGroupSettingActivity) {
        // With only the activity given, views are looked up from its window's decor view.
        this(imGroupSettingActivity, imGroupSettingActivity.getWindow().getDecorView());
    }

    @UiThread
    public IMGroupSettingActivity_ViewBinding(IMGroupSettingActivity imGroupSettingActivity, View view) {
        this.target = imGroupSettingActivity;
        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name appears in that error.
        imGroupSettingActivity.sb_msg_not_notice = Utils.findRequiredViewAsType(view, R.id.sb_msg_not_notice, "field 'sb_msg_not_notice'", SwitchButton.class);
        imGroupSettingActivity.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", TextView.class);
        imGroupSettingActivity.rl_name = Utils.findRequiredViewAsType(view, R.id.rl_name, "field 'rl_name'", RelativeLayout.class);
        imGroupSettingActivity.rl_delete = Utils.findRequiredViewAsType(view, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
        imGroupSettingActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv_member, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IMGroupSettingActivity imGroupSettingActivity = this.target;
        // A second unbind call throws, since target was cleared by the first.
        if (imGroupSettingActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first is what makes a later unbind call fail; the fields are then
            // set to null.
            this.target = null;
            imGroupSettingActivity.sb_msg_not_notice = null;
            imGroupSettingActivity.tv_name = null;
            imGroupSettingActivity.rl_name = null;
            imGroupSettingActivity.rl_delete = null;
            imGroupSettingActivity.mRecyclerView = null;
        }
    }
}
