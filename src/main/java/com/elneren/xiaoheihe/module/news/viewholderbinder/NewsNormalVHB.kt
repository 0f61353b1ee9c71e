/*
 * Binds an ordinary link row. Items that are not BBSLinkObj are skipped, and items with
 * content_type "26" are handed to bindAdContent. Every other item gets its source, a play badge
 * when has_video is "1", the first thumbnail or image, a not-interested button, a title and the
 * shared bindCommon. refreshADView hides the not-interested button and the comment row.
 */
package com.elneren.xiaoheihe.module.news.viewholderbinder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj
import com.elneren.xiaoheihe.utils.ImageLoader

/**
 * 没啥特殊样式
 */
class NewsNormalVHB(param: NewsVHBParam) : NewsViewHolderBinder(param) {

    override fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: FeedsContentBaseObj) {
        // Returns without touching the row, so its views keep whatever a previous bind left there.
        if (data !is BBSLinkObj) return
        val obj = data as BBSLinkObj

        val ivNotInterested = viewHolder.getView<ImageView>(R.id.iv_not_interested)
        // Ad items stop here, and the source, image and title steps below are not applied to them.
        if ("26" == obj.content_type) {
            bindAdContent(viewHolder, data)
            return
        }

        bindSource(viewHolder, obj)

        if ("1" == obj.has_video) {
            viewHolder.getView<View>(R.id.iv_video_play).visibility = View.VISIBLE
        } else {
            viewHolder.getView<View>(R.id.iv_video_play).visibility = View.GONE
        }
        var imgUrl: String? = null
        // Prefers the first thumbnail and falls back to the first image. If both lists are null or
        // empty, an empty string is passed to the loader.
        if (obj.thumbs != null && obj.thumbs.size > 0) {
            imgUrl = obj.thumbs[0]
        } else if (obj.imgs != null && obj.imgs.size > 0) {
            imgUrl = obj.imgs[0]
        }

        ImageLoader.loadImage(!showRecommend, imgUrl ?: "", viewHolder.getView<ImageView>(R.id.iv_img))

        bindNotInterested(ivNotInterested, obj, listener)

        val tvTitle = viewHolder.getView<TextView>(R.id.tv_title)
        bindTitle(tvTitle, obj, obj.getTitle())

        bindCommon(viewHolder, data)
    }

    override fun refreshADView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: BBSLinkObj) {
        viewHolder.getView<View>(R.id.iv_not_interested).visibility = View.GONE
        viewHolder.getView<View>(R.id.ll_comment).visibility = View.GONE
    }
}
