/*
 * Wires a FeedBackActivity's view fields to views found by id in a view tree, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view, so it
 * can only run after the activity's content view is set. The two-argument constructor can search
 * any root view. Each lookup either assigns a view of the requested class to its field or fails
 * during construction with an exception that names the field, so a layout missing any of these ids
 * cannot be bound. After unbind the activity's bound fields are all null.
 */
package com.elneren.xiaoheihe.module.account;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FeedBackActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null also marks the bindings as
     * cleared.
     */
    private FeedBackActivity target;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
        this.target = target;

        // Ids and field names do not always match, for example rv goes to mRecyclerView and
        // rl_root goes to rootview below. A renamed layout id therefore has to be changed here as
        // well as in the layout.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // translucent_layer, view_empty and vg_edit_comment_award are fetched as plain View with
        // no class check, so the layout may use any view type for them.
        target.translucent_layer = Utils.findRequiredView(source, R.id.translucent_layer, "field 'translucent_layer'");
        target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
        target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.et_edit_comment = Utils.findRequiredViewAsType(source, R.id.et_edit_comment, "field 'et_edit_comment'", EditText.class);
        target.rv_edit_pic = Utils.findRequiredViewAsType(source, R.id.rv_edit_pic, "field 'rv_edit_pic'", RecyclerView.class);
        target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
        target.vg_editor_x = Utils.findRequiredViewAsType(source, R.id.vg_editor_x, "field 'vg_editor_x'", LinearLayout.class);
        target.vg_editor = Utils.findRequiredViewAsType(source, R.id.vg_editor, "field 'vg_editor'", LinearLayout.class);
        target.vg_edit_comment_award = Utils.findRequiredView(source, R.id.vg_edit_comment_award, "field 'vg_edit_comment_award'");
        target.iv_edit_comment_award = Utils.findRequiredViewAsType(source, R.id.iv_edit_comment_award, "field 'iv_edit_comment_award'", ImageView.class);
        target.vg_edit_comment = Utils.findRequiredViewAsType(source, R.id.vg_edit_comment, "field 'vg_edit_comment'", LinearLayout.class);
        target.iv_reply_floor_avatar = Utils.findRequiredViewAsType(source, R.id.iv_reply_floor_avatar, "field 'iv_reply_floor_avatar'", ImageView.class);
        target.tv_reply_floor_msg = Utils.findRequiredViewAsType(source, R.id.tv_reply_floor_msg, "field 'tv_reply_floor_msg'", TextView.class);
        target.vg_reply_floor = Utils.findRequiredViewAsType(source, R.id.vg_reply_floor, "field 'vg_reply_floor'", LinearLayout.class);
        target.vg_edit_comment_container = Utils.findRequiredViewAsType(source, R.id.vg_edit_comment_container, "field 'vg_edit_comment_container'", RelativeLayout.class);
        target.rootview = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rootview'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackActivity target = this.target;
        // A second unbind fails here instead of quietly nulling fields on an already released
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so any later call hits the check
        // above.
        this.target = null;

        // Nulling every field lets the activity drop its references to the layout's views.
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.translucent_layer = null;
        target.view_empty = null;
        target.iv_empty = null;
        target.tv_empty = null;
        target.et_edit_comment = null;
        target.rv_edit_pic = null;
        target.tv_send = null;
        target.vg_editor_x = null;
        target.vg_editor = null;
        target.vg_edit_comment_award = null;
        target.iv_edit_comment_award = null;
        target.vg_edit_comment = null;
        target.iv_reply_floor_avatar = null;
        target.tv_reply_floor_msg = null;
        target.vg_reply_floor = null;
        target.vg_edit_comment_container = null;
        target.rootview = null;
    }
}
