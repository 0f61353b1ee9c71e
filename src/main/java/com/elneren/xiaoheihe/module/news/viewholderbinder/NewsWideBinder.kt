package com.elneren.xiaoheihe.module.news.viewholderbinder

import android.widget.ImageView
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj
import com.elneren.xiaoheihe.utils.ImageLoader

/** A news item with its picture across the row, the title and the source under it. */
class NewsWideBinder(param: NewsVHBParam) : NewsViewHolderBinder(param) {
    override fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: FeedsContentBaseObj) {
        val obj = data as BBSLinkObj
        bindTitle(viewHolder.getView<TextView>(R.id.tv_title), obj, obj.title)
        bindSource(viewHolder, obj)
        val img = obj.thumbs?.firstOrNull() ?: obj.imgs?.firstOrNull()
        if (img != null) ImageLoader.loadImage(isImageLoadOff, img, viewHolder.getView<ImageView>(R.id.iv_img))
        bindCommon(viewHolder, data)
    }

    override fun refreshADView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: BBSLinkObj) {
    }
}
