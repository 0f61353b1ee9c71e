/*
 * Finds the activity's tab layout and view pager by id under a root view and stores them in the
 * activity's fields. unbind later clears those fields. The one-argument constructor uses the
 * window's decor view as the root, so content must already be set.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;

public class MallOrderListActivity_ViewBinding implements Unbinder {
  private MallOrderListActivity target;

  @UiThread
  public MallOrderListActivity_ViewBinding(MallOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallOrderListActivity_ViewBinding(MallOrderListActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is another type. The quoted field name goes into
    // that error.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws.
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
  }
}
