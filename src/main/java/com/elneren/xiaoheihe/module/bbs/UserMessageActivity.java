package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.router.RouterPaths;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.elneren.xiaoheihe.utils.StringUtils;

/**
 * The message center's page (written from its _ViewBinding): a pager of message tabs, which
 * selectTab switches by index ("3": games). Opened plain it is the message center, the user's
 * message groups under the menu of replies, likes, follows, @ and notices (list type "2"); with a
 * list type (LinkRouter.userMessageList) it lists those messages. Chat screens return here after
 * leaving a group.
 */
@RouterUri(path = RouterPaths.HOME_MESSAGE_CENTER)
public class UserMessageActivity extends BaseActivity {
    @BindView(R.id.vp)
    ViewPager mViewPager;

    private static final String EXTRA_LIST_TYPE = "list_type";
    private static final String EXTRA_MESSAGE_TYPE = "message_type";

    public static Intent createIntent(Context context) {
        return new Intent(context, UserMessageActivity.class);
    }

    public static Intent createIntent(Context context, String listType, String messageType) {
        return createIntent(context).putExtra(EXTRA_LIST_TYPE, listType).putExtra(EXTRA_MESSAGE_TYPE, messageType);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_user_message);
        unbinder = ButterKnife.bind(this);
        mTitleBar.setTitle(R.string.user_message_title);
        String listType = getIntent().getStringExtra(EXTRA_LIST_TYPE);
        String messageType = getIntent().getStringExtra(EXTRA_MESSAGE_TYPE);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return UserMessageFragment.newInstance(listType != null ? listType : "2", messageType);
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
    }

    public void selectTab(String tab) {
        if (StringUtils.isNumeric(tab) && mViewPager.getAdapter() != null && Integer.parseInt(tab) < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(Integer.parseInt(tab));
        }
    }
}
