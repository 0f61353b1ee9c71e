/*
 * Binds recommended video links into rows that show a cover, duration, title and an
 * uploader-and-plays line, and opens the link when a row is tapped. Null entries are accepted in
 * the list, but they return before anything is bound.
 */
package com.elneren.xiaoheihe.module.bbs.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ImageLoader

class RecommendVideoAdapter(mContext: Context, dataList: List<BBSLinkObj?>?) : RVCommonAdapter<BBSLinkObj?>(mContext, dataList, R.layout.item_video_recommend_line) {
    val mContext: Context

    /**
     * Finds the first entry equal to data and notifies only that position. An absent item gives
     * -1, so nothing is removed.
     */
    private fun deleteItem(data: BBSLinkObj) {
        val pos = getDataList().indexOf(data)
        if (pos >= 0 && pos < getDataList().size) {
            getDataList().removeAt(pos)
            notifyItemRemoved(pos)
        }
    }

    override fun onBindViewHolder(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: BBSLinkObj?) {
        if (data == null) {
            return
        }
        val iv_cover: ImageView = viewHolder.getView(R.id.iv_cover) as ImageView
        val tv_duration: TextView = viewHolder.getView(R.id.tv_duration) as TextView
        val tv_title: TextView = viewHolder.getView(R.id.tv_title) as TextView
        val tv_desc: TextView = viewHolder.getView(R.id.tv_desc) as TextView
        val iv_more = viewHolder.getView(R.id.iv_more)
        // The cover falls back from the video thumbnail to the first image. It is cleared when
        // neither exists, so a recycled view does not keep an old picture.
        if (data.getVideo_thumb() != null) {
            ImageLoader.loadImage(data.getVideo_thumb(), iv_cover, DisplayUtils.dp2px(mContext, 2.0f))
        } else {
            if ((data.getImgs()?.size ?: 0) > 0) {
                ImageLoader.loadImage(data.getImgs().get(0), iv_cover, DisplayUtils.dp2px(mContext, 2.0f))
            } else {
                ImageLoader.clearImage(iv_cover)
            }
        }
        tv_duration.setText(data.getVideo_info().getDuration())
        tv_title.setText(data.getTitle())
        if (data.getUser() != null) {
            // Example: username "user1" and click "1200" give "user1·1200" followed by the
            // localized play string.
            var desc: String = "%s·%s%s"
            desc = String.format(desc, data.getUser().getUsername(), data.getClick(), mContext.getString(R.string.play))
            tv_desc.setText(desc)
        } else {
            // The text is cleared rather than left alone, so a recycled row does not show another
            // item's text.
            tv_desc.setText("")
        }
        viewHolder.getConvertView().setTag(data)
        viewHolder.getConvertView().setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                BBSLinkHelper.openLink(mContext, data)
            }
        })
    }

    init {
        this.mContext = mContext
    }
}
