package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.router.RouterPaths;
import com.elneren.xiaoheihe.module.chat.StrangerMsgSettingActivity;
import com.sankuai.waimai.router.annotation.RouterUri;

/**
 * The privacy settings that RouterPaths.SETTING_PRIVACY names: one row a privacy page, who sees
 * my moments and who may message me.
 */
@RouterUri(path = RouterPaths.SETTING_PRIVACY)
public class PrivacySettingsActivity extends BaseActivity {
    public static Intent getIntent(Context context) {
        return new Intent(context, PrivacySettingsActivity.class);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_privacy_settings);
        mTitleBar.setTitle(R.string.privacy_settings);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.siv_moments_privacy).setOnClickListener(v -> startActivity(MomentsPrivacyActivity.newIntent(this)));
        findViewById(R.id.siv_stranger_msg).setOnClickListener(v -> startActivity(StrangerMsgSettingActivity.getIntent(this)));
    }
}
