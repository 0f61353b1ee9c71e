/*
 * Binds MyMobileGameActivity's ViewPager under R.id.vp, throwing if it is missing or not a
 * ViewPager. unbind nulls that field and throws IllegalStateException on a second call. tabLayout
 * has no binding here; the activity takes it from its title bar instead.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class MyMobileGameActivity_ViewBinding implements Unbinder {
  private MyMobileGameActivity target;

  @UiThread
  public MyMobileGameActivity_ViewBinding(MyMobileGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMobileGameActivity_ViewBinding(MyMobileGameActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMobileGameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
