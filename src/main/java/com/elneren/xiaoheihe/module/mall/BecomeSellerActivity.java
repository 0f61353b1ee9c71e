package com.elneren.xiaoheihe.module.mall;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.mall.SellerProfileResult;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

/**
 * Becoming a seller, one step after another, under the seller profile (mall/gift/seller/profile).
 * A user with no phone first binds one (BindPhoneFragment, which moves on to step 0 once the number
 * is bound). Step 0 adds the Steam account whose balance is sold (SellerSteamLoginActivity),
 * step 1 sets the balance and discount (SellerSettingFragment; its 稍后设置 moves to step 2),
 * step 2 is done.
 */
public class BecomeSellerActivity extends BaseActivity {
    private static final int REQUEST_CODE_STEAM_LOGIN = 1;

    @BindView(R.id.tv_page_1)
    TextView tvPage1;
    @BindView(R.id.tv_state_1)
    TextView tvState1;
    @BindView(R.id.v_line_1)
    View vLine1;
    @BindView(R.id.tv_page_2)
    TextView tvPage2;
    @BindView(R.id.tv_state_2)
    TextView tvState2;
    @BindView(R.id.v_line_2)
    View vLine2;
    @BindView(R.id.tv_page_3)
    TextView tvPage3;
    @BindView(R.id.tv_state_3)
    TextView tvState3;
    @BindView(R.id.tv_state_introduce)
    TextView tvStateIntroduce;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.vg_steps)
    ViewGroup vg_steps;
    @BindView(R.id.fragment_container)
    FrameLayout fragment_container;

    int step;
    SellerProfileResult sellerProfile;

    public static Intent createIntent(Context context) {
        return new Intent(context, BecomeSellerActivity.class);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_become_seller);
        unbinder = ButterKnife.bind(this);
        mTitleBar.setTitle("成为卖家");
        showLoading();
        loadProfile();
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadProfile();
    }

    private void loadProfile() {
        addDisposable(ApiClient.getApi().getSellerProfile()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<SellerProfileResult>>() {
                    @Override
                    public void onNext(Result<SellerProfileResult> result) {
                        if (!isActive()) {
                            return;
                        }
                        if (result == null || result.getResult() == null) {
                            showError();
                            return;
                        }
                        showContentView();
                        sellerProfile = result.getResult();
                        if (StringUtils.isEmpty(UserUtils.getUser().getPhonenum())) {
                            vg_steps.setVisibility(View.GONE);
                            tvStateIntroduce.setText("挂售前请先绑定手机号");
                            tvStateIntroduce.setOnClickListener(null);
                            showFragment(new BindPhoneFragment());
                        } else if (sellerProfile.getAccounts() == null || sellerProfile.getAccounts().isEmpty()) {
                            setStep(0);
                        } else {
                            setStep(1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        showError();
                    }
                }));
    }

    public void setStep(int step) {
        this.step = step;
        vg_steps.setVisibility(View.VISIBLE);
        TextView[] pages = {tvPage1, tvPage2, tvPage3};
        TextView[] states = {tvState1, tvState2, tvState3};
        for (int i = 0; i < pages.length; i++) {
            pages[i].setSelected(i <= step);
            states[i].setSelected(i <= step);
        }
        vLine1.setSelected(step >= 1);
        vLine2.setSelected(step >= 2);
        tvStateIntroduce.setOnClickListener(null);
        if (step == 0) {
            // The phone step moves here with no account yet; a bound account moves on at once.
            if (sellerProfile != null && sellerProfile.getAccounts() != null && !sellerProfile.getAccounts().isEmpty()) {
                setStep(1);
                return;
            }
            tvStateIntroduce.setText("登录要挂售余额的Steam账号");
            tvStateIntroduce.setOnClickListener(v -> startActivityForResult(
                    SellerSteamLoginActivity.newIntent(mActivity, false), REQUEST_CODE_STEAM_LOGIN));
            removeFragment();
        } else if (step == 1) {
            tvStateIntroduce.setText("设置挂售额度和折扣");
            showFragment(SellerSettingFragment.newInstance(sellerProfile));
        } else {
            tvStateIntroduce.setText("已成为卖家，可随时修改挂售设置");
            removeFragment();
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    private void removeFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_STEAM_LOGIN && resultCode == RESULT_OK) {
            reloadData();
        }
    }
}
