package com.elneren.xiaoheihe.module.chatroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.chatroom.widget.SpreadView;

/**
 * Assigns each holder field from the item view. findRequiredViewAsType throws if an id is missing
 * or the view has a different type.
 */
public class SeatGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SeatGridAdapter.ViewHolder target;

  @UiThread
  public SeatGridAdapter$ViewHolder_ViewBinding(SeatGridAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.iv_tag_anchor = Utils.findRequiredViewAsType(source, R.id.iv_tag_anchor, "field 'iv_tag_anchor'", ImageView.class);
    target.iv_speak_state = Utils.findRequiredViewAsType(source, R.id.iv_speak_state, "field 'iv_speak_state'", ImageView.class);
    target.iv_mic_state = Utils.findRequiredViewAsType(source, R.id.iv_mic_state, "field 'iv_mic_state'", ImageView.class);
    target.vg_state = Utils.findRequiredViewAsType(source, R.id.vg_state, "field 'vg_state'", SpreadView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_seat_number = Utils.findRequiredViewAsType(source, R.id.tv_seat_number, "field 'tv_seat_number'", TextView.class);
  }

  /**
   * A binding can be cleared only once. A second unbind throws because target is already null. The
   * holder's view fields are nulled so they stop holding the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    SeatGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.iv_icon = null;
    target.iv_tag_anchor = null;
    target.iv_speak_state = null;
    target.iv_mic_state = null;
    target.vg_state = null;
    target.tv_name = null;
    target.tv_seat_number = null;
  }
}
