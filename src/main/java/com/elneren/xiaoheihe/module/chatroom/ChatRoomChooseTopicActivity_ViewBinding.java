/*
 * Looks up the activity's RecyclerView and refresh layout by id when it is constructed, and clears
 * both fields on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails if a view with that id is missing or has another type.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatRoomChooseTopicActivity_ViewBinding implements Unbinder {
  private ChatRoomChooseTopicActivity target;

  @UiThread
  public ChatRoomChooseTopicActivity_ViewBinding(ChatRoomChooseTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomChooseTopicActivity_ViewBinding(ChatRoomChooseTopicActivity target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRvList'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomChooseTopicActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mSmartRefreshLayout = null;
  }
}
