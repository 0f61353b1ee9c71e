/*
 * Handles a tap on one activity card. The tap first passes through ClickAspect's around advice,
 * and the body runs only if ClickFilter allows the tapped view. The body then either opens the
 * card's link through LinkRouter or shows a toast, depending on three values of the card: whether
 * the link is non-empty, its login flag and its Steam-binding flag. The static join-point part
 * must be built in the static initializer before any onClick call, because onClick passes it to
 * makeJP.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class ActivityClickListener implements View.OnClickListener {
  final ActivityAdapter adapter;
  final ActivityObj activityObj;

  ActivityClickListener(ActivityAdapter adapter, ActivityObj activityObj) {
    this.adapter = adapter;
    this.activityObj = activityObj;
  }

  /**
   * Holds the method signature sent with every join point; ajc$preClinit sets it once when the
   * class loads.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;

  private static void ajc$preClinit() {
    org.aspectj.runtime.reflect.Factory
        factory = new org.aspectj.runtime.reflect.Factory("MyActivityActivity.java", ActivityClickListener.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
        "com.elneren.xiaoheihe.module.account.MyActivityActivity$3$1",
        "android.view.View", "v", "", "void"), 147);
  }

  static {
    ajc$preClinit();
  }

  @Override
  public void onClick(View v) {
    // The join point carries this listener as both this and target, and the tapped view as its
    // only argument; the advice reads that argument back with getArgs.
    JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, v);
    aroundClick_aroundBody1$advice(this, v, joinPoint, ClickAspect.aspectOf(),
        (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
  }

  private static final void aroundClick_aroundBody0(
      ActivityClickListener activityClickListener,
      View view,
      JoinPoint joinPoint) {
    // An empty link never opens anything and shows the not_bind_account string instead.
    String url = activityClickListener.activityObj.getMaxjia();
    if (!StringUtils.isEmpty(url)) {
      int loginFlag = activityClickListener.activityObj.getNeed_login();
      int bindFlag = activityClickListener.activityObj.getNeed_bind_steam_id();
      // With a login flag of 1, nothing opens while ResourceUtils.needLogin returns true. With any
      // other value the link opens directly and the binding flag is ignored.
      if (loginFlag == 1) {
        if (!ResourceUtils.needLogin(activityClickListener.adapter.activity.mContext)) {
          // A binding flag of 1 also requires the current user to have Steam id info; without it a
          // toast is shown instead of navigating.
          if (bindFlag == 1) {
            if (UserUtils.getUser().getSteam_id_info() != null) {
              LinkRouter.openProtocol(activityClickListener.adapter.activity.mContext, url);
            } else {
              ToastUtils.show(activityClickListener.adapter.activity.getString(R.string.not_bind_account));
            }
          } else {
            LinkRouter.openProtocol(activityClickListener.adapter.activity.mContext, url);
          }
        }
      } else {
        LinkRouter.openProtocol(activityClickListener.adapter.activity.mContext, url);
      }
    } else {
      ToastUtils.show(activityClickListener.adapter.activity.getString(R.string.not_bind_account));
    }
  }

  // Runs the click body only for views the click filter lets through
  private static final void aroundClick_aroundBody1$advice(
      ActivityClickListener activityClickListener, View view,
      JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint aroundClosure) {
    Object[] ajc$paramsHolder1 = aroundClosure.getArgs();
    // Only one argument, the tapped view, is passed, so the body runs at most once per tap. An
    // argument of any other type runs nothing unless it is a TabItem whose view passes the filter.
    for (Object obj : ajc$paramsHolder1) {
      if (obj instanceof View) {
        if (ClickFilter.isClickAllowed((View) obj)) {
          aroundClick_aroundBody0(activityClickListener, view, aroundClosure);
        }
      } else if (obj instanceof EZTabLayout.TabItem
          && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
        aroundClick_aroundBody0(activityClickListener, view, aroundClosure);
      }
    }
  }
}
