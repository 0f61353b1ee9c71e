/*
 * Handles a tap on a fast-search item: records the tapped position, switches to the result view,
 * hides the keyboard and suggestions, then saves and runs a non-empty keyword.
 */
package com.elneren.xiaoheihe.module.search

import android.view.View
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import kotlin.jvm.internal.Ref

internal class FastSearchClickListener(
    private val fastSearchView: FastSearchView,
    private val list: Ref.ObjectRef<ArrayList<String>>,
    private val i: Int,
    private val searchActivity: SearchNewActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // 点击项在列表中的位置加上偏移量
        fastSearchView.setCurrentPosition(list.element.indexOf(view?.tag) + i)
        searchActivity.showSearchResultView()
        // Passing null removes every pending callback and message on the handler.
        searchActivity.mHandler.removeCallbacksAndMessages(null)
        val keyword = searchActivity.getSearchKeyword()
        ResourceUtils.hideSoftKeyboard(searchActivity.mContext, searchActivity.mSearchEditText)
        searchActivity.hideSuggestions()
        if (!StringUtils.isEmpty(keyword)) {
            searchActivity.addSearchHistory(keyword)
            searchActivity.doSearch(searchActivity.getSearchKeyword())
        }
    }
}
