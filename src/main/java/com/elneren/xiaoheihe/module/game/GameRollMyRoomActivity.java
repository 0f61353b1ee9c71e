/*
 * Shows three title-bar tabs over a ViewPager: rooms the user joined, rooms the user founded, and
 * the user's coupons. createIntent stores a KeyDescObj in the extras. installViews reads it back
 * and passes it to both room-list pages, with "me" and a "joined" or "founded" argument. Tab
 * titles are paired with pages by index, so the title array and getItem must keep the same order.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.mall.MallCouponListResultObj;
import com.elneren.xiaoheihe.bean.mall.MallCouponObj;
import com.elneren.xiaoheihe.module.mall.MallCouponListFragment;

import java.util.List;

/**
 * 我的房间
 *
 */
public class GameRollMyRoomActivity extends BaseActivity implements MallCouponListFragment.OnCouponListener {
    private static final String EXTRA_GAME_HEADER = "game_header";
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private String[] tabTitles;
    private PagerAdapter pagerAdapter;

    /**
     * The KeyDescObj travels as a Serializable extra, and installViews reads it back under the
     * same key.
     */
    public static Intent createIntent(Context context, KeyDescObj gameHeader) {
        Intent result = new Intent(context, GameRollMyRoomActivity.class);
        result.putExtra(EXTRA_GAME_HEADER, gameHeader);
        return result;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_vp);
        // Null if the intent was not built by createIntent or lacks the extra; it is handed to the
        // room-list fragments unchanged.
        final KeyDescObj gameHeader = (KeyDescObj) getIntent().getSerializableExtra(EXTRA_GAME_HEADER);

        viewPager = (ViewPager) findViewById(R.id.vp);
        tabLayout = mTitleBar.getTitleTabLayout();
        // A FragmentStatePagerAdapter can drop off-screen pages and ask for them again, so getItem
        // must build a fresh fragment for any index at any time.
        pagerAdapter = new androidx.fragment.app.FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Index 0 lists joined rooms and index 1 founded rooms. Any other index, which can
                // only be 2 since getCount returns 3, gives the coupon list.
                if (i == 0) {
                    return GameRollRoomListFragment.newInstance(gameHeader, "me", "joined");
                } else if (i == 1) {
                    return GameRollRoomListFragment.newInstance(gameHeader, "me", "founded");
                } else {
                    return MallCouponListFragment.newInstance("from_other", "0", "all", null, null);
                }

            }

            @Override
            public int getCount() {
                return 3;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Three titles, in the same order as getItem's pages; changing getCount needs a matching
        // change here.
        tabTitles = new String[]{getString(R.string.roll_activity_include_me), getString(R.string.roll_activity_i_started), getString(R.string.my_coupon)};
        tabLayout.setViewPager(viewPager, tabTitles);
        tabLayout.setVisibility(View.VISIBLE);
        mTitleBar.showTitleTabLayout();
        mTitleBarDivider.setVisibility(View.VISIBLE);
    }


    @Override
    public void onCouponResult(String type, MallCouponListResultObj obj) {

    }

    @Override
    public void onCouponsLoaded(List<MallCouponObj> list) {

    }
}
