package com.elneren.xiaoheihe.module.bbs.post

import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSFloorCommentObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeResult
import com.elneren.xiaoheihe.module.bbs.post.ui.fragments.PostWebNewsFragment

/**
 * The page of a web-news post (route /bbs/link/web_news_a, or a post whose tag is a news tag):
 * the post in [PostWebNewsFragment] (its HTML body in a WebView, then its comment floors), the
 * comment bar, and in the title bar the more menu ([TitleBarClickListener]) and forward
 * ([WebNewsForwardClickListener]).
 */
@com.sankuai.waimai.router.annotation.RouterUri(path = ["/bbs/link/web_news_a"])
open class WebNewsPostPageActivity : BasePostPageActivity() {
    private var postDetailFragment: PostWebNewsFragment? = null

    override fun installViews() {
        setContentView(R.layout.activity_post_page)
        mTitleBar.setTitle(R.string.post)
        postDetailFragment = supportFragmentManager.findFragmentById(R.id.vg_post_container) as PostWebNewsFragment?
        if (postDetailFragment == null) {
            postDetailFragment = PostWebNewsFragment.newInstance(getHsrc(), getLinkId(), getTargetCommentId())
            supportFragmentManager.beginTransaction().add(R.id.vg_post_container, postDetailFragment!!).commitNow()
        }
        bindCommentBar()
    }

    override fun bindListeners() {
        updateTitleBarIcon()
    }

    open fun updateTitleBarIcon() {
        mTitleBar.setActionIcon(R.drawable.post_page_more)
        mTitleBar.setActionIconOnClickListener(TitleBarClickListener(this))
        mTitleBar.setActionXIcon(R.drawable.common_share)
        mTitleBar.setActionXIconOnClickListener(WebNewsForwardClickListener(this))
    }

    fun getPostDetailFragment(): PostWebNewsFragment? = postDetailFragment

    /** The post, once the fragment has its tree. */
    override fun onLinkTreeLoaded(linkTreeResult: BBSLinkTreeResult<BBSLinkTreeObj>?, tag: String?) {
        linkTreeResult?.result?.link?.let { setLinkInfoObj(it) }
    }

    /** The new comment shows on the first page. */
    override fun onCommentSucceed(obj: BBSFloorCommentObj?) {
        postDetailFragment?.reload()
    }
}
