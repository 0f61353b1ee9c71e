/*
 * Shows two leaderboard tabs, charm and contribution, in a ViewPager whose tab strip lives in the
 * title bar. Each tab is a ChatroomContributionRankFragment built from a rank-type string plus
 * "-1". The title bar's help icon opens a web page that explains the rankings. installViews sets
 * up the views in order: it binds them, then builds the adapter, then attaches the tab strip.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.config.AppUrls;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

public class ChatRoomLeaderboardsActivity extends BaseActivity {

    private androidx.viewpager.widget.PagerAdapter pagerAdapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, ChatRoomLeaderboardsActivity.class);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_vp);
        // Binds mViewPager using the activity's window decor view as the source.
        ButterKnife.bind(this);
        getContentView().setBackgroundResource(R.color.white);
        mTitleBar.show();
        mTitleBar.setActionIcon(R.drawable.ic_appbar_faq);
        mTitleBar.setActionIconOnClickListener(new ChatRoomLeaderboardsActivity.HelpClickListener(this));
        // The tab strip belongs to the title bar, not to this layout, so it is fetched here and
        // not bound by ButterKnife.
        tabLayout = mTitleBar.getTitleTabLayout();
        mTitleBar.showTitleTabLayout();

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return ChatroomContributionRankFragment.newInstance("charm", "-1");
                } else {
                    return ChatroomContributionRankFragment.newInstance("contri", "-1");
                }
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return "魅力榜";
                } else {
                    return "贡献榜";
                }
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // Attached after setAdapter, because the tab strip takes its page count and titles from
        // the pager's adapter.
        tabLayout.setViewPager(mViewPager);
    }

    @BindView(R.id.vp)
    ViewPager mViewPager;

    SlidingTabLayout tabLayout;

    /**
     * Opens a web page titled "语音榜单说明" that loads AppUrls.CHATROOM_RANK_DESC_URL, started from the
     * activity's context.
     */
    class HelpClickListener implements View.OnClickListener {

        final ChatRoomLeaderboardsActivity activity;

        HelpClickListener(final ChatRoomLeaderboardsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final View v) {
            final ChatRoomLeaderboardsActivity thisActivity = this.activity;
            final Intent intent = new Intent(thisActivity.mContext, WebActionActivity.class);
            intent.putExtra("pageurl", AppUrls.CHATROOM_RANK_DESC_URL);
            intent.putExtra("title", "语音榜单说明");
            thisActivity.mContext.startActivity(intent);
        }
    }
}
