/*
 * Binds a link item as a large card. The image area is sized to the screen width, the card's
 * margins are cleared, and the title and visit count are filled in. Only the first image is shown,
 * and the image view is cleared when there is none. bindCommon runs last.
 */
package com.elneren.xiaoheihe.module.news.viewholderbinder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.StringUtils

class NewsLargeVHB(param: NewsVHBParam) : NewsViewHolderBinder(param) {
    override fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: FeedsContentBaseObj) {
        val linkData = data as BBSLinkObj
        val rlImage=viewHolder.findViewById<View>(R.id.rl_bg)
        // The height is the width minus 24dp, divided by 1.8. On a 1080px screen at density 3,
        // this gives (1080 − 72) / 1.8 = 560px.
        val imgWidth=DisplayUtils.getScreenWidth(mContext)-DisplayUtils.dp2px(mContext,24f)
        val imgHeigh=imgWidth/1.8
        rlImage.layoutParams.height=imgHeigh.toInt()

        // The cast requires cv_root's layout params to be RecyclerView.LayoutParams; otherwise it
        // throws.
        val lp=viewHolder.findViewById<View>(R.id.cv_root).layoutParams
        (lp as RecyclerView.LayoutParams).setMargins(0,0,0,0)

        viewHolder.setText(R.id.tv_title,linkData.title)
        val visits= BBSLinkHelper.getVisitsText(mContext,linkData)
        // The visits view is hidden when the text is empty, so a recycled holder does not keep an
        // old count.
        if(!StringUtils.isEmpty(visits)) {
            viewHolder.setText(R.id.tv_visits,visits)
            viewHolder.findViewById<View>(R.id.tv_visits).visibility=View.VISIBLE
        }else{
            viewHolder.findViewById<View>(R.id.tv_visits).visibility=View.GONE
        }
        var firstPic:String?=null
        if(linkData.imgs!=null && linkData.imgs.size>0){
            firstPic=linkData.imgs[0]
        }

        // Clearing the drawable stops a recycled view from showing the previous item's picture.
        if(firstPic!=null) {
            ImageLoader.loadImage(!isImageLoadOff,firstPic,viewHolder.findViewById<View>(R.id.iv_img) as ImageView)
        }else{
            (viewHolder.findViewById<View>(R.id.iv_img) as ImageView).setImageDrawable(null)
        }

        bindCommon(viewHolder, data)
    }

    override fun refreshADView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: BBSLinkObj) {

    }
}
