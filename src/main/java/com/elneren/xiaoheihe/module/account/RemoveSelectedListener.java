/*
 * Removes a topic from the selected-topics strip when its tile there is tapped, whether or not
 * edit mode is on. It unchecks the topic and removes it from the activity's mSelectedTopics, the
 * list SelectedAdapter was built on. It then animates the row away and refreshes the topic pages
 * so the same topic shows unchecked there. The tap first goes through onClick and aroundOnClick,
 * which check ClickFilter before removeSelectedTopic runs.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class RemoveSelectedListener implements View.OnClickListener {

   final UserPreferencesActivity.SelectedAdapter selectedAdapter;
   final UserPreferencesActivity activity;
   final BBSTopicObj topic;
   /**
    * Kept so the row's position can be read at tap time rather than bind time. This matters
    * because drags in the strip reorder rows without rebinding them.
    */
   final BaseRecyclerAdapter.ViewHolder holder;

   /**
    * Filled once by the static initializer and shared by every instance.
    */
   private static JoinPoint.StaticPart staticPart = null;

   RemoveSelectedListener(UserPreferencesActivity.SelectedAdapter selectedAdapter, UserPreferencesActivity activity, BBSTopicObj topic,
         BaseRecyclerAdapter.ViewHolder holder) {
      this.selectedAdapter = selectedAdapter;
      this.activity = activity;
      this.topic = topic;
      this.holder = holder;
   }

   static {
      initJoinPoint();
   }

   private static void initJoinPoint() {
      org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("UserPreferencesActivity.java", RemoveSelectedListener.class);
      staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.UserPreferencesActivity$SelectedAdapter$1", "android.view.View", "v", "", "void"),
            257);
   }

   private static final void removeSelectedTopic(RemoveSelectedListener listener, View v, JoinPoint joinPoint) {
      // The flag is cleared before the pager refresh below, so tiles rebound in the topic grids
      // show the topic as unchecked with a SelectTopicListener.
      listener.topic.setChecked(false);
      listener.activity.mSelectedTopics.remove(listener.topic);
      // getAdapterPosition reflects any drags since binding. For example, a topic bound at row 0
      // and dragged to row 2 is reported as removed from row 2.
      listener.selectedAdapter.notifyItemRemoved(listener.holder.getAdapterPosition());
      // A full refresh is used because the topic's tile may sit on any page, and its position
      // there is not known here.
      listener.activity.mPagerAdapter.notifyDataSetChanged();
   }

   /**
    * Removal runs once for each View or TabItem argument that passes ClickFilter.isClickAllowed. A
    * filtered tap leaves the topic selected.
    */
   private static final void aroundOnClick(RemoveSelectedListener listener, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) { //切面方法
      //遍历方法参数，View或Tab参数经isFastClick()判断后执行点击逻辑
      for (Object arg : proceedingJoinPoint.getArgs()) {
         if (arg instanceof View) {
            if (ClickFilter.isClickAllowed((View) arg)) {
               removeSelectedTopic(listener, v, proceedingJoinPoint);
            }
         } else if (arg instanceof EZTabLayout.TabItem) {
            if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
               removeSelectedTopic(listener, v, proceedingJoinPoint);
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
