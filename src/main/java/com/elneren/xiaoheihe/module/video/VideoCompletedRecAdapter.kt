/*
 * Binds recommended video links into list items that show a title and a rounded cover; tapping one
 * inside the video post page hides the danmaku UI's completed panel, exits fullscreen and resets
 * that page to the chosen link.
 */
package com.elneren.xiaoheihe.module.video

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.module.bbs.post.VideoPostPageActivity
import com.elneren.xiaoheihe.module.video.component.DanmakuUI
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.videoplayer.tool.PlayerUtils
import java.util.ArrayList

class VideoCompletedRecAdapter(
    val context: Context,
    val ui: DanmakuUI,
    dataList: ArrayList<BBSLinkObj?>,
    layoutID: Int
) : RVCommonAdapter<BBSLinkObj?>(context, dataList, layoutID) {

    override fun onBindViewHolder(holder: RVCommonAdapter.RVCommonViewHolder, item: BBSLinkObj?) {
        val titleTv = holder.getView(R.id.tv_title) as TextView
        val coverIV = holder.getView(R.id.iv_cover) as ImageView
        // A null item skips binding, so the views keep whatever title and cover they already hold.
        item?.let {
            titleTv.text = item!!.title
            // The corner radius is 2dp, converted to pixels for the current display density.
            ImageLoader.loadRoundedImage(
                item!!.video_thumb,
                coverIV,
                DisplayUtils.dp2px(context, 2.0f)
            )
        }
        // A tap does nothing unless the context is a VideoPostPageActivity and the item is
        // non-null.
        holder.itemView.setOnClickListener(View.OnClickListener {
            // Switch the hosting video page to the selected recommendation
            if (context is VideoPostPageActivity && item != null) {
                ui.hideCompletedPanel()
                PlayerUtils.exitFullScreen(context as Activity)
                (context as VideoPostPageActivity).resetPage(item)
            }
        })
    }
}
