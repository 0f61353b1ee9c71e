package com.elneren.xiaoheihe.module.search.page

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.bbs.BBSTopicMenusObj
import com.elneren.xiaoheihe.module.search.SearchAbstractFragment
import com.elneren.xiaoheihe.module.search.SearchArgs
import com.elneren.xiaoheihe.module.search.SearchEventListener
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A channel's search, opened over the channel page by its search buttons: its own search box in
 * the title bar over the channel's search menu (bbs/app/topic/menu), shown as the tabs of
 * SearchChannelTabFragment (page 18). The box's word is searched in the tab shown; the tab pages
 * read it from here (SearchEventListener) when another tab is shown.
 */
class TopicSearchPage : BaseFragment(), SearchEventListener {
    private var tabPage: SearchAbstractFragment? = null

    override fun installViews(rootView: View) {
        rootView.setBackgroundResource(R.color.white)
        rootView.findViewById<View>(R.id.tb_title).visibility = View.VISIBLE
        mTitleBar.showSearchBar()
        mTitleBar.searchEditText.hint = ResourceUtils.getString(R.string.search_all_hint)
        mTitleBar.searchEditText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) tabPage?.refreshSearch(v.text.toString().trim())
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        setContentView(R.layout.fragment_topic_search_page)
        loadMenus()
    }

    private fun loadMenus() {
        val topicId = requireArguments().getString(SearchArgs.topicIdKey())
        showLoading()
        addDisposable(ApiClient.getApi().getTopicMenus(UserUtils.getUserId(), topicId, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<BBSTopicMenusObj>>() {
                override fun onNext(result: Result<BBSTopicMenusObj>) {
                    if (!isActive) return
                    val page = SearchArgs.newFragment(
                        SearchChannelTabFragment.buildBundle(topicId ?: "", result.result?.menus ?: ArrayList())
                    ) as SearchAbstractFragment
                    tabPage = page
                    childFragmentManager.beginTransaction().replace(R.id.vg_search_result, page).commitNow()
                    showContentView()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (isActive) showError()
                }
            }))
    }

    override fun onRefresh() {
        loadMenus()
    }

    override fun getEditTextContent(): String? = mTitleBar.searchEditText.text.toString().trim()

    override fun onSearchCompleted(keyword: String?) {
    }

    override fun onSearchResultInteracted() {
        ResourceUtils.hideSoftKeyboard(mContext, mTitleBar.searchEditText)
    }

    companion object {
        fun newInstance(topicId: String?): TopicSearchPage {
            val page = TopicSearchPage()
            page.arguments = Bundle().apply { putString(SearchArgs.topicIdKey(), topicId) }
            return page
        }
    }
}
