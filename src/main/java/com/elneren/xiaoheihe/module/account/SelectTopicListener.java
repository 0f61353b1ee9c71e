package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.c;
import org.aspectj.lang.e;

/**
 * Checks a topic on a pager page and appends it to the selected grid.
 */
class SelectTopicListener implements View.OnClickListener {

   final TopicItemAdapter itemAdapter;
   final BBSTopicObj topic;
   final int position;

   private static c.b staticPart = null;

   SelectTopicListener(TopicItemAdapter adapter, BBSTopicObj obj, int position) {
      this.itemAdapter = adapter;
      this.topic = obj;
      this.position = position;
   }

   static {
      initJoinPoint();
   }

   private static void initJoinPoint() {
      t.c.b.c.e factory = new t.c.b.c.e("UserPreferencesActivity.java", SelectTopicListener.class);
      staticPart = factory.V("method-execution", factory.S("1", "onClick", "com.elneren.xiaoheihe.module.account.UserPreferencesActivity$1$1$2", "android.view.View", "v", "", "void"),
            141);
   }

   /**
    * The topic goes to the end of the list, so the grid is notified at size - 1 after the add. The
    * add is unconditional. A checked tile is bound to DeselectTopicListener instead of this
    * listener.
    */
   private static final void selectTopic(SelectTopicListener listener, View v, c joinPoint) {
      listener.topic.setChecked(true);
      listener.itemAdapter.pagerAdapter.activity.mSelectedTopics.add(listener.topic);
      listener.itemAdapter.notifyItemChanged(listener.position);
      listener.itemAdapter.pagerAdapter.activity.mSelectedAdapter.notifyItemInserted(listener.itemAdapter.pagerAdapter.activity.mSelectedTopics.size() - 1);
   }

   /**
    * The click logic runs once for each View or TabItem argument that passes
    * ClickFilter.isFastClick. With onClick's single View argument it runs at most once.
    */
   private static final void aroundOnClick(SelectTopicListener listener, View v, c joinPoint, ClickAspect clickAspect, e proceedingJoinPoint) { //切面方法
      //遍历方法参数，View或Tab参数经isFastClick()判断后执行点击逻辑
      for (Object arg : proceedingJoinPoint.i()) {
         if (arg instanceof View) {
            if (ClickFilter.isFastClick((View) arg)) {
               selectTopic(listener, v, proceedingJoinPoint);
            }
         } else if (arg instanceof EZTabLayout.TabItem) {
            if (ClickFilter.isFastClick(((EZTabLayout.TabItem) arg).view)) {
               selectTopic(listener, v, proceedingJoinPoint);
            }
         }
      }
   }

   /**
    * Routes through the aspect so the click filter applies before selectTopic.
    */
   @Override
   public void onClick(View v) {
      c joinPoint = t.c.b.c.e.F(staticPart, this, this, v);
      aroundOnClick(this, v, joinPoint, ClickAspect.aspectOf(), (e) joinPoint);
   }
}
