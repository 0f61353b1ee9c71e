/*
 * Opens a topic when its tile is tapped outside edit mode. It passes the activity's context, the
 * topic's h_src value and the topic itself to BBSLinkHelper.openTopic. onClick wraps the tap in a
 * join point, and aroundOnClick lets it through only when ClickFilter allows the clicked view.
 * Unlike the select and deselect listeners it keeps no position, since opening a topic changes no
 * adapter state.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class OpenTopicListener implements View.OnClickListener {

   /**
    * Gives access to the activity's context through pagerAdapter.activity.
    */
   final TopicItemAdapter itemAdapter;
   final BBSTopicObj topic;

   /**
    * Built once by the static initializer and reused for every click on any instance.
    */
   private static JoinPoint.StaticPart staticPart = null;

   OpenTopicListener(TopicItemAdapter adapter, BBSTopicObj obj) {
      this.itemAdapter = adapter;
      this.topic = obj;
   }

   static {
      initJoinPoint();
   }

   private static void initJoinPoint() {
      org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("UserPreferencesActivity.java", OpenTopicListener.class);
      staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.UserPreferencesActivity$1$1$3", "android.view.View", "v", "", "void"),
            154);
   }

   private static final void openTopic(OpenTopicListener listener, View v, JoinPoint joinPoint) {
      BBSLinkHelper.openTopic(listener.itemAdapter.pagerAdapter.activity.mContext, listener.topic.getH_src(), listener.topic);
   }

   /**
    * The click logic runs once for each View or TabItem argument that passes
    * ClickFilter.isClickAllowed. A filtered click opens nothing.
    */
   private static final void aroundOnClick(OpenTopicListener listener, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) { //切面方法
      //遍历方法参数，View或Tab参数经isFastClick()判断后执行点击逻辑
      for (Object arg : proceedingJoinPoint.getArgs()) {
         if (arg instanceof View) {
            if (ClickFilter.isClickAllowed((View) arg)) {
               openTopic(listener, v, proceedingJoinPoint);
            }
         } else if (arg instanceof EZTabLayout.TabItem) {
            if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
               openTopic(listener, v, proceedingJoinPoint);
            }
         }
      }
   }

   @Override
   public void onClick(View v) {
      // v becomes the join point's single argument, and that argument is what ClickFilter
      // inspects.
      JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, v);
      aroundOnClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }
}
