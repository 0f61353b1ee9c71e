/*
 * Connects UserPreferencesActivity's five view fields to the views in its layout, and later clears
 * them. Construction looks each view up by id under a source view and assigns it to the matching
 * field with the expected type. unbind nulls those fields and drops the activity reference, so it
 * can succeed only once.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;

public class UserPreferencesActivity_ViewBinding implements Unbinder {
   private UserPreferencesActivity mActivity;

   @UiThread
   public UserPreferencesActivity_ViewBinding(UserPreferencesActivity activity) {
      // Without an explicit source view, lookups search the activity window's decor view, which
      // holds the whole content layout.
      this(activity, activity.getWindow().getDecorView());
   }

   @UiThread
   public UserPreferencesActivity_ViewBinding(UserPreferencesActivity activity, View source) {
      this.mActivity = activity;
      activity.mTitleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
      activity.mMoreTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mMoreTextView'", TextView.class);
      activity.mSelectedRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_selected, "field 'mSelectedRecyclerView'", RecyclerView.class);
      activity.mTabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabLayout'", SlidingTabLayout.class);
      activity.mViewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
   }

   @CallSuper
   @Override
   public void unbind() {
      UserPreferencesActivity activity = this.mActivity;
      // A null reference means unbind already ran, so a second call throws.
      if (activity == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Cleared before the fields, so the activity is no longer reachable from this binding.
         this.mActivity = null;
         activity.mTitleTextView = null;
         activity.mMoreTextView = null;
         activity.mSelectedRecyclerView = null;
         activity.mTabLayout = null;
         activity.mViewPager = null;
      }
   }
}
