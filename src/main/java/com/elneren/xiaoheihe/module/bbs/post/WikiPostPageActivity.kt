package com.elneren.xiaoheihe.module.bbs.post

import android.app.Activity
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeResult
import com.elneren.xiaoheihe.bean.bbs.WikiEntryObj
import com.elneren.xiaoheihe.bean.bbs.WikiRelatedLinkObj
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The page of a wiki entry's post (route /bbs/link/wiki_a): the web-news page, whose title bar
 * shares the wiki entry ([WikiShareClickListener]) that wiki/get/article/related/link names for
 * the post (and the wiki entry that opened the page, [ARG_WIKI_ENTRY]).
 */
@com.sankuai.waimai.router.annotation.RouterUri(path = ["/bbs/link/wiki_a"])
class WikiPostPageActivity : WebNewsPostPageActivity() {
    companion object {
        /** The wiki entry (a [WikiEntryObj]) that opened the page, whose ids name it to wiki/get/article/related/link. */
        const val ARG_WIKI_ENTRY = "wiki_entry"
    }

    private var wikiRelatedLink: WikiRelatedLinkObj? = null

    override fun updateTitleBarIcon() {
        mTitleBar.setActionIcon(R.drawable.common_share)
        mTitleBar.setActionIconOnClickListener(WikiShareClickListener(this))
    }

    override fun onLinkTreeLoaded(linkTreeResult: BBSLinkTreeResult<BBSLinkTreeObj>?, tag: String?) {
        val first = getPostLinkInfo() == null
        super.onLinkTreeLoaded(linkTreeResult, tag)
        if (first && getPostLinkInfo() != null) {
            val entry = intent.getSerializableExtra(ARG_WIKI_ENTRY) as WikiEntryObj?
            addDisposable(
                ApiClient.getApi().getWikiRelatedLinks(entry?.article_id, entry?.wiki_id, entry?.name, getLinkId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : ResultObserver<Result<WikiRelatedLinkObj>>() {
                        override fun onNext(result: Result<WikiRelatedLinkObj>) {
                            wikiRelatedLink = result.result
                        }
                    })
            )
        }
    }

    /** The wiki entry of the post, once wiki/get/article/related/link has answered. */
    fun getWikiRelatedLink(): WikiRelatedLinkObj? = wikiRelatedLink

    fun getHostActivity(): Activity = this
}
