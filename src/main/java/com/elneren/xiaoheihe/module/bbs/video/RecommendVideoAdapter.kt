/*
 * Binds items of the list of videos recommended beside a vertical video. After the base adapter
 * fills an item, each cover is resized for a two-column grid, with the title as wide as the cover.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.elneren.hbcommon.base.adapter.CommonAdapter
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.module.video.BaseVideoRecommendAdapter

/**
 * 竖版视频相关推荐列表适配器
 */
class RecommendVideoAdapter(
    ui: PostVerticalVideoUI,
    context: Context,
    users: ArrayList<BBSLinkObj>
) : BaseVideoRecommendAdapter(context, ui, users, R.layout.item_vertical_video_recommend) {

    override fun onBindViewHolder(holder: CommonAdapter.ViewHolder, data: BBSLinkObj?) {
        super.onBindViewHolder(holder, data)
        // Screen width minus 49dp of spacing, split into two columns. For example, on a 1080px
        // screen at density 3, 49dp is 147px, so each item is (1080 - 147) / 2 = 466.5px wide.
        val itemWidth = (ViewUtils.getScreenWidth(getContext()) - ViewUtils.dp2px(getContext(), 49f)) / 2f
        // A fixed ratio of height to width: 466.5px wide gives 263.3px, which toInt truncates to
        // 263px tall.
        val itemHeight = 0.5644172f * itemWidth
        val civThumb = holder.getView(R.id.iv_cover) as ImageView
        val clpThumb = civThumb.layoutParams
            ?: LinearLayout.LayoutParams(itemWidth.toInt(), itemHeight.toInt())
        val lpDes = (holder.getView(R.id.tv_title) as TextView).layoutParams
            ?: LinearLayout.LayoutParams(itemWidth.toInt(), itemHeight.toInt())
        // The title only gets a width; the cover below gets both width and height.
        lpDes.width = itemWidth.toInt()
        clpThumb.height = itemHeight.toInt()
        clpThumb.width = itemWidth.toInt()
    }
}
