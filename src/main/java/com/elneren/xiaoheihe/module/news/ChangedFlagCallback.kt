/*
 * Reports whether any list update occurred: each of the four callbacks sets the shared BooleanRef
 * to true, ignoring positions, counts and payloads.
 */
package com.elneren.xiaoheihe.module.news

import androidx.recyclerview.widget.ListUpdateCallback
import com.meituan.robust.ChangeQuickRedirect
import kotlin.jvm.internal.Ref

/**
 * The flag is only ever set here, never cleared, so resetting it between dispatches is up to
 * whoever holds the ref.
 */
internal class ChangedFlagCallback constructor(
    private val flag: Ref.BooleanRef
) : ListUpdateCallback {
    override fun onInserted(position: Int, count: Int) {
        flag.element = true
    }

    override fun onRemoved(position: Int, count: Int) {
        flag.element = true
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        flag.element = true
    }

    override fun onChanged(
        position: Int,
        count: Int,
        payload: Any?
    ) {
        flag.element = true
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
