/*
 * Supplies the pages of the activity's ViewPager, one per entry in mTopicIndexList. Each page is a
 * four-column RecyclerView of that entry's child topics. notifyDataSetChanged and getItemPosition
 * work together so that a refresh rebuilds the pages instead of keeping them.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj;

class TopicPagerAdapter extends PagerAdapter {

   final UserPreferencesActivity activity;
   /**
    * Number of upcoming getItemPosition calls that should report POSITION_NONE; set in
    * notifyDataSetChanged.
    */
   private int mCachedCount;

   TopicPagerAdapter(UserPreferencesActivity activity) {
      this.activity = activity;
   }

   @Override
   public int getCount() {
      return activity.mTopicIndexList.size();
   }

   @Override
   public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
      // Pages are identified by their view because instantiateItem returns the RecyclerView
      // itself.
      return view == o;
   }

   @Override
   public int getItemPosition(Object object) {
      // PagerAdapter's default reports pages as unchanged, so the ViewPager would keep stale
      // grids; answering POSITION_NONE makes it destroy and re-create them. With 3 pages,
      // notifyDataSetChanged sets the count to 3 and the next three calls return POSITION_NONE.
      if (mCachedCount > 0) {
         mCachedCount--;
         return POSITION_NONE;
      }
      return super.getItemPosition(object);
   }

   @NonNull
   @Override
   public Object instantiateItem(@NonNull ViewGroup container, int position) {
      RecyclerView recyclerView = new RecyclerView(activity.mContext);
      recyclerView.setLayoutManager(new GridLayoutManager(activity.mContext, 4));
      // With no item animator, notifyItemChanged redraws a tile at once, without a change
      // animation.
      recyclerView.setItemAnimator(null);
      recyclerView.setAdapter(new TopicItemAdapter(this, activity.mContext, activity.mTopicIndexList.get(position).getTopics().getChildren(), R.layout.item_user_preference));
      container.addView(recyclerView);
      return recyclerView;
   }

   @Override
   public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      container.removeView((View) object);
   }

   @Override
   public void notifyDataSetChanged() {
      // Set before the super call, since that call is what makes the ViewPager ask getItemPosition
      // about its pages.
      mCachedCount = getCount();
      super.notifyDataSetChanged();
   }
}
