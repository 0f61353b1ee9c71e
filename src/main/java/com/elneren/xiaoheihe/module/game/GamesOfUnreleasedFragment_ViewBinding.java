/*
 * Binds the unreleased-games fragment's pager field to the view with id vp, found in the view
 * passed in. It throws if that view is missing or is not a ViewPager. unbind clears the target
 * first, so a second call throws, and then nulls the field.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class GamesOfUnreleasedFragment_ViewBinding implements Unbinder {
  private GamesOfUnreleasedFragment target;

  @UiThread
  public GamesOfUnreleasedFragment_ViewBinding(GamesOfUnreleasedFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GamesOfUnreleasedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
