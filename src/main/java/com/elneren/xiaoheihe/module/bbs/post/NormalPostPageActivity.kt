package com.elneren.xiaoheihe.module.bbs.post

import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSFloorCommentObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeResult
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj
import com.elneren.xiaoheihe.module.bbs.PostDetailFragment

/**
 * The page of a normal post (article or pictures): the post and its comments
 * ([PostDetailFragment]), the comment bar with its forward button ([ForwardClickListener]), and
 * refresh and more (delete or report) actions in the title bar.
 */
class NormalPostPageActivity : BasePostPageActivity() {
    companion object {
        const val ARG_LINK_TAG = "link_tag"
        const val ARG_HAS_VIDEO = "has_video"
        const val ARG_ROOT_COMMENT_ID = "root_comment_id"
        const val ARG_POST_TYPE = "post_type"
    }

    /** The post, once its link tree has come. */
    var linkInfo: LinkInfoObj? = null
    var postDetailFragment: PostDetailFragment? = null

    override fun installViews() {
        setContentView(R.layout.activity_post_page)
        mTitleBar.setTitle(R.string.post)
        mTitleBar.setActionIcon(R.drawable.post_page_refresh)
        mTitleBar.setActionXIcon(R.drawable.post_page_more)
        postDetailFragment = supportFragmentManager.findFragmentById(R.id.vg_post_container) as PostDetailFragment?
        if (postDetailFragment == null) {
            postDetailFragment = PostDetailFragment.newInstance(getHsrc(), getLinkId(), intent.getStringExtra(ARG_ROOT_COMMENT_ID))
            supportFragmentManager.beginTransaction().add(R.id.vg_post_container, postDetailFragment!!).commitNow()
        }
        bindCommentBar()
    }

    override fun bindListeners() {
        mTitleBar.setActionIconOnClickListener(TitleBarRefreshClickListener(this))
        mTitleBar.setActionXIconOnClickListener { postDetailFragment?.onMoreClick() }
        getBottomEditorBar().setShareOnClickListener(ForwardClickListener(this))
    }

    fun getCurrentPostFragment(): PostDetailFragment? = postDetailFragment

    override fun onLinkTreeLoaded(linkTreeResult: BBSLinkTreeResult<BBSLinkTreeObj>?, tag: String?) {
        linkInfo = linkTreeResult?.result?.link ?: linkInfo
    }

    /** The new comment shows on the first page. */
    override fun onCommentSucceed(obj: BBSFloorCommentObj?) {
        postDetailFragment?.reload()
    }
}
