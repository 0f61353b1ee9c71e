package com.elneren.hbcommon.base.adapter

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Told when a list row comes into view or leaves it. */
interface ItemExposureListener {
    fun onItemVisible(position: Int, holder: RecyclerView.ViewHolder?)

    fun onItemInvisible(position: Int, holder: RecyclerView.ViewHolder?)
}

/**
 * Tells [listener] which rows of a linear list came into view or left it, after each layout and
 * scroll, while [owner] is alive. [enableRatioCallback] would also report partly shown rows; off,
 * a row counts once any of it shows.
 */
class VisibilityWatcher(
    owner: LifecycleOwner,
    private val recyclerView: RecyclerView,
    private val listener: ItemExposureListener,
    private val enableRatioCallback: Boolean = false,
) {
    private var visible = IntRange.EMPTY

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = check()
    }
    private val layoutListener = android.view.View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> check() }

    init {
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.addOnLayoutChangeListener(layoutListener)
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                recyclerView.removeOnScrollListener(scrollListener)
                recyclerView.removeOnLayoutChangeListener(layoutListener)
            }
        })
    }

    private fun check() {
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = lm.findFirstVisibleItemPosition()
        val now = if (first < 0) IntRange.EMPTY else first..lm.findLastVisibleItemPosition()
        for (p in visible) if (p !in now) listener.onItemInvisible(p, recyclerView.findViewHolderForAdapterPosition(p))
        for (p in now) if (p !in visible) listener.onItemVisible(p, recyclerView.findViewHolderForAdapterPosition(p))
        visible = now
    }
}

/**
 * Counts an item of a page's list as seen once per page visit: the positions seen are kept
 * until the page's view is destroyed.
 */
class OneTimeValidExposureWatcher(fragment: Fragment, recyclerView: RecyclerView) {
    val exposedPositions = HashSet<Int>()

    init {
        VisibilityWatcher(fragment.viewLifecycleOwner, recyclerView, object : ItemExposureListener {
            override fun onItemVisible(position: Int, holder: RecyclerView.ViewHolder?) {
                exposedPositions.add(position)
            }

            override fun onItemInvisible(position: Int, holder: RecyclerView.ViewHolder?) {}
        })
    }
}

/** An adapter over a list that can be replaced by a diff. */
interface DiffItemsAdapter<T> {
    val items: MutableList<T>
}

/** Replaces the adapter's items and tells it only what the diff found. */
fun <T : Any> DiffItemsAdapter<T>.updateItems(newItems: List<T>, callback: DiffUtil.ItemCallback<T>) {
    val old = ArrayList(items)
    val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize() = old.size
        override fun getNewListSize() = newItems.size
        override fun areItemsTheSame(o: Int, n: Int) = callback.areItemsTheSame(old[o], newItems[n])
        override fun areContentsTheSame(o: Int, n: Int) = callback.areContentsTheSame(old[o], newItems[n])
    })
    items.clear()
    items.addAll(newItems)
    result.dispatchUpdatesTo(this as RecyclerView.Adapter<*>)
}
