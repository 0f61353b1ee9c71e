package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.c;

/**
 * Tab click handler that goes through ClickAspect's around advice. Its join point is built once,
 * when the class loads.
 */
class TabClickListener implements View.OnClickListener {
  final TabAdapter adapter;
  final int position;

  TabClickListener(TabAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  private static c.b ajc$tjp_0 = null;

  private static void ajc$preClinit() {
    t.c.b.c.e
        factory = new t.c.b.c.e("MyActivityActivity.java", TabClickListener.class);
    ajc$tjp_0 = factory.V("method-execution", factory.S("1", "onClick",
        "com.elneren.xiaoheihe.module.account.MyActivityActivity$2$1",
        "android.view.View", "v", "", "void"), 116);
  }

  static {
    ajc$preClinit();
  }

  @Override
  public void onClick(View v) {
    c joinPoint = t.c.b.c.e.F(ajc$tjp_0, this, this, v);
    aroundClick_aroundBody1$advice(this, v, joinPoint, ClickAspect.aspectOf(),
        (org.aspectj.lang.e) joinPoint);
  }

  private static final void aroundClick_aroundBody0(TabClickListener view,
      View view2,
      c joinPoint) {
    // The selection is set before scrolling, so a scroll callback that reports this position skips
    // its own rebind.
    view.adapter.activity.selectedIndex = view.position;
    LogUtils.d("TopicListFragment", "onClick   p==" + view.adapter.activity.selectedIndex);
    // Offset 0 puts the chosen group at the top of the content list.
    view.adapter.activity.layoutManager
        .scrollToPositionWithOffset(view.adapter.activity.selectedIndex, 0);

    view.adapter.activity.groupAdapter.notifyDataSetChanged();
  }

  // Runs the click body only for views the click filter lets through
  private static final void aroundClick_aroundBody1$advice(TabClickListener view,
      View view2, c joinPoint, ClickAspect aspect
      , org.aspectj.lang.e aroundClosure) {
    // The body runs once for each element that passes the filter, whether that element is a View
    // or an EZTabLayout.TabItem.
    Object[] ajc$paramsHolder1 = aroundClosure.i();
    for (Object obj : ajc$paramsHolder1) {
      if (obj instanceof View) {
        if (ClickFilter.isClickAllowed((View) obj)) {
          aroundClick_aroundBody0(view, view2, aroundClosure);
        }
      } else if (obj instanceof EZTabLayout.TabItem
          && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
        aroundClick_aroundBody0(view, view2, aroundClosure);
      }
    }
  }
}
