/*
 * Binds GameAFragment's mViewPager to the R.id.vp view under source, throwing if that view is
 * missing or is not a ViewPager. unbind clears the field and drops the target, so a second unbind
 * throws IllegalStateException.
 */
package com.elneren.xiaoheihe.module.game;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class GameAFragment_ViewBinding implements Unbinder {
  private GameAFragment target;

  @UiThread
  public GameAFragment_ViewBinding(GameAFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameAFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
