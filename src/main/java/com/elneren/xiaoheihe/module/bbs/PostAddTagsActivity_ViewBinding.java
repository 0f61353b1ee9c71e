package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** The binding of PostAddTagsActivity's @BindView fields (what ButterKnife's processor makes). */
public class PostAddTagsActivity_ViewBinding implements Unbinder {
  private PostAddTagsActivity target;

  @UiThread
  public PostAddTagsActivity_ViewBinding(PostAddTagsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostAddTagsActivity_ViewBinding(PostAddTagsActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mMyTagsLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_my_tags, "field 'mMyTagsLinearLayout'", LinearLayout.class);
    target.mRecommendTagsView = Utils.findRequiredView(source, R.id.vg_recommend_tags, "field 'mRecommendTagsView'");
    target.mMyTagsView = Utils.findRequiredView(source, R.id.vg_my_tags, "field 'mMyTagsView'");
    target.mMyTagsNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_my_tags_num, "field 'mMyTagsNumTextView'", TextView.class);
    target.mRecommendTagsLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_recommend_tags, "field 'mRecommendTagsLinearLayout'", LinearLayout.class);
    target.mAddTagEditText = Utils.findRequiredViewAsType(source, R.id.et_add_tag, "field 'mAddTagEditText'", EditText.class);
    target.mAddTagTextView = Utils.findRequiredViewAsType(source, R.id.tv_add_tag, "field 'mAddTagTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostAddTagsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mMyTagsLinearLayout = null;
    target.mRecommendTagsView = null;
    target.mMyTagsView = null;
    target.mMyTagsNumTextView = null;
    target.mRecommendTagsLinearLayout = null;
    target.mAddTagEditText = null;
    target.mAddTagTextView = null;
  }
}
