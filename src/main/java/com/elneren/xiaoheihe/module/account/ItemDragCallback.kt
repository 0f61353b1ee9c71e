/*
 * Drives drag-to-reorder for the account list through ItemTouchHelper. Long-press dragging starts
 * only while the adapter's isDragEnabled is true. onMove shifts entries in the adapter's
 * accountList so the dragged one lands on the target slot. It then records the positions on
 * GameAccountActivityV2, notifies the adapter and calls onReorderCommitted with the
 * ReorderTracker. Swipe flags are 0, so swiping is disabled.
 */
package com.elneren.xiaoheihe.module.account

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.module.account.adapter.DraggableAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.elneren.xiaoheihe.module.account.viewbinding.ReorderTracker
import java.util.Collections

class ItemDragCallback(
    private val draggableAdapter: DraggableAdapter,
    private val activity: GameAccountActivityV2,
    private val reorderTracker: ReorderTracker
) : ItemTouchHelper.Callback() {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun isLongPressDragEnabled(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 29609, arrayOf<Class<*>>(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return draggableAdapter.isDragEnabled
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(recyclerView, viewHolder), this, changeQuickRedirect, false, 29610, arrayOf<Class<*>>(RecyclerView::class.java, RecyclerView.ViewHolder::class.java), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        // Drag directions are LEFT and RIGHT only; the second argument, 0, gives no swipe
        // directions.
        return makeMovementFlags(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(recyclerView, source, target), this, changeQuickRedirect, false, 29611, arrayOf<Class<*>>(RecyclerView::class.java, RecyclerView.ViewHolder::class.java, RecyclerView.ViewHolder::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        with(activity) {
            with(draggableAdapter) {
                val tracker = reorderTracker
                // Any exception, such as a swap at NO_POSITION (-1) when a holder has no adapter
                // position, is printed and swallowed, and onMove still returns true.
                runCatching {
                    val fromPosition = source.absoluteAdapterPosition
                    val toPosition = target.absoluteAdapterPosition
                    // Adjacent swaps shift every item in between by one rather than exchanging the
                    // two ends. For example, moving 1 to 3 on [A,B,C,D] swaps (1,2) then (2,3),
                    // giving [A,C,D,B].
                    if (fromPosition < toPosition) {
                        for (i in fromPosition until toPosition) {
                            Collections.swap(accountList, i, i + 1)
                        }
                    } else {
                        // Moving 3 to 1 on [A,B,C,D] swaps (3,2) then (2,1), giving [A,D,B,C].
                        // Equal positions give an empty range and no swap.
                        for (i in fromPosition downTo toPosition + 1) {
                            Collections.swap(accountList, i, i - 1)
                        }
                    }
                    // ItemTouchHelper calls onMove once per step of a drag, so these fields hold
                    // only the latest step, not where the whole drag began.
                    activity.dragFromPosition = fromPosition
                    activity.dragToPosition = toPosition
                    notifyItemMoved(fromPosition, toPosition)
                    // The reorder is reported after each step, not once when the item is dropped.
                    activity.onReorderCommitted(tracker)
                }.onFailure { it.printStackTrace() }
            }
        }

        // Returning true tells ItemTouchHelper the move was applied, even when the block above
        // failed.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(viewHolder, direction), this, changeQuickRedirect, false, 29612, arrayOf<Class<*>>(RecyclerView.ViewHolder::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
    }
}
