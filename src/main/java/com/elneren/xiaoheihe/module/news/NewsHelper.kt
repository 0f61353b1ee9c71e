/*
 * Picks the item layout for a feed entry and fills the comment count, like count and like state of
 * an interactive row in a recycler item. getNewsLayoutIDRes is a pure lookup from the entry's
 * update flag, content type code and, for one code, login state. setInteractiveView writes into
 * views found by id in the holder, so the holder's layout must contain those three views. One
 * lazily built instance is shared by all callers.
 */
package com.elneren.xiaoheihe.module.news

import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj
import com.elneren.xiaoheihe.module.common.component.shinebuttonlib.ShineButton
import com.elneren.xiaoheihe.utils.UserUtils

class NewsHelper private constructor() {
    companion object {
        @JvmStatic
        val instance: NewsHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { NewsHelper() }
    }

    /**
     * Maps a feed's content_type code to its item layout.
     */
    fun getNewsLayoutIDRes(data: FeedsContentBaseObj): Int {
        // The update flag wins over content_type: an entry with is_update "1" and content_type "1"
        // gets item_concept_update, not the normal news layout.
        val isUpdate = "1" == data.is_update

        return if (isUpdate) {
            R.layout.item_concept_update
        } else {
            // A null content_type skips the when and falls through the elvis to
            // item_concept_feeds_not_support.
            data.content_type?.let {
                when (it) {
                    "1", "26" -> {
                        R.layout.item_concept_feeds_news_normal
                    }
                    "14", "15", "16", "27" -> {
                        R.layout.item_concept_feeds_news_wide
                    }
                    "4", "28" -> {
                        R.layout.item_concept_feeds_link
                    }
                    "12" -> {
                        R.layout.item_concept_feeds_mobile_video
                    }
                    "13", "29" -> {
                        R.layout.item_concept_feeds_mobile_img
                    }
                    "23" -> {
                        R.layout.item_banner_large
                    }
                    "19" -> {
                        R.layout.item_concept_feeds_hot_comment
                    }
                    "21" -> {
                        R.layout.item_concept_rec_news
                    }
                    "25" -> {
                        R.layout.item_concept_rec_goods
                    }
                    "22" -> {
                        R.layout.item_concept_rec_switch
                    }
                    "24" -> {
                        R.layout.item_concept_rec_hashtag
                    }
                    "31" -> {
                        R.layout.item_bbs_rec_write_article
                    }
                    "10" -> {
                        R.layout.item_concept_channel_entry
                    }
                    "7" -> {
                        R.layout.item_news_list_hsv
                    }
                    "20" -> {
                        R.layout.item_news_large
                    }
                    "18" -> {
                        // Code "18" depends on login state at bind time, and these returns leave
                        // the whole function from inside the inline let.
                        if (UserUtils.isLoggedIn()) {
                            return R.layout.item_concept_feeds_not_support
                        }
                        return R.layout.item_concept_feeds_login
                    }
                    "30" -> {
                        R.layout.item_feeds_express_news
                    }
                    else -> {
                        R.layout.item_concept_feeds_not_support
                    }
                }
            } ?: R.layout.item_concept_feeds_not_support
        }
    }

    fun setInteractiveView(viewHolder: RVCommonAdapter.RVCommonViewHolder, link: BBSLinkObj) {
        val tvComment = viewHolder.getView<TextView>(R.id.tv_interactive_comment)
        val btnLike = viewHolder.getView<ShineButton>(R.id.sb_interactive_like)
        val tvLike = viewHolder.getView<TextView>(R.id.tv_interactive_like)
        // Counts are shown as the raw strings from the link, with no number formatting.
        tvComment.text = link.comment_num
        tvLike.text = link.link_award_num
        // Only the exact string "1" checks the like button; null or any other value unchecks it.
        // Both branches set the state, so a reused holder never keeps the previous item's state.
        if ("1" == link.is_award_link) {
            btnLike.isChecked = true
        } else {
            btnLike.isChecked = false
        }
    }

}
