/*
 * Watches a RecyclerView adapter and asks PostCommentFragmentV2 to refresh its section whenever
 * the adapter's data changes. Four overridden callbacks cover a full change, a range change, an
 * insert and a remove, and each ends in the same static dispatchRefreshSection call with the
 * captured fragment. None of them uses the positions or counts. Each first offers the event to a
 * Robust patch, which can suppress the refresh. A payload range change reaches onItemRangeChanged
 * through the library's default overload. Moves are not overridden, so they trigger no refresh.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 位于：PostCommentFragmentV2
 *
 * @param fragment PostCommentFragmentV2
 */
class NoCommentAdapterObserver internal constructor(
    private val fragment: PostCommentFragmentV2
) : RecyclerView.AdapterDataObserver() {


    /**
     * Runs after a full data-set change and refreshes no matter how much changed.
     */
    override fun onChanged() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                37866,
                arrayOfNulls<Class<*>>(0) as Array<Class<*>?>,
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        PostCommentFragmentV2.dispatchRefreshSection(fragment)
    }

    /**
     * i is the start position and i1 is the item count. Both are boxed only to hand to the patch
     * and play no part in the refresh.
     */
    override fun onItemRangeChanged(i: Int, i1: Int) {
        val objArr = arrayOf<Any>(i, i1)
        if (PatchProxy.proxy(
                objArr,
                this,
                changeQuickRedirect,
                false,
                37867,
                arrayOf<Class<*>?>(
                    Integer.TYPE,
                    Integer.TYPE
                ) as Array<Class<*>>,
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        PostCommentFragmentV2.dispatchRefreshSection(fragment)
    }

    /**
     * Inserting 3 items at position 0 arrives as (0, 3) and still causes exactly one refresh call.
     */
    override fun onItemRangeInserted(i: Int, i1: Int) {
        val objArr = arrayOf<Any>(i, i1)
        if (PatchProxy.proxy(
                objArr,
                this,
                changeQuickRedirect,
                false,
                37868,
                arrayOf<Class<*>?>(
                    Integer.TYPE,
                    Integer.TYPE
                ) as Array<Class<*>>,
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        PostCommentFragmentV2.dispatchRefreshSection(fragment)
    }

    /**
     * Removals refresh the same way, so removing every item also reaches the fragment.
     */
    override fun onItemRangeRemoved(i: Int, i1: Int) {
        val objArr = arrayOf<Any>(i, i1)
        if (PatchProxy.proxy(
                objArr,
                this,
                changeQuickRedirect,
                false,
                37869,
                arrayOf<Class<*>?>(
                    Integer.TYPE,
                    Integer.TYPE
                ) as Array<Class<*>>,
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        PostCommentFragmentV2.dispatchRefreshSection(fragment)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
