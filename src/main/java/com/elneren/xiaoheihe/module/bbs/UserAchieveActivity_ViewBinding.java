/*
 * ButterKnife binding for UserAchieveActivity. The constructor finds the refresh layout and the
 * recycler view by id and assigns them to the activity's fields. unbind clears those fields and
 * the binding's own target reference.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserAchieveActivity_ViewBinding implements Unbinder {
   private UserAchieveActivity target;

   @UiThread
   public UserAchieveActivity_ViewBinding(UserAchieveActivity target) {
      // Searches from the window's decor view, so it only works after setContentView; installViews
      // binds right after setting the layout.
      this(target, target.getWindow().getDecorView());
   }

   @Override
   @CallSuper
   public void unbind() {
      UserAchieveActivity target = this.target;
      // Because target is set to null on the first unbind, a second call throws instead of passing
      // silently.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mRefreshLayout = null;
         target.mRecyclerView = null;
      }
   }

   @UiThread
   public UserAchieveActivity_ViewBinding(UserAchieveActivity target, View source) {
      this.target = target;
      // Fails when a view with this id is missing or has a different type; the quoted field name
      // is used in that error message.
      target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
   }
}
