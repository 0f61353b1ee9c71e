/*
 * Shows a two-page screen: the store order list and an HCoinHistoryFragment page, switched through
 * the title bar's tab layout. Callers build the launch Intent with createIntent, whose prefer
 * string installViews reads back. Passing PREFER_H_COIN_HISTORY opens the second page; any other
 * value, or none, keeps the first. The title bar also gets a back button and an action icon that
 * opens the FAQ page in WebActionActivity.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.module.account.HCoinHistoryFragment;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

public class GameStoreOrderActivity extends BaseActivity {
    public static final String PREFER_H_COIN_HISTORY = "prefer_h_coin_history";
    /**
     * Extra key shared by createIntent and installViews; both must use the same key or the
     * preferred page is lost.
     */
    private static final String EXTRA_PREFER = "prefer";

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private PagerAdapter pagerAdapter;
    private String[] titles;

    public static Intent createIntent(Context context, String prefer) {
        Intent intent = new Intent(context, GameStoreOrderActivity.class);
        intent.putExtra(EXTRA_PREFER, prefer);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_vp);
        String prefer = getIntent().getStringExtra(EXTRA_PREFER);

        viewPager = findViewById(R.id.vp);
        // The tabs live in the title bar rather than in layout_sample_vp, so only the pager comes
        // from findViewById.
        tabLayout = mTitleBar.getTitleTabLayout();

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Fixed at two pages; must match the two titles below and the positions handled in
                // getItem().
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 returns the history page, so page order here must
                // match the titles array below.
                if (position == 0) {
                    return GameStoreOrderListFragment.newInstance();
                }
                return HCoinHistoryFragment.newInstance();
            }
        };

        viewPager.setAdapter(pagerAdapter);

        // Index 0 labels the order list and index 1 the history page, the same order getItem uses.
        titles = new String[]{getString(R.string.store_order_list), getString(R.string.h_coin_history)};
        tabLayout.setViewPager(viewPager, titles);

        tabLayout.setVisibility(View.VISIBLE);

        mTitleBar.showNavigationBack();
        mTitleBar.setActionIcon(R.drawable.ic_appbar_customer_service);
        mTitleBar.setActionIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebActionActivity.class);
                intent.putExtra("pageurl", UrlConstants.FAQ_URL);
                intent.putExtra("title", getString(R.string.faq_center));
                mContext.startActivity(intent);
            }
        });
        mTitleBarDivider.setVisibility(View.VISIBLE);

        // Calling equals on the constant handles a null prefer. The jump runs after setViewPager
        // so the tabs are already attached, and false skips the scroll animation.
        if (PREFER_H_COIN_HISTORY.equals(prefer)) {
            viewPager.setCurrentItem(1, false);
        }
    }
}
