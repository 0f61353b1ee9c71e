/*
 * Copies the fragment's follow state into the wrapped message list adapter, then redraws every row
 * so the new state shows.
 */
package com.elneren.xiaoheihe.module.bbs.messagecenter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.module.bbs.adapter.MessageListAdapter

// Runs once on the next layout, then hands the follow state to the inner list adapter.
internal class AdapterLayoutChangeListener(
    private val fragment: MessageCenterFragment,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        view.removeOnLayoutChangeListener(this)
        // A missing adapter, or a wrapped adapter of another type, skips the state update; the
        // full refresh below still runs.
        val wrapper = fragment.getAdapter()?.wrappedAdapter as? MessageListAdapter
        wrapper?.setFollowState(fragment.getFollowState())
        val adapter: RecyclerView.Adapter<*>? = fragment.getAdapter()
        adapter?.notifyDataSetChanged()
    }
}
