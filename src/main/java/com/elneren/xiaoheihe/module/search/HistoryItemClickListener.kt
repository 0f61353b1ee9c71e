/*
 * Click handler that searches for the history keyword given when the listener was built.
 */
package com.elneren.xiaoheihe.module.search

import android.view.View

internal class HistoryItemClickListener(private val activity: SearchNewActivity, private val keyword: String) :
    View.OnClickListener {
    override fun onClick(view: View) {
        activity.searchKeyword(keyword)
    }
}
