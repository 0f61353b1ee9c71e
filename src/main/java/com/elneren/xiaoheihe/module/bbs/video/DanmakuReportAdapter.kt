/*
 * Lists report reasons as strings, one row per reason, where clicking a row submits that reason
 * for the single danmaku given to the adapter.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.content.Context
import android.widget.TextView
import com.elneren.hbcommon.base.adapter.BaseListAdapter
import com.elneren.xiaoheihe.R
import master.flame.danmaku.danmaku.model.BaseDanmaku

/**
 * 弹幕举报菜单列表 Adapter。
 */
class DanmakuReportAdapter(
    list: ArrayList<String>,
    private val ui: PostVerticalVideoUI,
    private val danmaku: BaseDanmaku,
    context: Context
) : BaseListAdapter<String>(context, list, R.layout.item_danmaku_report) {

    override fun onBindViewHolder(viewHolder: BaseListAdapter.ViewHolder, data: String) {
        (viewHolder.getView(R.id.tv_report_reason) as TextView?)?.text = data
        viewHolder.itemView.setOnClickListener(ReportSubmitListener(ui, danmaku, data))
    }
}
