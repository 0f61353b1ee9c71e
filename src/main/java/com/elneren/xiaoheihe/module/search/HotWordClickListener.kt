/*
 * Click handler for a hot word: when isSearch is true it searches for the word, otherwise it opens
 * the hashtag detail screen for it.
 */
package com.elneren.xiaoheihe.module.search

import android.view.View
import com.elneren.xiaoheihe.module.bbs.HashtagDetailActivity

internal class HotWordClickListener(
    private val isSearch: Boolean, private val activity: SearchNewActivity, private val hotWord: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (isSearch) {
            activity.searchKeyword(hotWord)
        } else {
            activity.mContext.startActivity(HashtagDetailActivity.newIntent(activity.mContext, hotWord))
        }
    }
}
