/*
 * Binds GameBFragment's tab layout, its search, message and message-dot image views, and its view
 * pager to their ids under source. Each lookup throws if the view is missing or has another type.
 * unbind nulls all five fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.elneren.xiaoheihe.module.game;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.EZTabLayout;

public class GameBFragment_ViewBinding implements Unbinder {
  private GameBFragment target;

  @UiThread
  public GameBFragment_ViewBinding(GameBFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_home, "field 'mTabLayout'", EZTabLayout.class);
    target.mHomeSearchImageView = Utils.findRequiredViewAsType(source, R.id.iv_home_search, "field 'mHomeSearchImageView'", ImageView.class);
    target.mHomeMsgImageView = Utils.findRequiredViewAsType(source, R.id.iv_home_msg, "field 'mHomeMsgImageView'", ImageView.class);
    target.mPointHomeMsgImageView = Utils.findRequiredViewAsType(source, R.id.iv_point_home_msg, "field 'mPointHomeMsgImageView'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameBFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails at the null check instead
    // of touching a released fragment.
    this.target = null;

    target.mTabLayout = null;
    target.mHomeSearchImageView = null;
    target.mHomeMsgImageView = null;
    target.mPointHomeMsgImageView = null;
    target.mViewPager = null;
  }
}
