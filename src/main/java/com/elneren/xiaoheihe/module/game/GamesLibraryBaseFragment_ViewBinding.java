package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.flyco.tablayout.SlidingTabLayout;

/** Binds the games library's tab strip, the dividers between its tabs and its pager. */
public class GamesLibraryBaseFragment_ViewBinding implements Unbinder {
  private GamesLibraryBaseFragment target;

  @UiThread
  public GamesLibraryBaseFragment_ViewBinding(GamesLibraryBaseFragment target, View source) {
    this.target = target;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mDividerLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_divider, "field 'mDividerLinearLayout'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GamesLibraryBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mTabLayout = null;
    target.mDividerLinearLayout = null;
    target.mViewPager = null;
  }
}
