/*
 * Shows a tabbed history screen whose set of tabs depends on a wallet flag read from preferences.
 * installViews builds mPageList as page ids in tab order, turns the requested "page_index" extra
 * into a tab position, and hands the pager an adapter. The adapter maps each position back through
 * mPageList to a fragment and a title. The companion intents open the screen at the H-coin or
 * H-rice page.
 */
package com.elneren.xiaoheihe.module.account.wallet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.module.account.HCoinHistoryFragment
import com.elneren.xiaoheihe.module.mall.MallCouponListFragment
import com.elneren.xiaoheihe.utils.PrefsUtils
import com.sankuai.waimai.router.annotation.RouterUri

@RouterUri(path = ["/wallet/detail"])
class WalletHistory : BaseActivity() {

    private var mPagerAdapter: PagerAdapter? = null
    private lateinit var mViewPager: ViewPager
    private lateinit var mSlidingTabLayout: SlidingTabLayout

    private var preferPage: Int = 0
    private var mWalletEnable: Boolean = false
    /**
     * Page ids in tab order; a pager position indexes this list, so the ids, not the positions,
     * select the fragments and titles.
     */
    private val mPageList = arrayListOf<Int>()


    companion object {
        // These are page ids, not tab positions: PAGE_HCOIN is 2 but sits at position 1 when the
        // wallet is disabled.
        private const val PAGE_HCASH = 0
        private const val PAGE_HRICE = 1
        private const val PAGE_HCOIN = 2
        private const val PAGE_PROFIT = 3
        private const val PAGE_COUPON = 4

        /** The history opened at the H-coin page. */
        fun getHcoinIntent(context: android.content.Context): android.content.Intent =
            android.content.Intent(context, WalletHistory::class.java).putExtra("page_index", PAGE_HCOIN)

        /** The history opened at the H-rice page. */
        fun getHriceIntent(context: android.content.Context): android.content.Intent =
            android.content.Intent(context, WalletHistory::class.java).putExtra("page_index", PAGE_HRICE)
    }


    /**
     * Unknown ids fall back to the cash title, matching the fallback in getFragmentByPage.
     */
    private fun getTitleByPage(page: Int): String {
        return when (page) {
            PAGE_HCASH -> {
                "余额"
            }
            PAGE_PROFIT -> {
                "收益"
            }
            PAGE_COUPON -> {
                "卡券"
            }
            PAGE_HCOIN -> {
                "H币"
            }
            PAGE_HRICE -> {
                "黑米"
            }
            else -> {
                "余额"
            }
        }
    }


    /**
     * Builds a new fragment on each call; the adapter calls this whenever it needs that page.
     */
    private fun getFragmentByPage(page: Int): Fragment {
        return when (page) {
            PAGE_HCASH -> {
                HCoinHistoryFragment.hcashInstance()
            }
            PAGE_HCOIN -> {
                HCoinHistoryFragment.hcoinInstance()
            }
            PAGE_HRICE -> {
                HCoinHistoryFragment.hriceInstance()
            }
            PAGE_COUPON -> {
                MallCouponListFragment.newInstance("from_other", "0", "all", null, null)
            }
            PAGE_PROFIT -> {
                HCoinHistoryFragment.profitInstance()
            }
            else -> {
                HCoinHistoryFragment.hcashInstance()
            }
        }
    }

    override fun installViews() {
        setContentView(R.layout.layout_block_tab_vp)

        // A missing extra gives 0, the PAGE_HCASH id.
        val pageIndex = intent.getIntExtra("page_index", 0)

        mViewPager = findViewById(R.id.vp)!!
        mSlidingTabLayout = findViewById(R.id.tab)!!
        // Only the exact string "1" enables the five-page list; a missing key yields "0" and only
        // two pages.
        mWalletEnable = "1" == PrefsUtils.getString("enable_ixrilin_wallet", "0")
        if (mWalletEnable) {
            mPageList.add(PAGE_HCASH)
            mPageList.add(PAGE_HRICE)
            mPageList.add(PAGE_HCOIN)
            mPageList.add(PAGE_PROFIT)
            mPageList.add(PAGE_COUPON)
        } else {
            mPageList.add(PAGE_HRICE)
            mPageList.add(PAGE_HCOIN)
        }
        // Converts an id to a position. For example, with the wallet off, PAGE_HCOIN (2) becomes
        // position 1. An id not in the list, such as PAGE_HCASH, opens position 0.
        preferPage = if (mPageList.contains(pageIndex)) {
            mPageList.indexOf(pageIndex)
        } else {
            0
        }
        mTitleBar.setTitle("明细")

        // The adapter reads mPageList on each call, so the list must be complete before the pager
        // gets the adapter.
        mPagerAdapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return mPageList.size
            }

            override fun getItem(position: Int): Fragment {
                return getFragmentByPage(mPageList[position])
            }

            override fun getPageTitle(position: Int): CharSequence {
                return getTitleByPage(mPageList[position])
            }

        }

        mViewPager.adapter = mPagerAdapter
        // Keeps up to three pages on each side of the current one alive.
        mViewPager.offscreenPageLimit = 3
        // The tab strip takes its titles from the pager's adapter, so it is bound after the
        // adapter is set.
        mSlidingTabLayout.setViewPager(mViewPager)

        // The position is applied after the adapter is set, so it resolves to a real page.
        mViewPager.currentItem = preferPage
    }
}
