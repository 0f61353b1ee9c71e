package com.elneren.xiaoheihe.module.mall;

import com.elneren.xiaoheihe.base.BaseActivity;

/**
 * Becoming a seller, one step after another; its phone step (BindPhoneFragment) moves it on once
 * the number is bound. Only what that step calls is here.
 */
public class BecomeSellerActivity extends BaseActivity {
    int step;

    public void setStep(int step) {
        this.step = step;
    }
}
