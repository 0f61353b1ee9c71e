/*
 * Fills the activity's @BindView fields from its layout and clears them again. The one-argument
 * constructor searches the window's decor view; the two-argument one looks up each ID under the
 * given root, checks its type and assigns the field. unbind nulls the same fields and the stored
 * target, so calling it twice throws. Only the annotated fields are covered: tabLayout and
 * musicPlayer are left for installViews to set.
 */
package com.elneren.xiaoheihe.module.chatroom.bgm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class ChatRoomMusicActivity_ViewBinding implements Unbinder {
   /**
    * Non-null from construction until unbind, and its null value marks a binding that has been
    * cleared.
    */
   private ChatRoomMusicActivity target;

   @UiThread
   public ChatRoomMusicActivity_ViewBinding(ChatRoomMusicActivity target) {
      // The decor view holds the inflated content only after setContentView, so ButterKnife.bind
      // must follow it.
      this(target, target.getWindow().getDecorView());
   }

   @Override
   @CallSuper
   public void unbind() {
      ChatRoomMusicActivity target = this.target;
      // A second unbind finds target null and fails with IllegalStateException instead of passing
      // silently.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // The target is dropped before the fields are nulled, so the binding counts as cleared
         // even though the local copy is still used below.
         this.target = null;
         target.vp = null;
         target.vg_volume_bar = null;
         target.iv_close = null;
         target.sb_volume = null;
         target.tv_volume = null;
         target.iv_avatar = null;
         target.tv_name = null;
         target.tv_uploader = null;
         target.vg_volume = null;
         target.iv_volume = null;
         target.vg_play = null;
         target.iv_play = null;
         target.vg_next = null;
         target.iv_next = null;
         target.vg_music_bottom_bar = null;
         target.vg_btn = null;
      }
   }

   @UiThread
   public ChatRoomMusicActivity_ViewBinding(ChatRoomMusicActivity target, View source) {
      this.target = target;
      // findRequiredViewAsType throws if the ID is missing or the view is of another class, and
      // the quoted field name goes into that message. Note that R.id.tv_current_volume lands in
      // tv_volume, so the ID and the field name differ.
      target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
      target.vg_volume_bar = Utils.findRequiredViewAsType(source, R.id.vg_volume_bar, "field 'vg_volume_bar'", ViewGroup.class);
      target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
      target.sb_volume = Utils.findRequiredViewAsType(source, R.id.sb_volume, "field 'sb_volume'", SeekBar.class);
      target.tv_volume = Utils.findRequiredViewAsType(source, R.id.tv_current_volume, "field 'tv_volume'", TextView.class);
      target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
      target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
      target.tv_uploader = Utils.findRequiredViewAsType(source, R.id.tv_uploader, "field 'tv_uploader'", TextView.class);
      target.vg_volume = Utils.findRequiredViewAsType(source, R.id.vg_volume, "field 'vg_volume'", ViewGroup.class);
      target.iv_volume = Utils.findRequiredViewAsType(source, R.id.iv_volume, "field 'iv_volume'", ImageView.class);
      target.vg_play = Utils.findRequiredViewAsType(source, R.id.vg_play, "field 'vg_play'", ViewGroup.class);
      target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
      target.vg_next = Utils.findRequiredViewAsType(source, R.id.vg_next, "field 'vg_next'", ViewGroup.class);
      target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
      target.vg_music_bottom_bar = Utils.findRequiredViewAsType(source, R.id.vg_music_bottom_bar, "field 'vg_music_bottom_bar'", ViewGroup.class);
      target.vg_btn = Utils.findRequiredViewAsType(source, R.id.vg_btn, "field 'vg_btn'", ViewGroup.class);
   }
}
