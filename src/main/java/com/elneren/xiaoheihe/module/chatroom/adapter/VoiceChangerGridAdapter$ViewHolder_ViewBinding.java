/*
 * Finds the changer label in an inflated item, assigns it to
 * VoiceChangerGridAdapter.ViewHolder.tv_changer, and clears it on unbind. Unbind drops the holder
 * reference first, so a second call throws.
 */
package com.elneren.xiaoheihe.module.chatroom.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class VoiceChangerGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VoiceChangerGridAdapter.ViewHolder target;

  @UiThread
  public VoiceChangerGridAdapter$ViewHolder_ViewBinding(VoiceChangerGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if tv_changer is missing from the layout or is not a TextView.
    target.tv_changer = Utils.findRequiredViewAsType(source, R.id.tv_changer, "field 'tv_changer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceChangerGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_changer = null;
  }
}
