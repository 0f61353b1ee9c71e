package com.elneren.xiaoheihe.module.mall;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** The view bindings of SellerOrderDetailActivity's @BindView fields (the order's lines and its check button). */
public class SellerOrderDetailActivity_ViewBinding implements Unbinder {
  private SellerOrderDetailActivity target;

  @UiThread
  public SellerOrderDetailActivity_ViewBinding(SellerOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerOrderDetailActivity_ViewBinding(SellerOrderDetailActivity target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvCheckOrderState = Utils.findRequiredViewAsType(source, R.id.tv_check_order_state, "field 'tvCheckOrderState'", TextView.class);
    target.tvSteamId = Utils.findRequiredViewAsType(source, R.id.tv_steam_id, "field 'tvSteamId'", TextView.class);
    target.tvSteamIdDesc = Utils.findRequiredViewAsType(source, R.id.tv_steam_id_desc, "field 'tvSteamIdDesc'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.tvState = null;
    target.tvDesc = null;
    target.tvOrderId = null;
    target.tvTime = null;
    target.tvBalance = null;
    target.tvCheckOrderState = null;
    target.tvSteamId = null;
    target.tvSteamIdDesc = null;
    target.tvProfit = null;
  }
}
