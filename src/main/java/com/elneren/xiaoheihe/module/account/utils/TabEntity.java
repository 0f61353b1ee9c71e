package com.elneren.xiaoheihe.module.account.utils;

import com.flyco.tablayout.listener.CustomTabEntity;

/** A text tab of a CommonTabLayout, without icons. */
public class TabEntity implements CustomTabEntity {
    private final String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
