/*
 * Lets a seller set a listing balance, a discount and an optional lowest price, starting from a
 * SellerProfileResult passed in through the arguments. newInstance stores the profile;
 * onViewInflated binds the views and reads the profile back. bindProfile then fills the fields and
 * installs text watchers, so afterTextChanged keeps the profit preview current. onBindViews wires
 * the help rows and the bottom buttons, picking off-shelf or postpone for the left button by the
 * profile's state. saveSettings and offShelf send requests on an IO thread and, on success, close
 * a SellerSettingActivity host with RESULT_OK.
 */
package com.elneren.xiaoheihe.module.mall;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.mall.SellerProfileResult;
import com.elneren.xiaoheihe.module.common.component.bottombutton.BottomButtonLeftItemView;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.hbutils.utils.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Acts as the TextWatcher for both the balance and the discount fields.
 */
public class SellerSettingFragment extends BaseFragment2 implements TextWatcher {
    @BindView(R.id.tv_discount_desc)
    TextView tv_discount_desc;
    @BindView(R.id.et_balance)
    EditText etBalance;
    @BindView(R.id.et_discount)
    EditText etDiscount;
    @BindView(R.id.bottom_button)
    BottomButtonLeftItemView bottomButton;
    @BindView(R.id.vg_profile)
    View vg_profile;
    @BindView(R.id.tv_balance_desc)
    TextView tv_balance_desc;
    @BindView(R.id.vg_balance_faq)
    ViewGroup vg_balance_faq;
    @BindView(R.id.vg_discount_faq)
    ViewGroup vg_discount_faq;
    @BindView(R.id.vg_lowest_price_faq)
    ViewGroup vg_lowest_price_faq;
    @BindView(R.id.vg_lowest_price_settings)
    ViewGroup vg_lowest_price_settings;
    @BindView(R.id.tv_show_advance_setting)
    TextView tv_show_advance_setting;
    @BindView(R.id.tv_profit)
    TextView tv_profit;
    @BindView(R.id.et_lowest_price)
    EditText et_lowest_price;

    /**
     * Read from the arguments in onViewInflated. bindProfile, onBindViews and the click listeners
     * all dereference it.
     */
    SellerProfileResult sellerProfile;

    public static SellerSettingFragment newInstance(SellerProfileResult result) {
        SellerSettingFragment fragment = new SellerSettingFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in onViewInflated; the profile travels as a
        // Serializable.
        bundle.putSerializable("seller_profile", result);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewInflated(View v) {
        setContentLayout(R.layout.fragment_seller_setting);
        // Views are bound before bindProfile runs, because bindProfile uses them.
        unbinder = ButterKnife.bind(this, v);
        if (getArguments() != null) {
            sellerProfile = (SellerProfileResult) getArguments().getSerializable("seller_profile");
        }
        bindProfile();
    }

    @Override
    public void onBindViews() {
        vg_balance_faq.setOnClickListener(new SellerSettingFragment$MaxPriceTipListener(this));
        vg_discount_faq.setOnClickListener(new SellerSettingFragment$DiscountTipListener(this));
        vg_lowest_price_faq.setOnClickListener(new SellerSettingFragment$LowestPriceTipListener(this));

        // State "1" gets the off-shelf action labelled 下架当前挂售. Any other value, null included,
        // gets 稍后设置 and the postpone action.
        if ("1".equals(sellerProfile.getState())) {
            bottomButton.setLeftText("下架当前挂售");
            bottomButton.setLeftClickListener(new SellerSettingFragment$OffShelfClickListener(this));
        } else {
            bottomButton.setLeftText("稍后设置");
            bottomButton.setLeftClickListener(new SellerSettingFragment$PostponeClickListener(this));
        }

        // The right button always submits, whatever the state.
        bottomButton.setRightClickListener(new SellerSettingFragment$SubmitClickListener(this));
    }

    private void bindProfile() {
        // The profile card appears only inside BecomeSellerActivity. It uses the first entry of
        // getAccounts, so that list must be non-empty there.
        if (activity instanceof BecomeSellerActivity) {
            SellerCardBinder.bind(activity,
                    sellerProfile.getAccounts().get(0),
                    sellerProfile,
                    new BaseRecyclerAdapter.ViewHolder(R.layout.layout_seller_profile_card, vg_profile));
            vg_profile.setVisibility(View.VISIBLE);
        } else {
            vg_profile.setVisibility(View.GONE);
        }

        // Only the upper bound comes from the profile; the lower bound is fixed at 3. A valid
        // balance of "250" gives 可设置区间¥3~¥250.
        int steam_amount = NumberUtils.parseInt(sellerProfile.getValid_balance());
        tv_balance_desc.setText(String.format("可设置区间¥%s~¥%s"
                , "3"
                , String.valueOf(steam_amount)));
        tv_discount_desc.setText("当前最低折扣" + sellerProfile.getC_highest_discount() + "%");
        // Watchers are added before the setText calls below. Filling the fields therefore triggers
        // afterTextChanged, so the profit preview starts out computed.
        etBalance.addTextChangedListener(this);
        etDiscount.addTextChangedListener(this);
        // With state "1", the current discount and seller balance are shown, and the balance goes
        // through parseInt and back to text. Otherwise the suggested values are shown as given.
        if ("1".equals(sellerProfile.getState())) {
            etDiscount.setText(sellerProfile.getDiscount());
            etBalance.setText(String.valueOf(NumberUtils.parseInt(sellerProfile.getSeller_balance())));
        } else {
            etDiscount.setText(sellerProfile.getSuggest_discount());
            etBalance.setText(sellerProfile.getSuggest_balance());
        }
        // Places the cursor after the prefilled discount text.
        etDiscount.setSelection(etDiscount.length());

        ViewUtils.setIconFont(tv_show_advance_setting, 0);
        tv_show_advance_setting.setText("高级设置 \uf0d7");
        tv_show_advance_setting.setOnClickListener(new SellerSettingFragment$ShowAdvanceClickListener(this));
    }

    final boolean isInputValid() {
        // Balance is checked first; if it is empty, the discount check is skipped.
        if (StringUtils.isInputEmpty(activity, etBalance, "额度不能为空")) {
            return false;
        }
        if (StringUtils.isInputEmpty(activity, etDiscount, "折扣不能为空")) {
            return false;
        }
        return true;
    }

    final void saveSettings() {
        String lowest_amount;
        // An empty lowest price is sent as "0", so the request always carries three values.
        if (StringUtils.isEmpty(et_lowest_price.getText().toString())) {
            lowest_amount = "0";
        } else {
            lowest_amount = et_lowest_price.getText().toString();
        }
        // All values are sent as the raw field text. The subscription is handed to addDisposable,
        // and results are observed on the main thread.
        addDisposable(ApiClient.getApi().setGiftSellerSetting(etBalance.getText().toString(), etDiscount.getText().toString(), lowest_amount)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        // Skips the toast and activity handling if the fragment is no longer
                        // active when the response arrives.
                        if (!isActive()) {
                            return;
                        }
                        ToastUtils.show("成功");
                        // Only a SellerSettingActivity host is closed, with RESULT_OK. Inside
                        // BecomeSellerActivity the toast is the only effect.
                        if (activity instanceof SellerSettingActivity) {
                            ((SellerSettingActivity) activity).setResult(Activity.RESULT_OK);
                            ((SellerSettingActivity) activity).finish();
                        }
                    }
                }));
    }

    final void offShelf() {
        // Same request pattern as saveSettings, but with no parameters; it has the same success
        // handling.
        addDisposable(ApiClient.getApi().getInvalidSellerGifts()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) {
                            return;
                        }
                        ToastUtils.show("成功");
                        if (activity instanceof SellerSettingActivity) {
                            ((SellerSettingActivity) activity).setResult(Activity.RESULT_OK);
                            ((SellerSettingActivity) activity).finish();
                        }
                    }
                }));
    }

    /**
     * Required by TextWatcher; nothing is needed before a change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are re-read on every change, whichever one fired. The balance goes through
        // parseInt and the discount through parseDouble.
        double amount = NumberUtils.parseInt(etBalance.getText().toString());
        double discount = NumberUtils.parseDouble(etDiscount.getText().toString());
        // The discount is a percentage: a balance of 100 and a discount of 85 give 100 * 0.85 =
        // 85.0, which formatNumber then formats for display.
        String profit = String.valueOf(amount * (discount / 100.0));
        profit = NumberUtils.formatNumber(profit);
        tv_profit.setText("" + profit);
    }
}
