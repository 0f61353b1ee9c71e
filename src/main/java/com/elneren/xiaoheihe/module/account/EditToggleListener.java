/*
 * Responds to the title bar action button by flipping the activity between browsing and editing.
 * Entering edit mode refreshes every topic page so tiles show their checkboxes. Leaving it, by
 * tapping save, finishes the activity. onClick builds a join point that aroundOnClick runs past
 * ClickFilter before toggleEditMode does the work.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class EditToggleListener implements View.OnClickListener {

   final UserPreferencesActivity activity;

   /**
    * Set once when the class loads and shared by all instances.
    */
   private static JoinPoint.StaticPart staticPart = null;

   EditToggleListener(UserPreferencesActivity activity) {
      this.activity = activity;
   }

   static {
      initJoinPoint();
   }

   private static void initJoinPoint() {
      org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("UserPreferencesActivity.java", EditToggleListener.class);
      staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.UserPreferencesActivity$3", "android.view.View", "v", "", "void"),
            221);
   }

   private static final void toggleEditMode(EditToggleListener listener, View v, JoinPoint joinPoint) {
      // setEditMode writes mEditing before returning, so the check below reads the new mode. It
      // also relabels the action and installs a fresh EditToggleListener.
      listener.activity.setEditMode(!listener.activity.mEditing);
      if (listener.activity.mEditing) {
         // mPagerAdapter is a TopicPagerAdapter, whose notifyDataSetChanged override makes the
         // pager rebuild its pages, so every tile is bound again under edit mode.
         listener.activity.mPagerAdapter.notifyDataSetChanged();
      } else {
         listener.activity.finish();
      }
   }

   /**
    * The toggle runs once for each View or TabItem argument that passes ClickFilter.isClickAllowed. A
    * filtered click leaves the mode unchanged.
    */
   private static final void aroundOnClick(EditToggleListener listener, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) { //切面方法
      //遍历方法参数，View或Tab参数经isFastClick()判断后执行点击逻辑
      for (Object arg : proceedingJoinPoint.getArgs()) {
         if (arg instanceof View) {
            if (ClickFilter.isClickAllowed((View) arg)) {
               toggleEditMode(listener, v, proceedingJoinPoint);
            }
         } else if (arg instanceof EZTabLayout.TabItem) {
            if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
               toggleEditMode(listener, v, proceedingJoinPoint);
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
