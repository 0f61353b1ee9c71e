/*
 * Shows a game's comments in two tabbed pages, hottest and newest, with a write-comment bar that
 * appears once comments have loaded. installViews reads the app id, logo and name from the intent
 * that createIntent builds. It creates one GameCommentsFragment per sort type and hosts both in a
 * ViewPager driven by the title bar's tab layout. Each fragment reports every loaded page back
 * through onCommentsLoaded. Only the first non-null result is kept, and it decides whether the bar
 * edits the user's existing comment or opens a new one.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.bbs.GameCommentsObj;
import com.elneren.xiaoheihe.module.bbs.WritePostActivity;

import java.util.ArrayList;
import java.util.List;

public class GameCommentsActivity extends BaseActivity implements GameCommentsFragment.OnCommentsLoadedListener {
    /**
     * Extra keys shared by createIntent and installViews; a key changed in one place must change
     * in the other, or the extras read back as null.
     */
    private static final String APP_ID_KEY = "appid";
    private static final String GAME_LOGO_KEY = "game_logo";
    private static final String GAME_NAME_KEY = "game_name";

    @BindView(R.id.vp)
    ViewPager mViewPager;
    /**
     * Not bound by annotation; installViews takes it from the title bar held by the base activity.
     */
    SlidingTabLayout tabLayout;
    @BindView(R.id.vg_write_comment)
    View mWriteCommentView;
    @BindView(R.id.vg_write_comment_shadow)
    View mWriteCommentShadowView;

    private PagerAdapter pagerAdapter;
    private String appId;
    private String gameLogo;
    private String gameName;
    private GameCommentsFragment hotFragment;
    private GameCommentsFragment newestFragment;
    /**
     * Holds the two pages in tab order: index 0 is hottest and index 1 is newest, matching the
     * titles array built in installViews.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Latches the first non-null result so that later refreshes and load-more pages do not set up
     * the write bar again.
     */
    private GameCommentsObj commentsObj;

    /**
     * Builds the launching intent; app id, logo and name are passed unchanged into the write and
     * edit screens later.
     */
    public static Intent createIntent(Context context, String appId, String gameLogo, String gameName) {
        Intent intent = new Intent(context, GameCommentsActivity.class);
        intent.putExtra(APP_ID_KEY, appId);
        intent.putExtra(GAME_LOGO_KEY, gameLogo);
        intent.putExtra(GAME_NAME_KEY, gameName);

        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_game_comments);
        // Binding must follow setContentView, because the views are looked up in the window's
        // decor view.
        ButterKnife.bind(this);

        appId = getIntent().getStringExtra(APP_ID_KEY);
        gameLogo = getIntent().getStringExtra(GAME_LOGO_KEY);
        gameName = getIntent().getStringExtra(GAME_NAME_KEY);

        tabLayout = mTitleBar.getTitleTabLayout();

        // Sort type "0" feeds the hottest tab and "1" the newest tab, in the same order as the
        // titles array below.
        hotFragment = GameCommentsFragment.newInstance(appId, "0");
        newestFragment = GameCommentsFragment.newInstance(appId, "1");
        fragments.add(hotFragment);
        fragments.add(newestFragment);

        String[] titles = new String[]{getString(R.string.hottest_comment), getString(R.string.newest_comment)};
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            // Doing nothing here, instead of calling the default, means the adapter never removes
            // a page, so both fragments keep their views and loaded lists while the user swipes.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // 保留页面，不销毁
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // The adapter is set first so the tab layout sees the pager's pages; titles needs one
        // entry per page.
        tabLayout.setViewPager(mViewPager, titles);

        tabLayout.setVisibility(View.VISIBLE);
        mTitleBar.showTitleTabLayout();
        mTitleBarDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Called by either fragment for every successful page, including pull-to-refresh and
     * load-more; the null check and the latch make only the first usable result take effect.
     */
    @Override
    public void onCommentsLoaded(GameCommentsObj commentsObj) {
        // commentsObj只会被设置一次
        if (commentsObj != null && this.commentsObj == null) {
            this.commentsObj = commentsObj;
            // Only a logged-in user gets the bar; otherwise the bar and its shadow are hidden and
            // no click handler is set.
            if (UserUtils.isLoggedIn()) {
                mWriteCommentView.setVisibility(View.VISIBLE);
                mWriteCommentShadowView.setVisibility(View.VISIBLE);
                mWriteCommentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the parameter, which equals the latched field here. When the user
                        // already has a comment the edit screen opens with it; otherwise a
                        // new-post screen opens with type 5.
                        if (commentsObj.getUser_comment() != null) {
                            startActivity(WritePostActivity.getEditCommentIntent(mContext, commentsObj.getUser_comment(),
                                    appId, gameLogo, gameName));
                        } else {
                            startActivity(WritePostActivity.getWriteIntent(mContext, 5, appId, gameLogo, gameName));
                        }
                    }
                });
                // While the bar is visible, both lists get 49dp of bottom padding so their content
                // can scroll above the bar; setBottomPadding does nothing if the fragment's view
                // is not created yet.
                if (hotFragment != null) {
                    hotFragment.setBottomPadding(DisplayUtils.dp2px(mContext, 49.0f));
                }
                if (newestFragment != null) {
                    newestFragment.setBottomPadding(DisplayUtils.dp2px(mContext, 49.0f));
                }
            } else {
                mWriteCommentView.setVisibility(View.GONE);
                mWriteCommentShadowView.setVisibility(View.GONE);
            }
        }
    }
}
