package com.elneren.xiaoheihe.module.news.viewholderbinder

import android.widget.ImageView
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj
import com.elneren.xiaoheihe.bean.news.FeedsContentGameObj
import com.elneren.xiaoheihe.utils.ImageLoader

/** A mobile game: its first screenshot, name, short description and download button. */
class NewsMobileImgBinder(param: NewsVHBParam) : NewsViewHolderBinder(param) {
    override fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: FeedsContentBaseObj) {
        val game = (data as FeedsContentGameObj).game
        val shot = game.screenshots?.firstOrNull()
        if (shot != null) ImageLoader.loadImage(isImageLoadOff, shot.thumbnail, viewHolder.getView<ImageView>(R.id.iv_img))
        viewHolder.getView<TextView>(R.id.tv_name).text = game.name
        viewHolder.getView<TextView>(R.id.tv_desc).text = game.short_desc
        appDownloadController?.bindDownloadButton(viewHolder, game, false)
        bindCommon(viewHolder, data)
    }

    override fun refreshADView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: BBSLinkObj) {
    }
}
