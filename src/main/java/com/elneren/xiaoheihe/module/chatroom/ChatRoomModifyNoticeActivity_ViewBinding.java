/*
 * Finds the notice EditText in a view tree and assigns it to the activity's et_room_desc field,
 * then clears it again on unbind. The lookup fails if the view is missing or not an EditText.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class ChatRoomModifyNoticeActivity_ViewBinding implements Unbinder {
  private ChatRoomModifyNoticeActivity target;

  @UiThread
  public ChatRoomModifyNoticeActivity_ViewBinding(ChatRoomModifyNoticeActivity target) {
    // Without an explicit source view, the lookup searches the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomModifyNoticeActivity_ViewBinding(ChatRoomModifyNoticeActivity target, View source) {
    this.target = target;

    target.et_room_desc = Utils.findRequiredViewAsType(source, R.id.et_room_desc, "field 'et_room_desc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomModifyNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes unbind one-shot, so a second call throws the IllegalStateException
    // above.
    this.target = null;

    target.et_room_desc = null;
  }
}
