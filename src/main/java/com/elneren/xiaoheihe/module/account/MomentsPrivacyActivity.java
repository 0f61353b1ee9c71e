/*
 * Hosts MomentsPrivacyFragment in a titled container screen with a white background; newIntent
 * builds the Intent that opens it.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class MomentsPrivacyActivity extends BaseActivity {
    public static Intent newIntent(Context context) {
        return new Intent(context, MomentsPrivacyActivity.class);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        this.mTitleBar.setTitle(R.string.moments_privacy_settings);
        this.mTitleBarDivider.setVisibility(View.VISIBLE);
        findViewById(R.id.fragment_container).setBackgroundDrawable(getResources().getDrawable(R.color.white));
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only when the container is empty, avoiding a second stacked copy.
        if (((MomentsPrivacyFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container)) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, MomentsPrivacyFragment.newInstance()).commit();
        }
    }
}
