/*
 * Shows a tabbed search page whose tabs come from a topic menu passed in the fragment arguments.
 * installViews reads those arguments and then calls setupViewPager. setupViewPager builds one
 * child search fragment per menu entry of type link, news or wiki, and shows them in a ViewPager
 * linked to a TabLayout. Searches, tab selection and page selection are then forwarded to the
 * matching child fragment. buildBundle creates the arguments that installViews reads for the menu
 * and topic id.
 */
package com.elneren.xiaoheihe.module.search.page

import android.os.Bundle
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

class SearchChannelTabFragment : SearchAbstractFragment(), SearchPageListener, FastSearch {
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager

    protected var filter: String? = null
    protected var topicId: String? = null
    protected var wiki: WikiObj? = null
    protected var topicParams: Map<String, String>? = null
    protected var pickOnly = false

    protected var showNewsInResult = false
    private var topicMenuList: List<BBSTopicMenuObj>? = null
    private lateinit var pagerAdapter: PagerAdapter

    /**
     * Receives the tab titles in setupViewPager. Entries are appended, never cleared.
     */
    override var fastTabString: ArrayList<String?> = ArrayList()
    private var currentPage = 0

    private val fragmentList = ArrayList<Fragment>()
    protected var src: String? = null
    protected var sortFilter: String? = null


    override fun getPageType(): Int {
        return 18
    }

    override fun installViews(rootView: View?) {
        setContentLayout(R.layout.layout_search_tab_fragment)
        if (arguments != null) {
            showNewsInResult = arguments!!.getBoolean(SearchArgs.showNewsKey(), false)
            topicId = arguments!!.getString(SearchArgs.topicIdKey())
            filter = arguments!!.getString(SearchArgs.filterKey())
            // A missing params entry becomes an empty map, so topicParams is never null after
            // arguments have been read.
            topicParams =
                arguments!!.getSerializable(SearchArgs.paramsKey()) as HashMap<String, String>?
                    ?: HashMap()
            wiki = arguments!!.getSerializable(SearchArgs.wikiKey()) as WikiObj?
            topicMenuList =
                arguments!!.getSerializable(SearchArgs.topicMenuKey()) as MutableList<BBSTopicMenuObj>?
        }
        tabLayout = rootView!!.findViewById(R.id.tl)
        viewPager = rootView.findViewById(R.id.vp)
        setupViewPager()
    }

    fun setupViewPager() {
        // With no menu in the arguments the size is 0, so no tabs are built and the adapter is
        // empty.
        val size = topicMenuList?.size ?: 0
        val titles = ArrayList<String?>()

        if (size > 0) {
            for (i in 0 until size) {
                val menuText = topicMenuList!![i]
                // Only these three types get a title, and the same three types add a fragment
                // below. Other types are skipped entirely, which keeps titles and fragmentList
                // index-aligned for getPageTitle and getItem.
                if ("link" == menuText.type || "news" == menuText.type || "wiki" == menuText.type) titles.add(menuText.title)
                if ("link" == menuText.type) {
                    // Each tab gets its own shallow copy of the parent's arguments, with only
                    // params replaced. Writing into arguments directly would leak one tab's params
                    // into later tabs and into the parent. If arguments is null, the child is
                    // created with a null bundle.
                    val bundle = arguments?.clone() as Bundle?
                    bundle?.apply {
                        putSerializable(SearchArgs.paramsKey(), menuText.params)
                    }
                    fragmentList.add(
                        SearchArgs.newFragment(
                            19,
                            bundle
                        )
                    )
                } else if ("news" == menuText.type) {
                    val bundle = arguments?.clone() as Bundle?
                    bundle?.apply {
                        putSerializable(SearchArgs.paramsKey(), menuText.params)
                    }
                    fragmentList.add(
                        SearchArgs.newFragment(
                            20,
                            bundle
                        )
                    )
                } else if ("wiki" == menuText.type) {
                    // A wiki tab carries a fresh WikiObj holding only the menu entry's wiki_id.
                    val wikiObj = WikiObj()
                    wikiObj.wiki_id = menuText.wiki_id
                    val bundle = arguments?.clone() as Bundle?
                    bundle?.apply {
                        putSerializable(SearchArgs.wikiKey(), wikiObj)
                    }
                    fragmentList.add(SearchArgs.newFragment(15, bundle))
                }
            }
        }
        fastTabString.addAll(titles)
        pagerAdapter = object : FragmentPagerAdapter(
            childFragmentManager
        ) {
            override fun getItem(position: Int): Fragment {
                return fragmentList[position]
            }

            override fun getCount(): Int {
                return fragmentList.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles[position]
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // Pages are kept alive; the default destroy is skipped.
            }
        }
        viewPager.adapter = pagerAdapter
        // Earlier listeners are removed first, so a repeated setup does not stack duplicate
        // callbacks.
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // On every page change the search listener is told about the interaction, and then the
            // selected child loads its data. The cast assumes every child is a
            // SearchAbstractFragment.
            override fun onPageSelected(position: Int) {
                if (searchEventListener != null) {
                    searchEventListener!!.onSearchResultInteracted()
                }
                (pagerAdapter.instantiateItem(viewPager, position) as SearchAbstractFragment).loadData()
            }
        })
        tabLayout!!.setupWithViewPager(viewPager)
        // Reapplies the stored page, which starts at 0. It is matched against the children's page
        // types, not used as an index.
        selectPage(currentPage)
    }

    override fun selectSearchTab(position: Int) {
        // A position at or beyond the tab count is ignored.
        if (tabLayout.tabCount > position) {
            // A tab that is already selected is left as it is; any other position is
            // selected explicitly.
            if (tabLayout.selectedTabPosition == position) {
                // do nothing
            } else {
                tabLayout.selectTab(tabLayout.getTabAt(position))
            }
        }
    }

    override fun onFinishiRefresh() {
    }

    override fun onListEmpty() {
    }

    override fun doSearch(q: String?, offset: Int, limit: Int) {
        // Only the child at the pager's current position receives the search. A child that is not
        // a SearchAbstractFragment is silently skipped.
        val fragment = pagerAdapter.instantiateItem(viewPager, viewPager.currentItem)
        if (fragment is SearchAbstractFragment) {
            (fragment).doSearch(q, offset, limit)
        }
    }

    override fun selectPage(page: Int) {
        // The value is stored even when no child matches, so a later setupViewPager reapplies it.
        currentPage = page
        for (i in fragmentList.indices) {
            val fragment = fragmentList[i]
            // page is compared with each child's page type. The loop does not stop early, so if
            // several children match, the last match becomes current. With no match the pager
            // stays where it is.
            if (fragment is SearchAbstractFragment && (fragment).getPageType() == page) {
                viewPager.setCurrentItem(i)
            }
        }
    }

    override fun getSearchHint(): String {
        return ResourceUtils.getString(R.string.search_all_hint)
    }

    override fun getHotWordsList(): List<SearchHotwordObj>? {
        return MainActivity.searchHotwords
    }

    companion object {

        /**
         * Only the menu, topic id and page type are set. installViews will therefore fall back to
         * an empty params map and a null wiki.
         */
        fun buildBundle(topicId: String, topicMenu: ArrayList<BBSTopicMenuObj>): Bundle {
            val fragment = Bundle()
            fragment.putSerializable(SearchArgs.topicMenuKey(), topicMenu)
            fragment.putString(SearchArgs.topicIdKey(), topicId)
            fragment.putInt(SearchArgs.pageTypeKey(), 18)
            return fragment
        }
    }
}
