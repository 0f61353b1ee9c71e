/*
 * Lists report reasons for one danmaku, where each row shows a reason string and reports the
 * danmaku with that reason when clicked.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.content.Context
import android.widget.TextView
import com.elneren.hbcommon.base.adapter.BaseAdapter
import com.elneren.xiaoheihe.R
import master.flame.danmaku.danmaku.model.BaseDanmaku

class DanmakuReasonAdapter(
    list: ArrayList<String>,
    private val postVideoUI: PostVideoUI,
    private val danmaku: BaseDanmaku,
    context: Context
) : BaseAdapter<String>(context, list, R.layout.item_danmaku_report) {
    override fun onBindViewHolder(viewHolder: BaseAdapter.ViewHolder, data: String) {
        val textView: TextView? = viewHolder.findView<TextView>(R.id.tv_report_reason)
        textView?.text = data
        // A new listener is made on every bind so that a recycled row reports the reason it shows
        // now.
        viewHolder.getRootView().setOnClickListener(DanmakuReasonClickListener(postVideoUI, danmaku, data))
    }
}
