/*
 * Connects GameCommentsActivity's annotated view fields to the views in its layout. The
 * constructor looks up the pager and the two write-comment views by id and assigns them to the
 * target activity. unbind sets the same fields back to null and can run only once.
 */
package com.elneren.xiaoheihe.module.game;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class GameCommentsActivity_ViewBinding implements Unbinder {
  private GameCommentsActivity target;

  @UiThread
  public GameCommentsActivity_ViewBinding(GameCommentsActivity commentsActivity) {
    // Uses the window's decor view as the root, so it only finds views after the activity has
    // called setContentView.
    this(commentsActivity, commentsActivity.getWindow().getDecorView());
  }

  @UiThread
  public GameCommentsActivity_ViewBinding(GameCommentsActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout, and its message names the
    // field that could not be filled.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    target.mWriteCommentView = Utils.findRequiredView(source, R.id.vg_write_comment, "field 'mWriteCommentView'");
    target.mWriteCommentShadowView = Utils.findRequiredView(source, R.id.vg_write_comment_shadow,
        "field 'mWriteCommentShadowView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    GameCommentsActivity target = this.target;
    // A second unbind call fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException(
        "Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mWriteCommentView = null;
    target.mWriteCommentShadowView = null;
  }
}
