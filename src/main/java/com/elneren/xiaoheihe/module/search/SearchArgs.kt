package com.elneren.xiaoheihe.module.search

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.elneren.xiaoheihe.module.recycle.ui.CassetteSearchFragment
import com.elneren.xiaoheihe.module.search.page.SearchAllFragment
import com.elneren.xiaoheihe.module.search.page.SearchAcoPlayerFragment
import com.elneren.xiaoheihe.module.search.page.SearchApexPlayerFragment
import com.elneren.xiaoheihe.module.search.page.SearchChannelFragment
import com.elneren.xiaoheihe.module.search.page.SearchChannelTabFragment
import com.elneren.xiaoheihe.module.search.page.SearchCodWzPlayerFragment
import com.elneren.xiaoheihe.module.search.page.SearchCsgo5EPlayerFragment
import com.elneren.xiaoheihe.module.search.page.SearchCsgoB5PlayerFragment
import com.elneren.xiaoheihe.module.search.page.SearchDacPlayerFragment
import com.elneren.xiaoheihe.module.search.page.SearchDestiny2PlayerFragement
import com.elneren.xiaoheihe.module.search.page.SearchEclipsePlayerFragment
import com.elneren.xiaoheihe.module.search.page.SearchFNPlayerFragment
import com.elneren.xiaoheihe.module.search.page.SearchGoodsFragment
import com.elneren.xiaoheihe.module.search.page.SearchHashtagFragment
import com.elneren.xiaoheihe.module.search.page.SearchLinkFragment
import com.elneren.xiaoheihe.module.search.page.SearchNewsFragment
import com.elneren.xiaoheihe.module.search.page.SearchR6PlayerFragment
import com.elneren.xiaoheihe.module.search.page.SearchTotalTabFragment
import com.elneren.xiaoheihe.module.search.page.SellerCardBinder
import com.elneren.xiaoheihe.module.search.page.WikiSearchFragment

/**
 * The arguments of the search pages and the page of each type that is built: 0 all results, 1 games, 3 news, 5 posts,
 * 8 Rainbow Six players, 9 Fortnite players, 10 auto-chess (DAC) players, 12 Apex players,
 * 15 a wiki's articles, 16 Destiny 2 players, 17 channels, 18 a channel's tabs (SearchChannelTabFragment),
 * 19 a channel tab's posts (the posts page with the tab's topic and params), 20 a channel tab's news,
 * 21 Eclipse players, 22 CoD Warzone players, 23 auto-chess (ACO) players, 25 CS:GO B5 players,
 * 28 CS:GO 5E players, 29 hashtags, 30 goods, 34 the tabs of all the kinds (SearchTotalTabFragment),
 * 39 the trade-in centre's cartridges (CassetteSearchFragment).
 */
object SearchArgs {
    const val ARG_SRC = "src"

    fun srcKey() = ARG_SRC
    fun pageTypeKey() = "page_type"
    fun pickOnlyKey() = "pick_only"
    fun showNewsKey() = "show_news"
    fun topicIdKey() = "topic_id"
    fun filterKey() = "filter"
    fun paramsKey() = "params"
    fun topicParamsKey() = "topic_params"
    fun wikiKey() = "wiki"
    fun topicMenuKey() = "topic_menu"

    /** The page of the type that args name (pageTypeKey), with those arguments. */
    fun newFragment(args: Bundle): Fragment = newFragment(args.getInt(pageTypeKey()), args)

    /** The page of type with a copy of args (or none). */
    fun newPageFragment(type: Int, args: Bundle?): Fragment = newFragment(type, args?.clone() as Bundle?)

    fun newFragment(type: Int, args: Bundle?): Fragment {
        val fragment: Fragment = when (type) {
            0 -> SearchAllFragment()
            1 -> SellerCardBinder()
            3 -> SearchNewsFragment()
            5 -> SearchLinkFragment()
            8 -> SearchR6PlayerFragment()
            9 -> SearchFNPlayerFragment()
            10 -> SearchDacPlayerFragment()
            12 -> SearchApexPlayerFragment()
            15 -> WikiSearchFragment()
            16 -> SearchDestiny2PlayerFragement()
            17 -> SearchChannelFragment()
            18 -> SearchChannelTabFragment()
            19 -> SearchLinkFragment()
            20 -> SearchNewsFragment()
            21 -> SearchEclipsePlayerFragment()
            22 -> SearchCodWzPlayerFragment()
            23 -> SearchAcoPlayerFragment()
            25 -> SearchCsgoB5PlayerFragment()
            28 -> SearchCsgo5EPlayerFragment()
            29 -> SearchHashtagFragment()
            30 -> SearchGoodsFragment()
            34 -> SearchTotalTabFragment()
            39 -> CassetteSearchFragment()
            else -> throw IllegalArgumentException("no search page of type $type")
        }
        fragment.arguments = args
        return fragment
    }
}
