/*
 * Handles a tap on a group tab. ClickAspect's around advice checks the tapped view with
 * ClickFilter, and if the view is allowed the body selects the tab's group. Selecting writes
 * selectedIndex on the host activity, scrolls the content list to that group and redraws the tab
 * list so TabAdapter moves the highlight.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class TabClickListener implements View.OnClickListener {
  final TabAdapter adapter;
  final int position;

  TabClickListener(TabAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  /**
   * Signature data shared by every join point from this class; the static initializer builds it
   * once.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;

  private static void ajc$preClinit() {
    org.aspectj.runtime.reflect.Factory
        factory = new org.aspectj.runtime.reflect.Factory("MyActivityActivity.java", TabClickListener.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
        "com.elneren.xiaoheihe.module.account.MyActivityActivity$2$1",
        "android.view.View", "v", "", "void"), 116);
  }

  static {
    ajc$preClinit();
  }

  @Override
  public void onClick(View v) {
    JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, v);
    aroundClick_aroundBody1$advice(this, v, joinPoint, ClickAspect.aspectOf(),
        (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
  }

  private static final void aroundClick_aroundBody0(TabClickListener view,
      View view2,
      JoinPoint joinPoint) {
    // The selection is written first so that the redraw below highlights the tapped tab.
    view.adapter.activity.selectedIndex = view.position;
    LogUtils.printLog("TopicListFragment", "onClick   p==" + view.adapter.activity.selectedIndex);
    // An offset of 0 puts the selected group's row at the top edge of the content list.
    view.adapter.activity.layoutManager
        .scrollToPositionWithOffset(view.adapter.activity.selectedIndex, 0);

    view.adapter.activity.groupAdapter.notifyDataSetChanged();
  }

  // Runs the click body only for views the click filter lets through
  private static final void aroundClick_aroundBody1$advice(TabClickListener view,
      View view2, JoinPoint joinPoint, ClickAspect aspect
      , org.aspectj.lang.ProceedingJoinPoint aroundClosure) {
    Object[] ajc$paramsHolder1 = aroundClosure.getArgs();
    // Only the tapped view is in the argument array, so the body runs at most once per tap, and
    // not at all when ClickFilter rejects the view.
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
