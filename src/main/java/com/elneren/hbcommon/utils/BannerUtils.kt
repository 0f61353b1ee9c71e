package com.elneren.hbcommon.utils

import android.view.View
import android.widget.ImageView
import com.elneren.hbcommon.bean.AdsBannerObj
import com.elneren.hbcustomview.bannerview.BannerViewPager
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.utils.ImageLoader
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

object BannerUtils {
    /** Shows the ads' pictures; a tap opens the ad's protocol. No ads hide the banner. */
    @JvmStatic
    fun bindAds(banner: BannerViewPager, ads: List<AdsBannerObj>) {
        banner.visibility = if (ads.isEmpty()) View.GONE else View.VISIBLE
        if (ads.isEmpty()) return
        banner.setAdapter(object : BaseBannerAdapter<Any>() {
            override fun getLayoutId(viewType: Int) = R.layout.item_banner_image

            override fun bindData(holder: BaseViewHolder<Any>, data: Any, position: Int, pageSize: Int) {
                val ad = data as AdsBannerObj
                val image = holder.itemView as ImageView
                ImageLoader.loadImage(ad.img, image)
                image.setOnClickListener { LinkRouter.openProtocol(it.context, ad.protocol) }
            }
        })
        banner.create()
        banner.refreshData(ads)
    }
}
