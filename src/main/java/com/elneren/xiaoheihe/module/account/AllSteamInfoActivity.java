/*
 * Declares an activity that adds no members, so BaseActivity supplies everything it does.
 */
package com.elneren.xiaoheihe.module.account;

import com.elneren.xiaoheihe.base.BaseActivity;

public class AllSteamInfoActivity extends BaseActivity {
}
