/*
 * Looks up the activity's level text view and message-level layout in a source view and stores
 * them on the activity, then sets both fields back to null on unbind. The one-argument constructor
 * searches under the window's decor view, and a second unbind throws.
 */
package com.elneren.xiaoheihe.module.chat;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class StrangerMsgSettingActivity_ViewBinding implements Unbinder {
    private StrangerMsgSettingActivity target;

    @UiThread
    public StrangerMsgSettingActivity_ViewBinding(StrangerMsgSettingActivity target) {
        // findRequiredViewAsType throws if either id is missing under the decor view, so the
        // activity's layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StrangerMsgSettingActivity_ViewBinding(StrangerMsgSettingActivity target, View source) {
        this.target = target;

        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.rlMsgLevel = Utils.findRequiredViewAsType(source, R.id.rl_msg_level, "field 'rlMsgLevel'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StrangerMsgSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvLevel = null;
        target.rlMsgLevel = null;
    }
}
