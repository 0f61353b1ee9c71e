/*
 * Selects a topic when its unchecked tile is tapped in edit mode. The topic is marked checked and
 * appended to the end of the activity's mSelectedTopics. Its tile is then redrawn, and the
 * selected-topics strip is told a row was added at the end. onClick turns the tap into a join
 * point, and aroundOnClick runs selectTopic only if ClickFilter allows the tapped view.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class SelectTopicListener implements View.OnClickListener {

   final TopicItemAdapter itemAdapter;
   final BBSTopicObj topic;
   /**
    * Adapter position of the tile when it was bound, so only that tile is redrawn.
    */
   final int position;

   /**
    * Filled by the static initializer once per class and shared by all instances.
    */
   private static JoinPoint.StaticPart staticPart = null;

   SelectTopicListener(TopicItemAdapter adapter, BBSTopicObj obj, int position) {
      this.itemAdapter = adapter;
      this.topic = obj;
      this.position = position;
   }

   static {
      initJoinPoint();
   }

   private static void initJoinPoint() {
      org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("UserPreferencesActivity.java", SelectTopicListener.class);
      staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.UserPreferencesActivity$1$1$2", "android.view.View", "v", "", "void"),
            141);
   }

   private static final void selectTopic(SelectTopicListener listener, View v, JoinPoint joinPoint) {
      // Checked is set before the tile is redrawn, so convert dims it to 0.3 alpha and gives it a
      // DeselectTopicListener.
      listener.topic.setChecked(true);
      listener.itemAdapter.pagerAdapter.activity.mSelectedTopics.add(listener.topic);
      listener.itemAdapter.notifyItemChanged(listener.position);
      // The new topic is always the last entry, so its index is size minus one. With two topics
      // already selected, the list grows to three and row 2 is reported as inserted.
      listener.itemAdapter.pagerAdapter.activity.mSelectedAdapter.notifyItemInserted(listener.itemAdapter.pagerAdapter.activity.mSelectedTopics.size() - 1);
   }

   /**
    * The click logic runs once for each View or TabItem argument that passes
    * ClickFilter.isClickAllowed. With onClick's single View argument it runs at most once.
    */
   private static final void aroundOnClick(SelectTopicListener listener, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) { //切面方法
      //遍历方法参数，View或Tab参数经isFastClick()判断后执行点击逻辑
      for (Object arg : proceedingJoinPoint.getArgs()) {
         if (arg instanceof View) {
            if (ClickFilter.isClickAllowed((View) arg)) {
               selectTopic(listener, v, proceedingJoinPoint);
            }
         } else if (arg instanceof EZTabLayout.TabItem) {
            if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
               selectTopic(listener, v, proceedingJoinPoint);
            }
         }
      }
   }

   @Override
   public void onClick(View v) {
      JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, v);
      aroundOnClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }
}
