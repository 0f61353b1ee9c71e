/*
 * Binds a grid cell for a wiki search result, showing the wiki's icon, name and formatted article
 * count, or clearing all three when the item has no wiki. Each bind attaches a fresh click handler
 * holding the binder, the item and its wiki. A click first reports a "click" event when the host
 * is SearchNewActivity and the article has a report id. It then opens ChannelsDetailActivity by
 * appid, or routes the wiki url through LinkRouter.
 */
package com.elneren.xiaoheihe.module.bbs.adapter.viewholderbinder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.bean.bbs.WikiListObj
import com.elneren.xiaoheihe.bean.bbs.WikiOrArticleWrapperObj
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity
import com.elneren.xiaoheihe.module.search.SearchNewActivity
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.ReportUtils
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils

class WikiSearchGridVHB : WikiViewHolderBinder {

    constructor(param: WikiVHBParam) : super(param)

    override fun bindingContent(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: WikiOrArticleWrapperObj) {
        val wiki = data.wiki
        val ivWikiIcon = viewHolder.getView(R.id.iv_icon) as ImageView
        val tvWikiName = viewHolder.getView(R.id.tv_name) as TextView
        val tvArticleNum = viewHolder.getView(R.id.tv_desc) as TextView
        if (wiki != null) {
            ImageLoader.loadImage(wiki.appicon, ivWikiIcon)
            tvWikiName.text = wiki.name
            tvArticleNum.text = String.format(
                ResourceUtils.getString(R.string.wiki_article_and_admin_num_format),
                wiki.article_num
            )
        } else {
            // Clearing matters because cells are recycled; without it a cell would show the
            // previous wiki's icon and text.
            ivWikiIcon.setImageDrawable(null)
            tvWikiName.text = null
            tvArticleNum.text = null
        }
        // The handler is attached even without a wiki; such a click can only report, never
        // navigate.
        viewHolder.convertView.setOnClickListener(
            WikiSearchGridClickListener(
                this,
                data,
                wiki
            )
        )
    }

    class WikiSearchGridClickListener(
        private val binder: WikiSearchGridVHB,
        private val data: WikiOrArticleWrapperObj,
        private val wiki: WikiListObj?
    ) : View.OnClickListener {
        override fun onClick(it: View) {
            if (binder.context is SearchNewActivity && data.article != null && data.article.report_id != null) {
                ReportUtils.report(data.article.report_id, "click")
            }
            // Appids containing "-" fall through to the wiki url
            if (wiki != null && !StringUtils.isEmpty(wiki.appid) && !wiki.appid.contains("-")) {
                // Only the appid, game_type and the "wiki" tag are filled; every other slot is
                // passed as null.
                binder.context.startActivity(
                    ChannelsDetailActivity.createIntent(
                        binder.context,
                        null,
                        null,
                        wiki.appid,
                        wiki.game_type,
                        null,
                        null,
                        null,
                        null,
                        "wiki"
                    )
                )
            } else if (wiki != null && !StringUtils.isEmpty(wiki.url)) {
                LinkRouter.openProtocol(binder.context, wiki.url)
            }
        }
    }
}
