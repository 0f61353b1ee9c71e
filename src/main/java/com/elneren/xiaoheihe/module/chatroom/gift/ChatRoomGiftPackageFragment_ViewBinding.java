/*
 * Looks up the pager and the page indicator by id and assigns them to the fragment. Binding fails
 * if either view is missing or has the wrong type, and unbind nulls both fields and the target.
 */
package com.elneren.xiaoheihe.module.chatroom.gift;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.LinePageIndicator;

public class ChatRoomGiftPackageFragment_ViewBinding implements Unbinder {
  private ChatRoomGiftPackageFragment target;

  @UiThread
  public ChatRoomGiftPackageFragment_ViewBinding(ChatRoomGiftPackageFragment target, View source) {
    this.target = target;

    target.vp_gift = Utils.findRequiredViewAsType(source, R.id.vp_gift, "field 'vp_gift'", ViewPager.class);
    target.cp_iner_gift = Utils.findRequiredViewAsType(source, R.id.cp_iner_gift, "field 'cp_iner_gift'", LinePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomGiftPackageFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_gift = null;
    target.cp_iner_gift = null;
  }
}
