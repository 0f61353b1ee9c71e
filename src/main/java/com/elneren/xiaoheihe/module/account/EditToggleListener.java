package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.c;
import org.aspectj.lang.e;

/**
 * Title-bar action. It turns edit mode on, or finishes the screen when already editing.
 */
class EditToggleListener implements View.OnClickListener {

   final UserPreferencesActivity activity;

   private static c.b staticPart = null;

   EditToggleListener(UserPreferencesActivity activity) {
      this.activity = activity;
   }

   static {
      initJoinPoint();
   }

   private static void initJoinPoint() {
      t.c.b.c.e factory = new t.c.b.c.e("UserPreferencesActivity.java", EditToggleListener.class);
      staticPart = factory.V("method-execution", factory.S("1", "onClick", "com.elneren.xiaoheihe.module.account.UserPreferencesActivity$3", "android.view.View", "v", "", "void"),
            221);
   }

   /**
    * Entering edit mode rebuilds the pager pages so tiles show checkboxes. Leaving it, the "save"
    * action, finishes the activity. This method writes nothing itself.
    */
   private static final void toggleEditMode(EditToggleListener listener, View v, c joinPoint) {
      listener.activity.setEditMode(!listener.activity.mEditing);
      if (listener.activity.mEditing) {
         listener.activity.mPagerAdapter.notifyDataSetChanged();
      } else {
         listener.activity.finish();
      }
   }

   /**
    * The toggle runs once for each View or TabItem argument that passes ClickFilter.isFastClick. A
    * filtered click leaves the mode unchanged.
    */
   private static final void aroundOnClick(EditToggleListener listener, View v, c joinPoint, ClickAspect clickAspect, e proceedingJoinPoint) { //切面方法
      //遍历方法参数，View或Tab参数经isFastClick()判断后执行点击逻辑
      for (Object arg : proceedingJoinPoint.i()) {
         if (arg instanceof View) {
            if (ClickFilter.isFastClick((View) arg)) {
               toggleEditMode(listener, v, proceedingJoinPoint);
            }
         } else if (arg instanceof EZTabLayout.TabItem) {
            if (ClickFilter.isFastClick(((EZTabLayout.TabItem) arg).view)) {
               toggleEditMode(listener, v, proceedingJoinPoint);
            }
         }
      }
   }

   /**
    * Routes through the aspect so the click filter applies before toggling.
    */
   @Override
   public void onClick(View v) {
      c joinPoint = t.c.b.c.e.F(staticPart, this, this, v);
      aroundOnClick(this, v, joinPoint, ClickAspect.aspectOf(), (e) joinPoint);
   }
}
