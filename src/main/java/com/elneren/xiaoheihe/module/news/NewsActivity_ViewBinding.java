/*
 * Binds the views of NewsActivity's layout to the activity's fields, and clears them again in
 * unbind. The one-argument constructor delegates to the two-argument one, using the window's decor
 * view as the root for every id lookup. Each lookup writes straight into a field of the target.
 * unbind may run only once, because it nulls target before clearing the fields.
 */
package com.elneren.xiaoheihe.module.news;

import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.common.component.shinebuttonlib.ShineButton;

public class NewsActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind. Null afterwards, which is how a repeated unbind is
   * detected.
   */
  private NewsActivity target;

  @androidx.annotation.UiThread
  public NewsActivity_ViewBinding(NewsActivity target) {
    // The decor view is the root of the whole window, so the content view must already be set.
    // Otherwise the required lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @androidx.annotation.UiThread
  public NewsActivity_ViewBinding(NewsActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails if the id is absent or the view is not of the
    // given class. The quoted field name is used in that error message.
    target.vpNewsTag = Utils.findRequiredViewAsType(source, R.id.vp_news_tag, "field 'vpNewsTag'", ViewPager.class);
    // Plain findRequiredView returns an untyped View, so these fields only need to be present, not
    // of a particular widget type.
    target.mEditCommentContainer = Utils.findRequiredView(source, R.id.vg_edit_comment_container, "field 'mEditCommentContainer'");
    target.mEditCommentView = Utils.findRequiredView(source, R.id.vg_edit_comment, "field 'mEditCommentView'");
    target.mEditCommentTranslucentLayer = Utils.findRequiredView(source, R.id.v_edit_comment_translucent_layer, "field 'mEditCommentTranslucentLayer'");
    target.mEditCommentAwardView = Utils.findRequiredView(source, R.id.vg_edit_comment_award, "field 'mEditCommentAwardView'");
    target.sb_edit_comment_award = Utils.findRequiredViewAsType(source, R.id.sb_edit_comment_award, "field 'sb_edit_comment_award'", ShineButton.class);
    target.mEditCommentAwardNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_edit_comment_award_num, "field 'mEditCommentAwardNumTextView'", TextView.class);
    target.mEditCommentCommentView = Utils.findRequiredView(source, R.id.vg_edit_comment_comment, "field 'mEditCommentCommentView'");
    target.mEditCommentCommentImageView = Utils.findRequiredViewAsType(source, R.id.iv_edit_comment_comment, "field 'mEditCommentCommentImageView'", ImageView.class);
    target.mEditCommentCommentNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_edit_comment_comment_num, "field 'mEditCommentCommentNumTextView'", TextView.class);
    target.mEditCommentEditorView = Utils.findRequiredView(source, R.id.vg_edit_comment_editor, "field 'mEditCommentEditorView'");
    target.mEditCommentEditText = Utils.findRequiredViewAsType(source, R.id.et_edit_comment, "field 'mEditCommentEditText'", EditText.class);
    target.mEditCommentExView = Utils.findRequiredView(source, R.id.vg_edit_comment_ex, "field 'mEditCommentExView'");
    target.mEditCommentEditPicRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_edit_comment_edit_pic, "field 'mEditCommentEditPicRecyclerView'", RecyclerView.class);
    target.mEditCommentSendTextView = Utils.findRequiredViewAsType(source, R.id.tv_edit_comment_send, "field 'mEditCommentSendTextView'", TextView.class);
    target.mEditCommentReplyFloorView = Utils.findRequiredView(source, R.id.vg_edit_comment_reply_floor, "field 'mEditCommentReplyFloorView'");
    target.mEditCommentReplyFloorAvatarImageView = Utils.findRequiredViewAsType(source, R.id.iv_edit_comment_reply_floor_avatar, "field 'mEditCommentReplyFloorAvatarImageView'", ImageView.class);
    target.mEditCommentReplyFloorMsgTextView = Utils.findRequiredViewAsType(source, R.id.tv_edit_comment_reply_floor_msg, "field 'mEditCommentReplyFloorMsgTextView'", TextView.class);
  }

  @Override
  @androidx.annotation.CallSuper
  public void unbind() {
    // A local copy keeps the activity reachable for clearing the fields after the member is
    // nulled.
    NewsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling before the field clears means a second call throws at the check above instead of
    // running again.
    this.target = null;

    // Dropping each view reference stops the activity from using or holding views of a released
    // layout.
    target.vpNewsTag = null;
    target.mEditCommentContainer = null;
    target.mEditCommentView = null;
    target.mEditCommentTranslucentLayer = null;
    target.mEditCommentAwardView = null;
    target.sb_edit_comment_award = null;
    target.mEditCommentAwardNumTextView = null;
    target.mEditCommentCommentView = null;
    target.mEditCommentCommentImageView = null;
    target.mEditCommentCommentNumTextView = null;
    target.mEditCommentEditorView = null;
    target.mEditCommentEditText = null;
    target.mEditCommentExView = null;
    target.mEditCommentEditPicRecyclerView = null;
    target.mEditCommentSendTextView = null;
    target.mEditCommentReplyFloorView = null;
    target.mEditCommentReplyFloorAvatarImageView = null;
    target.mEditCommentReplyFloorMsgTextView = null;
  }
}
