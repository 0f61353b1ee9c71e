/*
 * Each time it is invoked, it looks up the calendar container in the view holder and stores it in
 * the shared ObjectRef so the caller can read it. It then shows the container only while
 * llRetroactive is not visible.
 */
package com.elneren.xiaoheihe.module.account

import android.view.View
import com.elneren.hbcommon.base.adapter.BaseRecyclerAdapter
import com.elneren.xiaoheihe.R
import kotlin.jvm.internal.Ref

internal class FindContainerLambda(
    private val vgCalendarContainer: Ref.ObjectRef<View?>,
    private val viewHolder: BaseRecyclerAdapter.ViewHolder,
    private val llRetroactive: View
) : () -> Unit {
    override fun invoke() {
        updateContainer()
    }


    private fun updateContainer() {

        // If the container has not been inflated, the lookup can give null; the ref then holds
        // null and the visibility step after it is skipped.
        vgCalendarContainer.element = viewHolder.getView<View?>(R.id.vg_calendar_container)
        vgCalendarContainer.element?.visibility =
            if (llRetroactive.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

}
