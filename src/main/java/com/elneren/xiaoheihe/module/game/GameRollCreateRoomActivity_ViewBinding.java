/*
 * Looks up the create-room screen's views in a given root view and stores them in the activity's
 * fields, then clears those fields on unbind. The one-argument constructor uses the window's decor
 * view as the root, so it must run after the content view is set. Each lookup throws if its id is
 * missing, with the quoted field name in the message. The typed lookups also throw if the view has
 * another type. unbind works once per instance; a second call throws.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.account.component.SettingItemView;

public class GameRollCreateRoomActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null marks the bindings as already cleared.
     */
    private GameRollCreateRoomActivity target;

    @UiThread
    public GameRollCreateRoomActivity_ViewBinding(GameRollCreateRoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameRollCreateRoomActivity_ViewBinding(GameRollCreateRoomActivity target, View source) {
        this.target = target;

        // Lookups without a class argument assign a plain View, while the typed ones below cast
        // the found view to the given class.
        target.mItemTitleView = Utils.findRequiredView(source, R.id.vg_item_title, "field 'mItemTitleView'");
        target.mItemListRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_item_list, "field 'mItemListRecyclerView'", RecyclerView.class);
        target.mRollTimeView = Utils.findRequiredView(source, R.id.vg_roll_time, "field 'mRollTimeView'");
        target.mRollTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_roll_time, "field 'mRollTimeTextView'", TextView.class);
        target.mGetPrizeUserNumEditText = Utils.findRequiredViewAsType(source, R.id.et_get_prize_user_num, "field 'mGetPrizeUserNumEditText'", EditText.class);
        target.mRollLimitView = Utils.findRequiredView(source, R.id.vg_roll_limit, "field 'mRollLimitView'");
        target.vg_roll_encryption_switch = Utils.findRequiredViewAsType(source, R.id.vg_roll_encryption_switch, "field 'vg_roll_encryption_switch'", SettingItemView.class);
        target.mRollNeedPwdView = Utils.findRequiredView(source, R.id.vg_roll_need_pwd, "field 'mRollNeedPwdView'");
        target.mRollNeedPwdEditText = Utils.findRequiredViewAsType(source, R.id.et_roll_need_pwd, "field 'mRollNeedPwdEditText'", EditText.class);
        target.mRollRoomDescEditText = Utils.findRequiredViewAsType(source, R.id.et_roll_room_desc, "field 'mRollRoomDescEditText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameRollCreateRoomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so the guard above sees null on
        // any later call.
        this.target = null;

        target.mItemTitleView = null;
        target.mItemListRecyclerView = null;
        target.mRollTimeView = null;
        target.mRollTimeTextView = null;
        target.mGetPrizeUserNumEditText = null;
        target.mRollLimitView = null;
        target.vg_roll_encryption_switch = null;
        target.mRollNeedPwdView = null;
        target.mRollNeedPwdEditText = null;
        target.mRollRoomDescEditText = null;
    }
}
