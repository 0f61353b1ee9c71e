/*
 * Shows an order list as five swipeable tabs, each a CassetteOrderListFragment built with a status
 * filter string. A caller builds the launch Intent through getIntent, whose page index picks the
 * tab shown first. The pager adapter is assigned before the tab strip is bound and before the
 * start page is set.
 */
package com.elneren.xiaoheihe.module.recycle.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity

class CassetteOrderListActivity : BaseActivity() {
    lateinit var mViewPager: ViewPager
    lateinit var mSlidingTabLayout: SlidingTabLayout
    private var mPagerAdapter: PagerAdapter? = null

    /**
     * Index of the tab to open; it stays 0 (the "全部" tab) when the Intent carries no extra.
     */
    private var mPage = 0

    override fun installViews() {
        setContentView(R.layout.layout_sample_vp_with_title)
        mPage = intent.getIntExtra(ARG_PREFER_PAGE, 0)

        mViewPager = findViewById(R.id.vp)
        mTitleBar.setTitle("订单")

        mSlidingTabLayout = findViewById(R.id.tab)
        mSlidingTabLayout.setTabSpaceEqual(false)
        mSlidingTabLayout.setTabPadding(10f)

        // getItem and getPageTitle share one position mapping, so positions 1 to 4 get matching
        // filters and titles, and 0 or any other position falls back to "all".
        mPagerAdapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return when (position) {
                    1 -> {
                        CassetteOrderListFragment.newInstance("1") // 待发货
                    }
                    2 -> {
                        CassetteOrderListFragment.newInstance("2") // 已发货
                    }
                    3 -> {
                        CassetteOrderListFragment.newInstance("3") // 审核中
                    }
                    4 -> {
                        CassetteOrderListFragment.newInstance("4") // 退货中
                    }
                    else -> {
                        CassetteOrderListFragment.newInstance("all") // 全部
                    }
                }
            }

            override fun getCount(): Int {
                // Must stay in step with the positions handled above: 5 pages means positions 0 to
                // 4.
                return 5
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return when (position) {
                    1 -> {
                        "待发货"
                    }
                    2 -> {
                        "已发货"
                    }
                    3 -> {
                        "审核中"
                    }
                    4 -> {
                        "退货中"
                    }
                    else -> {
                        "全部"
                    }
                }
            }

        }

        mViewPager.adapter = mPagerAdapter
        // The tab strip takes its titles from the pager's adapter, so the adapter is assigned on
        // the line before.
        mSlidingTabLayout.setViewPager(mViewPager)
        // ViewPager clamps an out-of-range index, so a preferred page of 7 opens position 4.
        mViewPager.currentItem = mPage
    }

    companion object {
        private const val ARG_PREFER_PAGE = "arg_prefer_page"

        /**
         * preferPage is a tab position from 0 to 4 as mapped in getItem.
         */
        fun getIntent(context: Context?, preferPage: Int): Intent {
            val i = Intent(context, CassetteOrderListActivity::class.java)
            i.putExtra(ARG_PREFER_PAGE, preferPage)
            return i
        }
    }
}
