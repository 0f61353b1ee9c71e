/*
 * Opens the retroactive sign-in calendar. It marks the state as expanded in the fragment, hides
 * the clicked view, and gives the fragment a calendar container, inflating it from a ViewStub the
 * first time. Then it asks the fragment to refresh the calendar.
 */
package com.elneren.xiaoheihe.module.account

import android.view.View
import android.view.ViewStub
import com.elneren.hbcommon.base.adapter.BaseRecyclerAdapter
import com.elneren.xiaoheihe.R

/**
 * 补签日历视图点击监听器
 */
internal class RetroactiveCalendarClickListener(
    private val fragment: UserTaskFragmentV2,
    private val viewHolder: BaseRecyclerAdapter.ViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.setRetroactiveExpanded(true)
        // The clicked view is hidden as soon as the calendar is opened.
        v?.visibility = View.GONE
        // Inflate calendar 延迟加载处理装载逻辑
        var container = viewHolder.getView<View?>(R.id.vg_calendar_container)
        // A null result means the ViewStub has not been inflated yet, so it is inflated here and
        // the resulting view becomes the container.
        if (container == null) {
            val vsRetroactiveCalendar = viewHolder.getView<ViewStub>(R.id.vs_retroactive_calendar)
            // The container is handed to the fragment before refreshCalendar so that the refresh
            // works on this view.
            fragment.setCalendarContainer(vsRetroactiveCalendar.inflate())
            fragment.refreshCalendar()
        } else {
            // 已存在时直接使用日历容器
            fragment.setCalendarContainer(container)
        }
        // 刷新日历
        fragment.refreshCalendar()
    }
}
