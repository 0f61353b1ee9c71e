package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import abtest.ABTestHelper
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.elneren.hbcommon.analytics.AnalyticsPath
import com.elneren.hbcommon.bean.KeyDescObj
import com.elneren.hbcommon.network.ResultObserver
import com.elneren.hbimage.ImageUtils
import com.elneren.hbutils.bean.Result
import com.elneren.hbutils.utils.NumberUtils
import com.elneren.hbutils.utils.SystemUiUtils
import com.elneren.hbutils.utils.ToastUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.video.impl.PlainVideoUI
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSFloorCommentObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeResult
import com.elneren.xiaoheihe.bean.bbs.BBSRecommendVideosObj
import com.elneren.xiaoheihe.module.bbs.post.PostPageFactory
import com.elneren.xiaoheihe.module.bbs.post.ui.fragments.VideoCommentsFragment
import com.elneren.xiaoheihe.module.bbs.post.ui.fragments.VideoPostPageFragment
import com.elneren.xiaoheihe.module.video.action.VideoCompletedPanel
import com.elneren.xiaoheihe.module.video.action.VideoVerticalCompletedPanel
import com.elneren.xiaoheihe.network.ApiManager
import com.elneren.xiaoheihe.utils.NotifyGuideUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import databinding.ActivityVideoPostPageBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import router.RouterPath
import statusbar.StatusBarHelper

@AnalyticsPath(path = "/bbs/link")
@RouterPath(path = "/bbs/link/video_a")
class VideoPostPageActivity : BasePostPageActivity() {

    private var isVideoStarted = false
    private var isContentInit = false
    private lateinit var videoUI: PlainVideoUI
    private lateinit var mBinding: ActivityVideoPostPageBinding
    private var showStatusBar = true
    private var isCommentsVisible = true

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun loadRecommendVideos(page: Int) {
        // When the patch redirect reports the call as supported, it has already handled the call,
        // so this body is skipped. The same guard opens every method and listener here.
        if (PatchProxy.proxy(arrayOf<Any>(page), this, changeQuickRedirect, false, 27173, arrayOf<Class<*>?>(Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Each request asks for 30 items, and results are handled on the main thread.
        val action = ApiManager.getApi().getRecommendVideos(getLinkId(), getPageSource(), page, 30, getExtraParams())
            .I5(Schedulers.d())
            .a4(AndroidSchedulers.mainThread())
        addDisposable(action.J5(object : ResultObserver<Result<BBSRecommendVideosObj>>() {
            override fun onError(e: Throwable) {
                if (PatchProxy.proxy(arrayOf<Any>(e), this, changeQuickRedirect, false, 27264, arrayOf<Class<*>?>(Throwable::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // A response can arrive after the activity stops being active, so views are left
                // untouched then.
                if (!this@VideoPostPageActivity.isActive()) {
                    return
                }
                super.onError(e)
                // retry a few times from the first page
                if (videoPosition < 3) {
                    loadRecommendVideos(0)
                    videoPosition = videoPosition + 1
                }
                var fragment: VideoPostPageFragment? = getVideoFragment()
                if (fragment != null) {
                    // The fragment receives null on every failure, even when a retry has just been
                    // issued.
                    fragment.updateRecommendVideos(null)
                }
            }

            override fun onNext(bbsRecommendVideosObjResult: Result<BBSRecommendVideosObj>) {
                if (PatchProxy.proxy(arrayOf<Any>(bbsRecommendVideosObjResult), this, changeQuickRedirect, false, 27265,
                        arrayOf<Class<*>?>(Result::class.java), Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                if (!this@VideoPostPageActivity.isActive()) {
                    return
                }
                super.onNext(bbsRecommendVideosObjResult)
                recommendVideos = bbsRecommendVideosObjResult.result
                // Only the horizontal and vertical completed panels receive the list. Any other
                // panel type is left as is.
                if (videoCompletedPanel is VideoCompletedPanel) {
                    (videoCompletedPanel as VideoCompletedPanel).setRecommendVideos(recommendVideos)
                } else if (videoCompletedPanel is VideoVerticalCompletedPanel) {
                    (videoCompletedPanel as VideoVerticalCompletedPanel).setRecommendVideos(recommendVideos)
                }
                var fragment: VideoPostPageFragment? = getVideoFragment()
                if (fragment != null) {
                    fragment.updateRecommendVideos(recommendVideos)
                }
            }
        }))
    }

    override fun onCommentPosted(obj: BBSFloorCommentObj?) {
        if (PatchProxy.proxy(arrayOf<Any?>(obj), this, changeQuickRedirect, false, 27201, arrayOf<Class<*>?>(BBSFloorCommentObj::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // After posting, the CY toggle and its icon colour are reset.
        getBottomEditorBar().setEditAddCY(false)
        getBottomEditorBar().setCYIconColor(R.color.text_secondary_1_color)
        val fragment = getCommentsFragment()
        // The new comment is inserted only when the comments fragment exists and is active.
        if (fragment != null && fragment.isActive()) {
            insertComment(fragment, obj)
        }
        // The image list is cleared first, so the adapter is refreshed with an empty list. The
        // adapter may be null.
        getBottomEditorBar().getImgPathList().clear()
        val mUploadImgShowerAdapter = getBottomEditorBar().getMUploadImgShowerAdapter()
        if (mUploadImgShowerAdapter != null) {
            mUploadImgShowerAdapter.updateData(getBottomEditorBar().getImgPathList())
        }
        setReplyText("")
        onAction("action_comment", true)
        hideEditor()
        // The notification guide is shown only when the reply push state is "1".
        if (obj?.getReply_push_state() != null && "1" == obj.getReply_push_state().getPush_state()) {
            NotifyGuideUtils.showGuide(mContext, "type_comment", null)
        }
    }

    override fun onLinkTreeLoaded(linkTreeResult: BBSLinkTreeResult<BBSLinkTreeObj>?, tag: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(linkTreeResult, tag), this, changeQuickRedirect, false, 27176,
                arrayOf<Class<*>?>(BBSLinkTreeResult::class.java, String::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The header, bottom bar and video fragment are set up only from the first page. Every
        // page still reaches the comments fragment below.
        val isFirstPage = "1" == getCurrentPage()
        // "0" is stored as the last value and is also the like text when link_award_num is null.
        var award = "0"
        setLastValue(award)
        setLinkTreeResult(linkTreeResult)
        if (isFirstPage && linkTreeResult?.getResult() != null && linkTreeResult?.getResult()?.getLink() != null) {
            setLinkInfo(linkTreeResult.getResult()!!.getLink())
            if (getLinkInfo()?.getUser()?.getUserid() != null) {
                setAuthorId(getLinkInfo()?.getUser()?.getUserid() ?: "")
            }
            setLinkTag(getLinkInfo()?.getLink_tag())
            var pt = getPostType()
            // A link whose type is not video is reopened in its matching page, and this activity
            // finishes.
            if (pt != PostPageFactory.PostType.VIDEO) {
                PostPageFactory.startPostPage(mContext, pt, linkTreeResult.getResult()!!.getLink(), getPageParams())
                finish()
            }
            getBottomEditorBar().setChargeBtnVisible("1" == getLinkInfo()?.getIs_article())
            getBottomEditorBar().setCollectBtnVisible(true)
            getBottomEditorBar().setLikeBtnVisible("20" != getLinkTag())
            // The video_info thumbnail is preferred. video_thumb is used only when video_info is
            // null.
            var url = if (getLinkInfo()?.getVideo_info() != null) getLinkInfo()?.getVideo_info()?.getThumb() else getLinkInfo()?.getVideo_thumb()
            ImageUtils.loadImage(url, videoUI.getCoverView())
            getBottomEditorBar().setCommentNum(NumberUtils.toInt(getLinkInfo()?.getComment_num()))
            setDisableComment(getLinkInfo()?.getDisable_comment())
            refreshBottomBar()
            getBottomEditorBar().setLikeBtnText(getLinkInfo()?.getLink_award_num() ?: award)
            initEditorBar()
            getBottomEditorBar().setHideAddImg(false)
            updateVideoInfo()
            var fragment = getVideoFragment()
            if (fragment != null && fragment.isActive()) {
                fragment.updateLinkTree(linkTreeResult)
            }
            showContentView()
        }
        var fragment = getCommentsFragment()
        if (fragment != null && fragment.isActive()) {
            fragment.updateLinkTree(linkTreeResult)
            // The comments fragment's own bottom bar is hidden because this activity's editor bar
            // is used instead.
            fragment.getBinding().bottomBar.root.visibility = View.GONE
        }
    }

    override fun initTabs() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 27222, arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        var itemList = mutableListOf<KeyDescObj>()
        var actionDelay = KeyDescObj()
        updatePanelState(false, false)
        // The content tab is always index 0. The comments tab can only be index 1, which the
        // comment click listener relies on.
        actionDelay.key = "page_video_content"
        itemList.add(actionDelay)
        if (isCommentEnabled()) {
            var actionComment = KeyDescObj()
            actionComment.key = "page_video_comments"
            itemList.add(actionComment)
            showCommentTab(true)
        }
        // For these link tags the action button is hidden, so no share or more menu is offered.
        if ("3" == getLinkTag() || "14" == getLinkTag() || "18" == getLinkTag() || "19" == getLinkTag() || "20" == getLinkTag()) {
            mBinding.titleBar.appbarActionButtonXView.visibility = View.GONE
        } else {
            if (ABTestHelper.isEnabled("improve_ab_testlink_detail_rt_pic")) {
                mBinding.titleBar.setActionXIcon(R.drawable.common_more)
            } else {
                mBinding.titleBar.setActionXIcon(R.drawable.common_share)
            }
            mBinding.titleBar.setActionXIconOnClickListener { v ->
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 27334, arrayOf<Class<*>?>(View::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return@setActionXIconOnClickListener
                }
                if (getLinkInfo() == null) {
                    return@setActionXIconOnClickListener
                }
                // A forward of a deleted post cannot be shared. A toast is shown instead.
                if (getLinkInfo()?.getForward() != null && getLinkInfo()?.getForward()?.getIs_deleted() != null && "1" == getLinkInfo()?.getForward()?.getIs_deleted()) {
                    ToastUtils.show("原贴已被删除，无法转发")
                    return@setActionXIconOnClickListener
                }
                var fragment: VideoPostPageFragment? = getVideoFragment()
                if (fragment != null) {
                    fragment.showShareDialog()
                }
            }
        }
        getBottomEditorBar().enableComment = isCommentEnabled()
        if (getBottomEditorBar().enableComment) {
            getBottomEditorBar().setCommentOnClickListener { v ->
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 27335, arrayOf<Class<*>?>(View::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return@setCommentOnClickListener
                }
                // If the current page is the content tab, a comment click switches to the comments
                // tab. If it is already the comments tab, the list scrolls to the comments.
                var fragment = mPagerAdapter.instantiateItem(mVp, mVp.currentItem)
                if (fragment is VideoPostPageFragment) {
                    mVp.currentItem = 1
                } else if (fragment is VideoCommentsFragment) {
                    fragment.scrollToComments()
                }
            }
        }
        // Window insets are set up before the pager is refreshed. initViews runs afterwards, once
        // the tab list is filled. Both run only while isContentInit is false.
        if (!isContentInit) {
            setWindowInsetsCooperation()
        }
        getTabList().clear()
        getTabList().addAll(itemList)
        mPagerAdapter.notifyDataSetChanged()
        if (!isContentInit) {
            initViews()
        }
        // A non-empty comment id means the page was opened for one comment, so that comment is
        // checked for removal.
        if (!com.elneren.hbcommon.utils.CommonUtils.isEmpty(getCommentId())) {
            isCommentRemoved(null)
        }
    }

    override fun refreshContent() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 27198, arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The refresh flag is cleared before the video fragment refreshes.
        setNeedRefresh(false)
        var fragment = getVideoFragment()
        fragment?.refreshContent()
    }

    override fun refreshHeader() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 27197, arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        var fragment = getVideoFragment()
        fragment?.refreshHeader()
    }

    override fun initViews() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 27184, arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Without a status bar the window goes full screen. Otherwise the status bar becomes black
        // with the non-light icon style.
        if (!showStatusBar) {
            SystemUiUtils.setFullScreen(this)
            SystemUiUtils.hideSystemUI(window)
        } else {
            SystemUiUtils.clearFitsSystemWindows(getRootContentView() as ViewGroup)
            var top = 0
            StatusBarHelper.setTransparent(this)
            StatusBarHelper.setColor(this, Color.BLACK)
            SystemUiUtils.setLightStatusBar(mContext, false)
            var values = IntArray(2)
            // Only the y coordinate is used. If it is 0, top padding becomes the status bar
            // height; for any other y it is 0. The other paddings are kept.
            mBinding.collapsingToolbar.getLocationInWindow(values)
            // only pad below the status bar when the toolbar sits at the top of the window
            if (values[1] == 0) {
                top = StatusBarHelper.getStatusBarHeight(mContext)
            }
            mBinding.collapsingToolbar.setPadding(mBinding.collapsingToolbar.paddingLeft, top, mBinding.collapsingToolbar.paddingRight, mBinding.collapsingToolbar.paddingBottom)
            val s = "refreshTitleView"
            Log.d(s, "top: " + values[1])
        }
        mBinding.appBarLayout.visibility = View.VISIBLE
        titleView.visibility = View.GONE
        subtitleView.visibility = View.GONE
        applyStatusBarStyle()
        // The panel is collapsed while comments are visible.
        if (isCommentsVisible) {
            updatePanelState(false, false)
        }
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)
        // The tab strip is fixed at 150dp, converted to pixels.
        mBinding.tabLayout.layoutParams.width = ViewUtils.dp2px(mContext, 150F)
    }

}
