package com.elneren.xiaoheihe.module.mall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.common.component.bottombutton.BottomButtonLeftItemView;

/** The view bindings of SellerSettingFragment's @BindView fields (the settings form and its bottom bar). */
public class SellerSettingFragment_ViewBinding implements Unbinder {
  private SellerSettingFragment target;

  @UiThread
  public SellerSettingFragment_ViewBinding(SellerSettingFragment target, View source) {
    this.target = target;

    target.tv_discount_desc = Utils.findRequiredViewAsType(source, R.id.tv_discount_desc, "field 'tv_discount_desc'", TextView.class);
    target.etBalance = Utils.findRequiredViewAsType(source, R.id.et_balance, "field 'etBalance'", EditText.class);
    target.etDiscount = Utils.findRequiredViewAsType(source, R.id.et_discount, "field 'etDiscount'", EditText.class);
    target.bottomButton = Utils.findRequiredViewAsType(source, R.id.bottom_button, "field 'bottomButton'", BottomButtonLeftItemView.class);
    target.vg_profile = Utils.findRequiredView(source, R.id.vg_profile, "field 'vg_profile'");
    target.tv_balance_desc = Utils.findRequiredViewAsType(source, R.id.tv_balance_desc, "field 'tv_balance_desc'", TextView.class);
    target.vg_balance_faq = Utils.findRequiredViewAsType(source, R.id.vg_balance_faq, "field 'vg_balance_faq'", ViewGroup.class);
    target.vg_discount_faq = Utils.findRequiredViewAsType(source, R.id.vg_discount_faq, "field 'vg_discount_faq'", ViewGroup.class);
    target.vg_lowest_price_faq = Utils.findRequiredViewAsType(source, R.id.vg_lowest_price_faq, "field 'vg_lowest_price_faq'", ViewGroup.class);
    target.vg_lowest_price_settings = Utils.findRequiredViewAsType(source, R.id.vg_lowest_price_settings, "field 'vg_lowest_price_settings'", ViewGroup.class);
    target.tv_show_advance_setting = Utils.findRequiredViewAsType(source, R.id.tv_show_advance_setting, "field 'tv_show_advance_setting'", TextView.class);
    target.tv_profit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tv_profit'", TextView.class);
    target.et_lowest_price = Utils.findRequiredViewAsType(source, R.id.et_lowest_price, "field 'et_lowest_price'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_discount_desc = null;
    target.etBalance = null;
    target.etDiscount = null;
    target.bottomButton = null;
    target.vg_profile = null;
    target.tv_balance_desc = null;
    target.vg_balance_faq = null;
    target.vg_discount_faq = null;
    target.vg_lowest_price_faq = null;
    target.vg_lowest_price_settings = null;
    target.tv_show_advance_setting = null;
    target.tv_profit = null;
    target.et_lowest_price = null;
  }
}
