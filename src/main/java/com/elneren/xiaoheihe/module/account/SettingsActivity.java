package com.elneren.xiaoheihe.module.account;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.base.router.RouterPaths;
import com.sankuai.waimai.router.annotation.RouterUri;

/**
 * The settings page that RouterPaths.SETTING names (the me tab's settings entry): one row a
 * settings page, each opened by its route.
 */
@RouterUri(path = RouterPaths.SETTING)
public class SettingsActivity extends BaseActivity {
    @Override
    public void installViews() {
        setContentView(R.layout.activity_settings);
        mTitleBar.setTitle(R.string.settings);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.siv_account_manage).setOnClickListener(v -> LinkRouter.route(this, RouterPaths.SETTING_ACCOUNT_MANAGE));
        findViewById(R.id.siv_notify).setOnClickListener(v -> startActivity(NotifySettingsActivity.Companion.createIntent(this)));
        findViewById(R.id.siv_privacy).setOnClickListener(v -> LinkRouter.route(this, RouterPaths.SETTING_PRIVACY));
        findViewById(R.id.siv_content_preferences).setOnClickListener(v -> startActivity(UserPreferencesActivity.createIntent(this)));
        findViewById(R.id.siv_general).setOnClickListener(v -> LinkRouter.route(this, RouterPaths.SETTING_GENERAL));
        findViewById(R.id.siv_invite_code).setOnClickListener(v -> LinkRouter.route(this, RouterPaths.SETTING_INVITE_CODE));
    }
}
