/*
 * Hosts two pages in a ViewPager under title-bar tabs: position 0 builds a new AppDownloadFragment
 * and any other position a new AppInstalledFragment, with getCount fixing the count at 2. The tab
 * labels are passed in the same order, so changing the pages means changing getItem, getCount and
 * the label array together.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class AppMgrActivity extends BaseActivity {
    @BindView(R.id.vp)
    ViewPager mViewPager;

    public static Intent newIntent(Context context) {
        return new Intent(context, AppMgrActivity.class);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_vp);
        ButterKnife.bind(this);
        // FragmentStatePagerAdapter calls getItem when it needs to create a page, so each call
        // returns a new fragment rather than a cached one.
        mViewPager.setAdapter(new androidx.fragment.app.FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return AppDownloadFragment.newInstance();
                } else {
                    return AppInstalledFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        mTitleBar.getTitleTabLayout().setViewPager(mViewPager, new String[]{getString(R.string.download_list), getString(R.string.installed)});
        mTitleBar.showTitleTabLayout();
        mTitleBar.applyDefaultStyle();
        mTitleBar.setVisibility(View.VISIBLE);
    }
}
