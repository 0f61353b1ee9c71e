/*
 * Binds AppMgrActivity's ViewPager (id vp). The one-argument constructor searches the window's
 * decor view, so the content view must already be set; unbind nulls the field and throws
 * IllegalStateException if called a second time.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class AppMgrActivity_ViewBinding implements Unbinder {
  private AppMgrActivity target;

  @UiThread
  public AppMgrActivity_ViewBinding(AppMgrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppMgrActivity_ViewBinding(AppMgrActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMgrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
