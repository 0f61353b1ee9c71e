package com.elneren.xiaoheihe.module.search.page

import android.view.View

/**
 * The "more" of a section of the all-results page: the search screen shows the page of the
 * section's type (as the tab page SearchTotalTabFragment numbers them: games 1, 31-33 by platform,
 * news 3, posts 5, hashtags 29, goods 30).
 */
open class SearchMoreListener(private val fragment: SearchAllFragment, private val pageType: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.mPageListener?.selectPage(pageType)
    }
}

class GameMoreListener(fragment: SearchAllFragment) : SearchMoreListener(fragment, 1)
class PcGameMoreListener(fragment: SearchAllFragment) : SearchMoreListener(fragment, 31)
class MobileGameMoreListener(fragment: SearchAllFragment) : SearchMoreListener(fragment, 32)
class ConsoleGameMoreListener(fragment: SearchAllFragment) : SearchMoreListener(fragment, 33)
class NewsMoreListener(fragment: SearchAllFragment) : SearchMoreListener(fragment, 3)
class PostMoreListener(fragment: SearchAllFragment) : SearchMoreListener(fragment, 5)
class HashtagMoreListener(fragment: SearchAllFragment) : SearchMoreListener(fragment, 29)
class GoodsMoreListener(fragment: SearchAllFragment) : SearchMoreListener(fragment, 30)

/** The goods section's row: the products side by side. */
class GoodsLayoutManager(context: android.content.Context?) :
    androidx.recyclerview.widget.LinearLayoutManager(context, HORIZONTAL, false)
