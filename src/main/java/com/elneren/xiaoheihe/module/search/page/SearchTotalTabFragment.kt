/*
 * Shows search results as a tab strip over a ViewPager of child search fragments, one fragment per
 * category. installViews reads the launch arguments into the fields, binds the two views and calls
 * initTab. initTab then builds the child list, the titles, the adapter and the page listener, and
 * reselects the remembered page type. doSearch, selectSearchTab and selectPage all act on the
 * ViewPager's current item, so they need initTab to have run first.
 */
package com.elneren.xiaoheihe.module.search.page

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.elneren.xiaoheihe.MainActivity
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.SearchHotwordObj
import com.elneren.xiaoheihe.bean.bbs.BBSTopicMenuObj
import com.elneren.xiaoheihe.bean.bbs.WikiObj
import com.elneren.xiaoheihe.module.search.FastSearch
import com.elneren.xiaoheihe.module.search.SearchAbstractFragment
import com.elneren.xiaoheihe.module.search.SearchArgs
import com.elneren.xiaoheihe.module.search.SearchPageListener
import com.elneren.xiaoheihe.utils.ResourceUtils

/**
 * 汇聚全部、游戏、资讯、社区、话题、Wiki、道具等搜索页面
 */
class SearchTotalTabFragment : SearchAbstractFragment(), SearchPageListener, FastSearch {

    private lateinit var mTabLayout: TabLayout
    private lateinit var mViewPager: ViewPager

    /**
     * 当前选中的页面类型
     */
    private var mCurrentPage = 0

    private val mFragmentList = ArrayList<Fragment>()
    private lateinit var mPagerAdapter: PagerAdapter

    /**
     * 是否仅供选择
     */
    protected var mPickOnly = false

    private var mTopicMenuList: List<BBSTopicMenuObj>? = null
    protected var mTopicId: String? = null
    protected var mSrc: String? = null

    /**
     * 获取topic的请求参数
     */
    protected var mTopicParams: Map<String, String>? = null

    /**
     * 用于获取微百科词条的相关信息
     */
    protected var mWiki: WikiObj? = null

    /**
     * 是否在搜索结果页面展示资讯tab
     */
    protected var showNewsInResult = false

    override fun installViews(rootView: View?) {
        setContentLayout(R.layout.layout_search_tab_fragment)
        arguments?.let {
            mPickOnly = it.getBoolean(SearchArgs.pickOnlyKey(), false)
            mTopicId = it.getString(SearchArgs.topicIdKey())
            mSrc = it.getString(SearchArgs.srcKey())
            // If the key is absent, the map falls back to an empty one. It stays null only when
            // there are no arguments at all.
            mTopicParams = it.getSerializable(SearchArgs.topicParamsKey()) as HashMap<String, String>? ?: hashMapOf()
            mWiki = it.getSerializable(SearchArgs.wikiKey()) as WikiObj?
        }

        // rootView must not be null here; the !! throws before any view is bound.
        rootView!!.let {
            mTabLayout = it.findViewById(R.id.tl)
            mViewPager = it.findViewById(R.id.vp)
            initTab()
        }

    }

    /**
     * 初始化tab和vp
     *
     */
    fun initTab() {
        // The titles must match mFragmentList in count and order, since getPageTitle indexes
        // titles by pager position. With the news tab there are 7 entries (7 children), without it
        // there are 6.
        val titles = if (showNewsInResult) arrayOf(getString(R.string.all), getString(R.string.game), getString(R.string.headline), getString(R.string.bbs), getString(R.string.hashtag), getString(R.string.wiki), getString(R.string.goods)) else arrayOf(getString(R.string.all), getString(R.string.game), getString(R.string.bbs), getString(R.string.hashtag), getString(R.string.wiki), getString(R.string.goods))

        // Clearing first lets initTab run again without appending a second set of children.
        mFragmentList.clear()
        mFragmentList.add(SearchArgs.newPageFragment(0, arguments))
        mFragmentList.add(SearchArgs.newFragment(SellerCardBinder.playerArgs(false)))
        if (showNewsInResult) mFragmentList.add(SearchArgs.newPageFragment(3, arguments))
        mFragmentList.add(SearchArgs.newPageFragment(5, arguments))
        mFragmentList.add(SearchArgs.newPageFragment(29, arguments))
        mFragmentList.add(SearchArgs.newPageFragment(15, arguments))
        mFragmentList.add(SearchArgs.newPageFragment(30, arguments))
        mTabLayout.visibility = View.VISIBLE
        mPagerAdapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return mFragmentList.size
            }

            override fun getItem(position: Int): Fragment {
                return mFragmentList[position]
            }


            override fun getPageTitle(position: Int): CharSequence? {
                return titles[position]
            }

            // Skipping super means FragmentPagerAdapter never detaches a page that scrolls out of
            // range, so every child keeps its view and state.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // no super
            }
        }
        mViewPager.adapter = mPagerAdapter
        // Removing old listeners keeps repeated initTab calls from stacking duplicate tracking
        // listeners.
        mViewPager.clearOnPageChangeListeners()
        mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                searchEventListener?.onSearchResultInteracted()
                // Each child must be a SearchAbstractFragment, or this cast throws when its tab is
                // selected.
                val fragment = mFragmentList[position] as SearchAbstractFragment
                when (fragment.getPageType()) {
                    // Only these page types send an event; any other type is selected silently.
                    1, 31, 32, 33 -> ResourceUtils.trackEvent(mContext, "search_game_click")
                    3 -> ResourceUtils.trackEvent(mContext, "search_news_click")
                    5 -> ResourceUtils.trackEvent(mContext, "search_list_click")
                }
            }
        })
        mTabLayout.setupWithViewPager(mViewPager)
        // fastTabString gets every title except the first. For example, 7 titles leave 6 entries.
        // The size check covers an empty title list.
        fastTabString.let {
            it.clear()
            it.addAll(titles)
            if (it.size > 0) {
                it.removeAt(0)
            }
        }
        // This restores the last requested page type after a rebuild. If no child has that type,
        // the current item is left unchanged.
        selectPage(mCurrentPage)
    }

    override fun getHotWordsList(): List<SearchHotwordObj>? {
        return MainActivity.searchHotwords
    }

    override fun doSearch(q: String?, offset: Int, limit: Int) {
        // instantiateItem returns the fragment the child FragmentManager already holds for this
        // position, or creates it through getItem. The query goes to the visible tab's fragment.
        val fragment = mPagerAdapter.instantiateItem(mViewPager, mViewPager.currentItem)
        if (fragment is SearchAbstractFragment) {
            fragment.doSearch(q, offset, limit)
        }
    }

    override fun getSearchHint(): String {
        return ResourceUtils.getString(R.string.search_all_hint)
    }

    override fun selectSearchTab(position: Int) {
        // Position 0 and positions at or beyond the tab count are ignored. For example, with 6
        // tabs, a call with 6 does nothing.
        if (mTabLayout.tabCount > position && position != 0) mTabLayout.selectTab(mTabLayout.getTabAt(position))
    }

    /**
     * 选定页面类型与page一致的tab
     */
    override fun selectPage(page: Int) {
        mCurrentPage = page
        // The loop does not stop at the first match, so if two children report the same type, the
        // later one becomes current.
        for (i in mFragmentList.indices) {
            val fragment = mFragmentList[i]
            if (fragment is SearchAbstractFragment && fragment.getPageType() == page) mViewPager.currentItem = i
        }
    }

    override fun getPageType(): Int {
        // This container reports its own fixed type, separate from the types of its children.
        return 34
    }

    override fun onFinishiRefresh() {
    }

    override fun onListEmpty() {
    }


    /**
     * initTab fills this list, so it is empty until initTab runs.
     */
    override var fastTabString: ArrayList<String?> = ArrayList()
}
