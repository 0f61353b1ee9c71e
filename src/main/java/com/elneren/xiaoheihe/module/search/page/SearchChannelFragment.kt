/*
 * Shows topic search results for a keyword as a three-column grid inside a shared single-page
 * search screen. searchChannel sends the keyword to the topic search API on an IO thread and hands
 * the response to ChannelSearchObserver on the main thread. The observer refills mChannelList,
 * which the adapter also reads, and then calls onSearchChannelCompleted to refresh the grid and
 * choose between the empty view and the list. initAdapter must have run before a result arrives,
 * because the adapter is dereferenced with !!.
 */
package com.elneren.xiaoheihe.module.search.page

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.bbs.BBSTopicCategoryObj
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj
import com.elneren.xiaoheihe.bean.news.TopicsSearchResult
import com.elneren.xiaoheihe.module.news.adapter.ConceptTopicsAdapter
import com.elneren.xiaoheihe.module.search.SinglePageSearchFragment
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchChannelFragment : SinglePageSearchFragment() {
    private var mChannelListAdapter: RVHeaderFooterAdapter? = null
    private val mChannelList: ArrayList<BBSTopicObj> = ArrayList<BBSTopicObj>()

    /**
     * The whole data set is refreshed because the observer replaces the list contents rather than
     * changing single items.
     */
    private fun onSearchChannelCompleted() {
        mChannelListAdapter!!.notifyDataSetChanged()
        if (mChannelList.isEmpty()) {
            showEmptyView()
        } else {
            setListVisible(true)
            getPlaceholderView().setVisibility(View.GONE)
        }
    }

    /**
     * The observer keeps the keyword it was started with, so a reply to an older query can be told
     * apart and ignored.
     */
    private fun searchChannel(keyword: String) {
        addDisposable(
            ApiClient.getApi().searchTopicsSimple(keyword).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                ChannelSearchObserver(
                    keyword,
                    this
                )
            )
        )
    }

    override fun initAdapter() {
        mChannelListAdapter = RVHeaderFooterAdapter(ConceptTopicsAdapter(mContext, mChannelList, null))
    }

    /**
     * 搜索内容。
     */
    override fun searchContent(keyword: String) {
        searchChannel(keyword)
    }

    override fun setAdapter() {
        getRecyclerView().setLayoutManager(GridLayoutManager(mContext, 3))
        getRecyclerView()
            .setPadding(DisplayUtils.dp2px(mContext, 12f), 0, DisplayUtils.dp2px(mContext, 12f), 0)
        getRecyclerView().addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val pos: Int = parent.getChildAdapterPosition(view)

                // 每行三列，最后一列不加右边距
                val edge: Int = DisplayUtils.dp2px(mContext, 10f)
                // The column is pos % 3: for example, position 5 gives 2, the last column, so only
                // a top gap is added, while position 4 gives 1 and also gets a right gap.
                if (pos % 3 == 2) {
                    // Indexed assignment calls set(left, top, right, bottom), so this gives a top
                    // gap only.
                    outRect[0, edge, 0] = 0
                } else {
                    // Same as above, plus a right gap of the same size that separates this cell
                    // from the next column.
                    outRect[0, edge, edge] = 0
                }
            }
        })
        getRecyclerView().setAdapter(mChannelListAdapter)
    }

    /**
     * 不同搜索页有不同的搜索提示。重写此方法。
     */
    override fun getSearchHint(): String {
        return ResourceUtils.getString(R.string.hint_search_channel_name)
    }

    /**
     * 数据集合为空。
     */
    override fun onListEmpty() {
        // Unlike onSearchChannelCompleted, this case keeps the list showing and only hides the
        // placeholder; it does not show the empty view.
        setListVisible(true)
        getPlaceholderView().setVisibility(View.GONE)
    }

    override fun initHeader() {}

    override fun getPageType(): Int {
        return 17
    }

    internal class ChannelSearchObserver(private val keyword: String, private val fragment: SearchChannelFragment) :
        ResultObserver<Result<TopicsSearchResult?>?>() {
        override fun onNext(result: Result<TopicsSearchResult?>) {
            // Skips the response if the query has changed since the request or the fragment is no
            // longer active, so a slow earlier search cannot overwrite newer results.
            if (keyword == fragment.getQuery() && fragment.isActive()) {
                super.onNext(result)
                // The list is cleared before the null check, so a null result ends with an empty
                // list and the empty view.
                fragment.mChannelList.clear()
                if (result.result != null) {
                    if (!StringUtils.isEmpty(
                            result.result!!.topics
                        )
                    ) {
                        fragment.mChannelList.clear()
                        // Only the first topics entry is used, cast to BBSTopicCategoryObj, and
                        // its children become the grid items; any later entries are ignored.
                        fragment.mChannelList.addAll((result.result!!.topics[0] as BBSTopicCategoryObj).children)
                    }
                }
                fragment.onSearchChannelCompleted()
            }
        }

        override fun onComplete() {
            if (keyword == fragment.getQuery() && fragment.isActive()) {
                super.onComplete()
                // Same guard as onNext, so a stale request does not mark the current search as
                // finished.
                fragment.onSearchFinished(keyword)
            }
        }

        override fun onError(e: Throwable) {
            if (keyword == fragment.getQuery() && fragment.isActive()) {
                super.onError(e)
                fragment.onSearchFinished(keyword)
            }
        }

    }
}
