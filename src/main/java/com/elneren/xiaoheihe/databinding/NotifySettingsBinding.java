package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.account.component.SettingItemView;

/** View binding of layout/notify_settings.xml. */
public final class NotifySettingsBinding {
    private final View rootView;
    public final SettingItemView pushSettingsItem;
    public final SettingItemView wechatNoticeItem;

    private NotifySettingsBinding(View rootView) {
        this.rootView = rootView;
        pushSettingsItem = rootView.findViewById(R.id.push_settings_item);
        wechatNoticeItem = rootView.findViewById(R.id.wechat_notice_item);
    }

    public View getRoot() {
        return rootView;
    }

    public static NotifySettingsBinding inflate(LayoutInflater inflater) {
        return new NotifySettingsBinding(inflater.inflate(R.layout.notify_settings, null, false));
    }
}
