/*
 * Assigns each view field of MyWalletActivity from the layout by id, checking each view's type,
 * and clears them again on unbind. ButterKnife.bind(this) in the activity creates an instance of
 * this class and returns it as the Unbinder the activity stores. unbind may be called only once.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.MarqueeTextView;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which marks the bindings as cleared.
   */
  private MyWalletActivity target;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view, which
    // covers the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not found under source, and the quoted field name
    // appears in that error. The AsType variants below also cast to the given class and fail on a
    // type mismatch.
    target.mMessageView = Utils.findRequiredView(source, R.id.vg_message, "field 'mMessageView'");
    target.mMessageMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mMessageMarqueeTextView'", MarqueeTextView.class);
    target.mDismissMessageImageView = Utils.findRequiredViewAsType(source, R.id.iv_dismiss_message, "field 'mDismissMessageImageView'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvMyHcoin = Utils.findRequiredViewAsType(source, R.id.tv_my_hcoin, "field 'tvMyHcoin'", TextView.class);
    target.vgUserInfo = Utils.findRequiredViewAsType(source, R.id.vg_user_info, "field 'vgUserInfo'", RelativeLayout.class);
    target.ivWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
    target.cbWeixinpay = Utils.findRequiredViewAsType(source, R.id.cb_weixinpay, "field 'cbWeixinpay'", CheckBox.class);
    target.rlWeixinpay = Utils.findRequiredViewAsType(source, R.id.rl_weixinpay, "field 'rlWeixinpay'", RelativeLayout.class);
    target.ivAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'ivAli'", ImageView.class);
    target.cb_ali = Utils.findRequiredViewAsType(source, R.id.cb_ali, "field 'cb_ali'", CheckBox.class);
    target.rlAli = Utils.findRequiredViewAsType(source, R.id.rl_ali, "field 'rlAli'", RelativeLayout.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_pay, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_actual_price = Utils.findRequiredViewAsType(source, R.id.tv_actual_price, "field 'tv_actual_price'", TextView.class);
    target.vg_pay = Utils.findRequiredViewAsType(source, R.id.vg_pay, "field 'vg_pay'", ViewGroup.class);
  }

  /**
   * Nulls every field bound in the constructor so the activity holds no view references
   * afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.mMessageView = null;
    target.mMessageMarqueeTextView = null;
    target.mDismissMessageImageView = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvId = null;
    target.tvMyHcoin = null;
    target.vgUserInfo = null;
    target.ivWeixin = null;
    target.cbWeixinpay = null;
    target.rlWeixinpay = null;
    target.ivAli = null;
    target.cb_ali = null;
    target.rlAli = null;
    target.tvConfirm = null;
    target.mRecyclerView = null;
    target.tv_actual_price = null;
    target.vg_pay = null;
  }
}
