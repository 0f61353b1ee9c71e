/*
 * Assigns about two dozen views of a MeHomeFragment layout to the fragment's fields by resource id
 * when constructed, and sets each of them back to null on unbind. The constructor must receive the
 * root view that contains every id. Any missing or mistyped view aborts binding with an exception
 * naming the field.
 */
package com.elneren.xiaoheihe.module.account;

import com.google.android.material.appbar.AppBarLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.TitleBar;

/**
 * Implements ButterKnife's Unbinder, so the fragment can release all of these view references
 * through a single unbind call.
 */
public class MeHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind relies on this to detect repeated
   * calls.
   */
  private MeHomeFragment target;

  /**
   * Runs on the UI thread; each lookup below writes straight into a field of target, so every
   * field must be accessible from this package.
   */
  @androidx.annotation.UiThread
  public MeHomeFragment_ViewBinding(MeHomeFragment target, View source) {
    this.target = target;

    // Each required lookup checks the found view against the expected class, for example
    // AppBarLayout, and throws if the id is absent or the type differs.
    target.mAppBarLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.abl, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mIvAvatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_me_home_fragment_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvUsername = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_me_home_fragment_username, "field 'mTvUsername'", TextView.class);
    target.mUserLevelContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_me_home_fragment_level, "field 'mUserLevelContainer'", RelativeLayout.class);
    target.mVgLogin = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vg_me_home_fragment_login, "field 'mVgLogin'", RelativeLayout.class);
    target.vg_bbs_info = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vg_bbs_info, "field 'vg_bbs_info'", ViewGroup.class);
    target.tv_follow_num = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tv_follow_num'", TextView.class);
    target.ll_follow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'll_follow'", ViewGroup.class);
    target.ll_fans = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'll_fans'", ViewGroup.class);
    target.tv_fan_num = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_fan_num, "field 'tv_fan_num'", TextView.class);
    target.tv_award_num = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_award_num, "field 'tv_award_num'", TextView.class);
    target.mToolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TitleBar.class);
    target.tab = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    // mHomeMenuView is looked up without a type check, so it accepts any View class found under
    // vg_home_menu.
    target.mHomeMenuView = butterknife.internal.Utils.findRequiredView(source, R.id.vg_home_menu, "field 'mHomeMenuView'");
    target.mTaskMenuView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_me_home_task, "field 'mTaskMenuView'", ViewGroup.class);
    target.mFavourMenuView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_me_home_favour, "field 'mFavourMenuView'", ViewGroup.class);
    target.mActivityMenuView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_me_home_thematic, "field 'mActivityMenuView'", ViewGroup.class);
    target.mHCoinMenuView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_me_home_hshop, "field 'mHCoinMenuView'", ViewGroup.class);
    target.tv_id = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    // The ViewPager and the SlidingTabLayout bound just above are both assigned here; this binder
    // does not connect them to each other.
    target.vp = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tv_invite = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tv_invite'", TextView.class);
    target.ll_invite = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'll_invite'", LinearLayout.class);
    target.iv_invite = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_invite, "field 'iv_invite'", ImageView.class);
    // bottom_divider, like mHomeMenuView, uses the untyped lookup and only needs to exist in the
    // layout.
    target.bottom_divider = butterknife.internal.Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottom_divider'");
    target.vg_chat = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vg_chat, "field 'vg_chat'", ViewGroup.class);
    target.vg_follow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vg_follow, "field 'vg_follow'", ViewGroup.class);
  }

  @Override
  @androidx.annotation.CallSuper
  public void unbind() {
    // The target is copied into a local before the field is cleared, so the nulling below still
    // reaches the fragment.
    MeHomeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, which exposes a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the fragment keeps no view
    // references after unbind; a new bound field needs a matching line in both places.
    target.mAppBarLayout = null;
    target.mIvAvatar = null;
    target.mTvUsername = null;
    target.mUserLevelContainer = null;
    target.mVgLogin = null;
    target.vg_bbs_info = null;
    target.tv_follow_num = null;
    target.ll_follow = null;
    target.ll_fans = null;
    target.tv_fan_num = null;
    target.tv_award_num = null;
    target.mToolbar = null;
    target.tab = null;
    target.mHomeMenuView = null;
    target.mTaskMenuView = null;
    target.mFavourMenuView = null;
    target.mActivityMenuView = null;
    target.mHCoinMenuView = null;
    target.tv_id = null;
    target.vp = null;
    target.tv_invite = null;
    target.ll_invite = null;
    target.iv_invite = null;
    target.bottom_divider = null;
    target.vg_chat = null;
    target.vg_follow = null;
  }
}
