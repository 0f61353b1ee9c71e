package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.utils.NumberUtils

/**
 * The item market's centre, its pages in the title's tabs: 0 市场 (the market's items), 1 在售 (the user's items on
 * sale), 2 待发货 (sold, to deliver), 3 库存 (ItemInventoryFragment), 4 我的 (ItemTradeProfileFragment). It opens
 * on the page given (none: 市场); its messages icon opens the trade messages.
 */
class ItemTradeCenterActivity : BaseActivity() {
    companion object {
        private val TITLES = arrayOf("市场", "在售", "待发货", "库存", "我的")

        @JvmStatic
        fun createIntent(context: Context): Intent = getIntent(context, null)

        @JvmStatic
        fun getIntent(context: Context, page: String?): Intent =
            Intent(context, ItemTradeCenterActivity::class.java).putExtra("page", NumberUtils.parseInt(page))
    }

    private lateinit var mViewPager: ViewPager

    override fun installViews() {
        setContentView(R.layout.layout_sample_vp)
        mViewPager = findViewById(R.id.vp)!!
        mTitleBar.showTitleTabLayout()
        setupTradeTitleBar(mContext, mTitleBar)
        mViewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getCount(): Int = TITLES.size

            override fun getItem(position: Int): Fragment = when (position) {
                0 -> TradeItemListFragment.newInstance("market")
                1 -> TradeItemListFragment.newInstance("on_sale")
                2 -> TradeItemListFragment.newInstance("wait_deliver")
                3 -> ItemInventoryFragment()
                else -> ItemTradeProfileFragment()
            }

            override fun getPageTitle(position: Int): CharSequence = TITLES[position]
        }
        mTitleBar.titleTabLayout.setViewPager(mViewPager)
        switchPage(intent.getIntExtra("page", 0))
    }

    /** Shows the centre's page (0 市场 … 4 我的). */
    fun switchPage(page: Int) {
        mViewPager.currentItem = page
    }
}
