/*
 * Shows order lists as two swipeable pages under title-bar tabs, opening on the page index passed
 * in the launch intent. installViews builds the pager, attaches the tab strip and registers a
 * receiver that refreshes the title bar's trade point, which onDestroy unregisters.
 */
package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity

class TradeOrderActivity : BaseActivity() {
    var mViewPager: ViewPager? = null
    lateinit var mSlidingTabLayout: SlidingTabLayout
    private var mPagerAdapter: PagerAdapter? = null
    private var mTradeMsgBroadcastReceiver: TradeMsgBroadcastReceiver? = null
    private var mPage = 0
    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in installViews.
        unregisterReceiver(mTradeMsgBroadcastReceiver)
    }

    override fun installViews() {
        setContentView(R.layout.layout_sample_vp)
        mViewPager = findViewById<ViewPager>(R.id.vp)
        // Key matches the extra written by getIntent; a missing or null extra falls back to the
        // first page.
        mPage = intent.getIntExtra("prefer_page", 0)
        mTitleBar.showTitleTabLayout()
        setupTradeTitleBar(mContext, mTitleBar)
        mTradeMsgBroadcastReceiver = TradeMsgBroadcastReceiver(mTitleBar)
        registerBroadcastReceiver(mTradeMsgBroadcastReceiver, "com.xiaoheihe.trade.point.refresh")
        mSlidingTabLayout = mTitleBar.titleTabLayout
        mPagerAdapter = TradeOrderPagerAdapter(supportFragmentManager)
        mViewPager!!.adapter = mPagerAdapter
        mSlidingTabLayout.setViewPager(mViewPager)
        // Selected after the adapter is attached, because ViewPager has no pages to select before
        // that.
        mViewPager?.currentItem = mPage
    }

    companion object {
        fun getIntent(context: Context, page: Int? = 0): Intent {
            val intent = Intent(context, TradeOrderActivity::class.java)
            intent.putExtra("prefer_page", page)
            return intent
        }
    }
}
