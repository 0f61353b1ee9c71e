/*
 * Clears the saved search history under the activity's cache key, then asks the activity to
 * refresh its shown history.
 */
package com.elneren.xiaoheihe.module.search

import android.view.View

internal class ClearHistoryClickListener(private val activity: SearchNewActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        SearchHelper.getInstance().clearSearchHistory(activity.mSearchCacheKey)
        activity.updateSearchHistory(null)
    }
}
