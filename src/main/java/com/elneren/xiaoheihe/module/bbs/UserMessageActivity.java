package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.utils.StringUtils;

/**
 * The message center's page (written from its _ViewBinding): a pager of message tabs, which
 * selectTab switches by index ("3": games). Its tab pages come with the message center's part;
 * chat screens return here after leaving a group.
 */
public class UserMessageActivity extends BaseActivity {
    @BindView(R.id.vp)
    ViewPager mViewPager;

    public static Intent createIntent(Context context) {
        return new Intent(context, UserMessageActivity.class);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_user_message);
        unbinder = ButterKnife.bind(this);
        mTitleBar.setTitle(R.string.user_message_title);
    }

    public void selectTab(String tab) {
        if (StringUtils.isNumeric(tab) && mViewPager.getAdapter() != null && Integer.parseInt(tab) < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(Integer.parseInt(tab));
        }
    }
}
