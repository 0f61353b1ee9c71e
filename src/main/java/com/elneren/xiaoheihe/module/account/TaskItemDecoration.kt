/*
 * Adds bottom spacing only to the item whose adapter position equals the last index of taskList.
 * The position check therefore depends on taskList matching the adapter's data.
 */
package com.elneren.xiaoheihe.module.account

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.bean.account.TaskInfoObj

/**
 * 任务列表底部间距装饰器
 */
internal class TaskItemDecoration(
    private val taskList: ArrayList<TaskInfoObj>,
    private val fragment: UserTaskFragmentV2
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // 最后一个 item 添加底部间距
        if (parent.getChildAdapterPosition(view) == taskList.size - 1) {
            // The 34dp value is converted to pixels with the fragment's context, and only the
            // bottom inset is set.
            outRect.set(0, 0, 0, ViewUtils.dp2px(fragment.mContext, 34F))
        }
    }
}
