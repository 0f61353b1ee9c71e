/*
 * Maps a feed item's layout resource id to the NewsViewHolderBinder that fills that layout, and
 * passes the given NewsVHBParam to the binder it creates. Each call builds a new binder instance.
 * An id with no matching branch returns null, so callers must handle a missing binder.
 */
package com.elneren.xiaoheihe.module.news.viewholderbinder

import androidx.annotation.LayoutRes
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.VHBFactory

object NewsViewHolderBinderFactory : VHBFactory {
    fun getViewHolderBinder(param: NewsVHBParam, @LayoutRes id: Int): NewsViewHolderBinder? {
        // A new feed layout needs its own branch here; without one it reaches the else case and
        // gets no binder. The id is matched against R.layout constants only, so a layout from
        // another module or a dynamic id always yields null.
        return when (id) {
            R.layout.item_concept_rec_switch -> NewsRecSwitchBinder(param)
            R.layout.item_concept_feeds_news_normal -> NewsNormalVHB(param)
            R.layout.item_concept_feeds_news_wide -> NewsWideBinder(param)
            R.layout.item_concept_feeds_mobile_video -> NewsMobileVideoVHB(param)
            R.layout.item_concept_feeds_mobile_img -> NewsMobileImgBinder(param)
            R.layout.item_concept_rec_news -> NewsRecNewsBinder(param)
            R.layout.item_concept_rec_hashtag -> NewsRecHashtagVHB(param)
            R.layout.item_concept_rec_goods -> NewsRecGoodsVHB(param)
            R.layout.item_concept_feeds_login -> NewsLoginBinder(param)
            R.layout.item_concept_channel_entry -> NewsChannelEntryVHB(param)
            R.layout.item_concept_feeds_link -> NewsFeedsLinkVHB(param)
            R.layout.item_concept_feeds_hot_comment -> NewsHotCommentVHB(param)
            R.layout.item_news_large -> NewsLargeVHB(param)
            R.layout.item_news_list_hsv -> NewsListHsvBinder(param)
            R.layout.item_feeds_express_news -> NewsExpressVHB(param)
            R.layout.item_bbs_rec_write_article -> NewsArtRecVHB(param)
            else -> null
        }
    }
}
