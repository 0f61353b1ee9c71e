/*
 * Shows a person's received and sent friend requests as two pages of a ViewPager, switched by a
 * sliding tab layout in the title bar. The launching intent picks which tab opens first.
 * installViews sets the layout, reads the page type and finds both views before initFragment
 * builds the pages and binds the tabs.
 */
package com.elneren.xiaoheihe.module.account

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity

class SteamFriendRequestHistoryActivity : BaseActivity() {

    var mSlidingTabLayout: SlidingTabLayout? = null
    var vp: ViewPager? = null

    private val mFragments = kotlin.collections.ArrayList<Fragment>()
    private var mPage = 0

    companion object {
        const val PAGE_TYPE_RECEIVE = 0  // 好友请求
        const val PAGE_TYPE_SEND = 1     // 发出的请求
        const val ARG_PAGE_TYPE = "page_type"

        @JvmStatic
        fun getIntent(context: Context, pageType: Int): Intent {
            return Intent(context, SteamFriendRequestHistoryActivity::class.java).apply {
                putExtra(ARG_PAGE_TYPE, pageType)
            }
        }
    }

    override fun installViews() {
        super.installViews()
        setContentView(R.layout.layout_sample_vp)

        // If the extra is missing, the received-requests tab opens.
        mPage = intent.getIntExtra(ARG_PAGE_TYPE, PAGE_TYPE_RECEIVE)

        vp = findViewById(R.id.vp)
        mTitleBar.showTitleTabLayout()
        mSlidingTabLayout = mTitleBar.titleTabLayout

        // Must run after vp and mSlidingTabLayout are assigned, or the adapter is skipped and the
        // !! calls throw.
        initFragment()
    }

    private fun initFragment() {
        // Clearing keeps the list at exactly two pages if this runs again.
        mFragments.clear()
        val receiveFragment = SteamFriendRequestHistoryFragment.newInstance(PAGE_TYPE_RECEIVE)
        val sendFragment = SteamFriendRequestHistoryFragment.newInstance(PAGE_TYPE_SEND)
        mFragments.add(receiveFragment)
        mFragments.add(sendFragment)

        vp?.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getCount() = mFragments.size
            override fun getItem(position: Int): Fragment = mFragments[position]
        }

        // Title order must match the fragment list order, so tab 0 is received and tab 1 is sent.
        mSlidingTabLayout!!.setViewPager(vp, arrayOf("好友请求", "发出的请求"))
        // The page type doubles as the tab index, so getIntent(context, PAGE_TYPE_SEND) opens on
        // tab 1.
        mSlidingTabLayout!!.currentTab = mPage
    }
}
