package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import androidx.annotation.i;
import androidx.annotation.x0;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.g;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds srl and rv into the activity's fields. unbind clears them again.
 */
public class UserAchieveActivity_ViewBinding implements Unbinder {
   private UserAchieveActivity target;

   @x0
   public UserAchieveActivity_ViewBinding(UserAchieveActivity target) {
      // Without an explicit source, view lookups start from the window's decor view.
      this(target, target.getWindow().getDecorView());
   }

   @Override
   @i
   public void unbind() {
      UserAchieveActivity target = this.target;
      // A second unbind throws instead of passing silently. The target is cleared before the
      // fields are nulled.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mRefreshLayout = null;
         target.mRecyclerView = null;
      }
   }

   @x0
   public UserAchieveActivity_ViewBinding(UserAchieveActivity target, View source) {
      this.target = target;
      target.mRefreshLayout = g.f(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
      target.mRecyclerView = g.f(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
   }
}
