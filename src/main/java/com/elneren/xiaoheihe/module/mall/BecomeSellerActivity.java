package com.elneren.xiaoheihe.module.mall;

import android.content.Context;
import android.content.Intent;

import com.elneren.xiaoheihe.base.BaseActivity;

/**
 * Becoming a seller, one step after another; its phone step (BindPhoneFragment) moves it on once
 * the number is bound. Only what that step calls is here.
 */
public class BecomeSellerActivity extends BaseActivity {
    int step;

    public static Intent createIntent(Context context) {
        return new Intent(context, BecomeSellerActivity.class);
    }

    public void setStep(int step) {
        this.step = step;
    }
}
