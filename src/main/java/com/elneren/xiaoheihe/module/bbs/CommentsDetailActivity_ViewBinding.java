package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.common.component.shinebuttonlib.ShineButton;
import com.elneren.xiaoheihe.module.expression.widget.ExpressionEditText;
import com.elneren.xiaoheihe.view.ShootEmojiView;
import com.elneren.xiaoheihe.view.ViewPagerFixed;

public class CommentsDetailActivity_ViewBinding implements Unbinder {
    private CommentsDetailActivity target;

    @UiThread
    public CommentsDetailActivity_ViewBinding(CommentsDetailActivity target, View source) {
        this.target = target;
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.cl, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
        target.iv_add_img = Utils.findRequiredViewAsType(source, R.id.iv_add_img, "field 'iv_add_img'", ImageView.class);
        target.iv_at = Utils.findRequiredViewAsType(source, R.id.iv_at, "field 'iv_at'", ImageView.class);
        target.iv_expression = Utils.findRequiredViewAsType(source, R.id.iv_expression, "field 'iv_expression'", ImageView.class);
        target.fl_expression = Utils.findRequiredViewAsType(source, R.id.fl_expression, "field 'fl_expression'", FrameLayout.class);
        target.cb_forward_to_timeline = Utils.findRequiredViewAsType(source, R.id.cb_forward_to_timeline, "field 'cb_forward_to_timeline'", CheckBox.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_forward_tips, "field 'tvTips'", TextView.class);
        target.mEditCommentEditPicRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_edit_comment_edit_pic, "field 'mEditCommentEditPicRecyclerView'", RecyclerView.class);
        target.mEditCommentReplyFloorView = Utils.findRequiredView(source, R.id.vg_edit_comment_reply_floor, "field 'mEditCommentReplyFloorView'");
        target.mEditCommentReplyFloorMsgTextView = Utils.findRequiredViewAsType(source, R.id.tv_edit_comment_reply_floor_msg, "field 'mEditCommentReplyFloorMsgTextView'", TextView.class);
        target.mEditCommentReplyFloorAvatarImageView = Utils.findRequiredViewAsType(source, R.id.iv_edit_comment_reply_floor_avatar, "field 'mEditCommentReplyFloorAvatarImageView'", ImageView.class);
        target.mEditCommentContainer = Utils.findRequiredViewAsType(source, R.id.vg_edit_comment_container, "field 'mEditCommentContainer'", ShootEmojiView.class);
        target.mEditCommentTranslucentLayer = Utils.findRequiredView(source, R.id.v_edit_comment_translucent_layer, "field 'mEditCommentTranslucentLayer'");
        target.mEditCommentEditorView = Utils.findRequiredView(source, R.id.vg_edit_comment_editor, "field 'mEditCommentEditorView'");
        target.mEditCommentView = Utils.findRequiredView(source, R.id.vg_edit_comment, "field 'mEditCommentView'");
        target.mEditCommentNotifyView = Utils.findRequiredView(source, R.id.vg_edit_comment_notify, "field 'mEditCommentNotifyView'");
        target.mEditCommentNotifyMessageTextView = Utils.findRequiredViewAsType(source, R.id.tv_edit_comment_notify_message, "field 'mEditCommentNotifyMessageTextView'", TextView.class);
        target.mEditCommentAwardView = Utils.findRequiredView(source, R.id.vg_edit_comment_award, "field 'mEditCommentAwardView'");
        target.mEditCommentChargeView = Utils.findRequiredView(source, R.id.vg_edit_comment_charge, "field 'mEditCommentChargeView'");
        target.mEditCommentCommentView = Utils.findRequiredView(source, R.id.vg_edit_comment_comment, "field 'mEditCommentCommentView'");
        target.mEditCommentFavorView = Utils.findRequiredView(source, R.id.vg_edit_comment_favor, "field 'mEditCommentFavorView'");
        target.mEditCommentForwardView = Utils.findRequiredView(source, R.id.vg_edit_comment_forward, "field 'mEditCommentForwardView'");
        target.mEditCommentExView = Utils.findRequiredView(source, R.id.vg_edit_comment_ex, "field 'mEditCommentExView'");
        target.mEditCommentExViewNew = Utils.findRequiredView(source, R.id.vg_edit_comment_ex_new, "field 'mEditCommentExViewNew'");
        target.mEditCommentLikeShineButton = Utils.findRequiredViewAsType(source, R.id.sb_edit_comment_award, "field 'mEditCommentLikeShineButton'", ShineButton.class);
        target.mEditCommentChargeShineButton = Utils.findRequiredViewAsType(source, R.id.iv_edit_comment_charge, "field 'mEditCommentChargeShineButton'", ShineButton.class);
        target.mEditCommentFavorShineButton = Utils.findRequiredViewAsType(source, R.id.iv_edit_comment_favor, "field 'mEditCommentFavorShineButton'", ShineButton.class);
        target.mEditCommentChargeNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_edit_comment_charge_num, "field 'mEditCommentChargeNumTextView'", TextView.class);
        target.mEditCommentAwardNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_edit_comment_award_num, "field 'mEditCommentAwardNumTextView'", TextView.class);
        target.mEditCommentCommentImageView = Utils.findRequiredViewAsType(source, R.id.iv_edit_comment_comment, "field 'mEditCommentCommentImageView'", ImageView.class);
        target.mEditCommentCommentTextView = Utils.findRequiredViewAsType(source, R.id.tv_edit_comment_comment_text, "field 'mEditCommentCommentTextView'", TextView.class);
        target.mEditCommentFavorTextView = Utils.findRequiredViewAsType(source, R.id.tv_edit_comment_favor_text, "field 'mEditCommentFavorTextView'", TextView.class);
        target.vgComboTip = Utils.findRequiredView(source, R.id.vg_combo_tip, "field 'vgComboTip'");
        target.mEditCommentEditText = Utils.findRequiredViewAsType(source, R.id.et_edit_comment, "field 'mEditCommentEditText'", ExpressionEditText.class);
        target.mEditCommentSendTextView = Utils.findRequiredViewAsType(source, R.id.tv_edit_comment_send, "field 'mEditCommentSendTextView'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPagerFixed.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentsDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mCoordinatorLayout = null;
        target.iv_add_img = null;
        target.iv_at = null;
        target.iv_expression = null;
        target.fl_expression = null;
        target.cb_forward_to_timeline = null;
        target.tvTips = null;
        target.mEditCommentEditPicRecyclerView = null;
        target.mEditCommentReplyFloorView = null;
        target.mEditCommentReplyFloorMsgTextView = null;
        target.mEditCommentReplyFloorAvatarImageView = null;
        target.mEditCommentContainer = null;
        target.mEditCommentTranslucentLayer = null;
        target.mEditCommentEditorView = null;
        target.mEditCommentView = null;
        target.mEditCommentNotifyView = null;
        target.mEditCommentNotifyMessageTextView = null;
        target.mEditCommentAwardView = null;
        target.mEditCommentChargeView = null;
        target.mEditCommentCommentView = null;
        target.mEditCommentFavorView = null;
        target.mEditCommentForwardView = null;
        target.mEditCommentExView = null;
        target.mEditCommentExViewNew = null;
        target.mEditCommentLikeShineButton = null;
        target.mEditCommentChargeShineButton = null;
        target.mEditCommentFavorShineButton = null;
        target.mEditCommentChargeNumTextView = null;
        target.mEditCommentAwardNumTextView = null;
        target.mEditCommentCommentImageView = null;
        target.mEditCommentCommentTextView = null;
        target.mEditCommentFavorTextView = null;
        target.vgComboTip = null;
        target.mEditCommentEditText = null;
        target.mEditCommentSendTextView = null;
        target.mViewPager = null;
    }
}
