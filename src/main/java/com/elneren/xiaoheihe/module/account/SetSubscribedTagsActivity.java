package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

/** The feed's channel settings (SetSubscribedTagsFragment) as a page, opened from the news tag sort page. */
public class SetSubscribedTagsActivity extends BaseActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, SetSubscribedTagsActivity.class);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        mTitleBar.showNavigationBack();
        mTitleBar.setTitle(getString(R.string.news_tag_setting_interesting));
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            SetSubscribedTagsFragment fragment = SetSubscribedTagsFragment.newInstance(null);
            fragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }
}
