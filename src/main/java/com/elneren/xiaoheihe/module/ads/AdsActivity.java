package com.elneren.xiaoheihe.module.ads;

import android.os.Bundle;

import com.elneren.xiaoheihe.base.BaseActivity;

/**
 * Base of the entry activities. The subclass decides what happens on start: it must ask for
 * privacy consent before anything else, so no ad is requested here.
 */
public abstract class AdsActivity extends BaseActivity {

    public abstract String getAdsPlacement();

    public abstract void checkPrivacyThenProceed();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPrivacyThenProceed();
    }
}
