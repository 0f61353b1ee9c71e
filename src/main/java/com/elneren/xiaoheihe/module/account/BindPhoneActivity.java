package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.module.mall.BindPhoneFragment;

/** Binds a phone number to the account (account management's phone row, the store's orders). */
public class BindPhoneActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, BindPhoneActivity.class);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        mTitleBar.setTitle(R.string.bind_phone);
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new BindPhoneFragment()).commit();
        }
    }
}
