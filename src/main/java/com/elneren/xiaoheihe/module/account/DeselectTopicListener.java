/*
 * Handles a tap on a checked topic tile while editing. It clears the topic's checked flag, drops
 * the topic from the activity's selected list, and tells both the tile grid and the
 * selected-topics strip to redraw. onClick wraps the tap in an AspectJ join point and hands it to
 * aroundOnClick. aroundOnClick asks ClickFilter whether the click may go ahead before it calls
 * deselectTopic. The join point's static part is built once, when the class loads, before any
 * instance can be clicked.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class DeselectTopicListener implements View.OnClickListener {

   /**
    * The adapter whose tile was tapped; through pagerAdapter.activity it reaches the shared
    * selection state.
    */
   final TopicItemAdapter itemAdapter;
   final BBSTopicObj topic;
   /**
    * Adapter position captured when the tile was bound, used to refresh just that tile.
    */
   final int position;

   /**
    * Shared by all instances; the static initializer below sets it and each onClick reads it.
    */
   private static JoinPoint.StaticPart staticPart = null;

   DeselectTopicListener(TopicItemAdapter adapter, BBSTopicObj obj, int position) {
      this.itemAdapter = adapter;
      this.topic = obj;
      this.position = position;
   }

   static {
      initJoinPoint();
   }

   private static void initJoinPoint() {
      org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("UserPreferencesActivity.java", DeselectTopicListener.class);
      staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.UserPreferencesActivity$1$1$1", "android.view.View", "v", "", "void"),
            128);
   }

   private static final void deselectTopic(DeselectTopicListener listener, View v, JoinPoint joinPoint) {
      listener.topic.setChecked(false);
      // The index is read before removal because remove shifts later entries down. For example,
      // with [A, B, C] selected and B tapped, removed is 1, the list becomes [A, C] and the strip
      // is told row 1 went away.
      int removed = listener.itemAdapter.pagerAdapter.activity.mSelectedTopics.indexOf(listener.topic);
      listener.itemAdapter.pagerAdapter.activity.mSelectedTopics.remove(listener.topic);
      // Rebinding this tile makes TopicItemAdapter.convert see the cleared flag, so it swaps the
      // checkbox image, restores full alpha and installs a SelectTopicListener.
      listener.itemAdapter.notifyItemChanged(listener.position);
      listener.itemAdapter.pagerAdapter.activity.mSelectedAdapter.notifyItemRemoved(removed);
   }

   /**
    * The click logic runs once for each View or TabItem argument that passes
    * ClickFilter.isClickAllowed. onClick has a single View argument, so it runs at most once, and a
    * filtered click does nothing.
    */
   private static final void aroundOnClick(DeselectTopicListener listener, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) { //切面方法
      //遍历方法参数，View或Tab参数经isFastClick()判断后执行点击逻辑
      for (Object arg : proceedingJoinPoint.getArgs()) {
         if (arg instanceof View) {
            if (ClickFilter.isClickAllowed((View) arg)) {
               deselectTopic(listener, v, proceedingJoinPoint);
            }
         } else if (arg instanceof EZTabLayout.TabItem) {
            if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
               deselectTopic(listener, v, proceedingJoinPoint);
            }
         }
      }
   }

   @Override
   public void onClick(View v) {
      // The join point records this listener as both the executing object and the target, with v
      // as its only argument; aroundOnClick iterates over that argument list.
      JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, v);
      aroundOnClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }
}
