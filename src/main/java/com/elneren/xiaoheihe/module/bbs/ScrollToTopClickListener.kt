/*
 * A tap jumps the fragment's list back to its first item, then starts an automatic refresh.
 */
package com.elneren.xiaoheihe.module.bbs

import android.view.View

class ScrollToTopClickListener(private val fragment: ActColumnContentFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.mRecyclerView.scrollToPosition(0)
        fragment.mRefreshLayout.autoRefresh()
    }
}
