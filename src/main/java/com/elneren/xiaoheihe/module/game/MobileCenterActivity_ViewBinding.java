/*
 * Links MobileCenterActivity's fullscreen video container field to its view and clears it again.
 * The one-argument constructor searches the activity's decor view. findRequiredViewAsType throws
 * if the id is absent or of another type.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class MobileCenterActivity_ViewBinding implements Unbinder {
  private MobileCenterActivity target;

  @UiThread
  public MobileCenterActivity_ViewBinding(MobileCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileCenterActivity_ViewBinding(MobileCenterActivity target, View source) {
    this.target = target;

    target.mFullscreenVideoContainerView = Utils.findRequiredViewAsType(source, R.id.vg_fullscreen_video_container, "field 'mFullscreenVideoContainerView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileCenterActivity target = this.target;
    // unbind may run only once; the target is cleared first, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFullscreenVideoContainerView = null;
  }
}
