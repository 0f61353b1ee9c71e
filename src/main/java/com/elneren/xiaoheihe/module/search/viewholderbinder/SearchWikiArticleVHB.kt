/*
 * Shows a wiki-article search result by reusing the wiki/article binders: the result's JSON info
 * is parsed into an article, wrapped, and bound by whichever binder matches the holder's layout.
 */
package com.elneren.xiaoheihe.module.search.viewholderbinder

import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.GeneralSearchInfo
import com.elneren.xiaoheihe.bean.bbs.WikiArticelObj
import com.elneren.xiaoheihe.bean.bbs.WikiOrArticleWrapperObj
import com.elneren.xiaoheihe.module.bbs.adapter.viewholder.ArticleBinderFactory
import com.elneren.xiaoheihe.module.bbs.adapter.viewholder.WikiViewHolderBinderParam
import com.elneren.xiaoheihe.utils.JsonUtils

class SearchWikiArticleVHB(param: SearchVHBParam) : SearchViewHolderBinder(param) {
    override fun bindView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: GeneralSearchInfo) {
        super.bindView(viewHolder, data)

        val article = JsonUtils.fromJson<WikiArticelObj>(data.info, WikiArticelObj::class.java)
        // The report id and divider flag come from the search result itself, not from the parsed
        // JSON.
        article.report_id = data.report_id
        article.showDivider = data.showDivider
        // Only the context, adapter and search listener are passed on to the wiki binder.
        val param = WikiViewHolderBinderParam(mContext, adapter, searchListener)
        val wrapper = WikiOrArticleWrapperObj()
        wrapper.itemType = 0
        wrapper.article = article
        // Pick the wiki/article binder matching this view holder's layout
        val binder = ArticleBinderFactory.createBinder(param, viewHolder.getLayoutId())
        // If the factory has no binder for this layout, the view holder is left unbound.
        if (binder != null) {
            binder.bindView(viewHolder, wrapper)
        }
    }
}
