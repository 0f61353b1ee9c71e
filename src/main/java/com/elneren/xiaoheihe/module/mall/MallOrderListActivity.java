package com.elneren.xiaoheihe.module.mall;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;

/** The store's orders (route /mall/order): a page strip over the order list (MallOrderListFragment). */
@com.sankuai.waimai.router.annotation.RouterUri(path = "/mall/order")
public class MallOrderListActivity extends BaseActivity {
    @BindView(R.id.tab)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.vp)
    ViewPager mViewPager;

    public static Intent getIntent(Context context) {
        return new Intent(context, MallOrderListActivity.class);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_block_tab_vp);
        unbinder = ButterKnife.bind(this);
        mTitleBar.setTitle(getString(R.string.mall_order_list));
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public Fragment getItem(int position) {
                return MallOrderListFragment.newInstance();
            }
        });
        mSlidingTabLayout.setViewPager(mViewPager, new String[]{getString(R.string.mall_order_list)});
    }
}
