package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import android.text.TextUtils
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.elneren.basebbs.bean.video.VideoInfoObj
import com.elneren.basebbs.utils.requestVideoInfo
import com.elneren.hbcommon.analytics.AnalyticsPath
import com.elneren.hbcustomview.video.VideoViewX
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.video.impl.PlainVideoUI
import com.elneren.video.impl.StatusInfoTopPanel
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.module.bbs.post.ui.fragments.BasePostFragment
import com.elneren.xiaoheihe.module.video.action.VideoChargeAction
import com.elneren.xiaoheihe.module.video.action.VideoCollectAction
import com.elneren.xiaoheihe.module.video.action.VideoFollowAction
import com.elneren.xiaoheihe.module.video.action.VideoLikeAction
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import me.ActivityVideoPostPageBinding
import of.RoutePath

@AnalyticsPath(path = "/bbs/link")
@RoutePath(path = "/bbs/link/video_a")
class VideoPostPageActivity : BasePostPageActivity() {
    /**
     * changeQuickRedirect stays null unless a redirect is installed, so by default every method
     * runs its own body.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private fun updateAppBarScrollFlags(isVideo: Boolean) {
        // Every method first offers its arguments to PatchProxy; if a redirect is registered in
        // changeQuickRedirect, that result is used and the rest of the body is skipped.
        if (PatchProxy.proxy(
                arrayOf<Any?>(if (isVideo) 1.toByte() else 0.toByte()),
                this,
                changeQuickRedirect,
                false,
                27214,
                arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        refreshAppBarScroll(!isVideo)
        // Video pages switch these flags through post, so they apply after the current message;
        // non-video pages switch them at once.
        if (isVideo) {
            mBinding.collapsingToolbar.post {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this,
                        VideoPostPageActivity.Companion.changeQuickRedirect,
                        false,
                        27338,
                        arrayOfNulls<Class<*>>(0),
                        Void.TYPE
                    ).isSupported
                ) {
                    return@post
                }
                val layoutParams = mBinding.collapsingToolbar.layoutParams
                val params = layoutParams as AppBarLayout.LayoutParams
                // 3 is SCROLL_FLAG_SCROLL (1) plus SCROLL_FLAG_EXIT_UNTIL_COLLAPSED (2): the
                // toolbar scrolls away but stops at its collapsed height.
                params.setScrollFlags(3)
                mBinding.collapsingToolbar.setLayoutParams(params)
            }
            mBinding.titleBar.post {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this,
                        VideoPostPageActivity.Companion.changeQuickRedirect,
                        false,
                        27339,
                        arrayOfNulls<Class<*>>(0),
                        Void.TYPE
                    ).isSupported
                ) {
                    return@post
                }
                val layoutParams = mBinding.titleBar.layoutParams
                val params = layoutParams as CollapsingToolbarLayout.LayoutParams
                // Collapse mode 1 pins the title bar while the toolbar collapses; mode 0 below
                // lets it scroll with the content.
                params.setCollapseMode(1)
                mBinding.titleBar.setLayoutParams(params)
            }
        } else {
            val layoutParams = mBinding.collapsingToolbar.layoutParams
            val dstLayoutParams = layoutParams as AppBarLayout.LayoutParams
            dstLayoutParams.setScrollFlags(0)
            mBinding.collapsingToolbar.setLayoutParams(dstLayoutParams)
            val layoutParams1 = mBinding.titleBar.layoutParams
            val dstLayoutParams1 = layoutParams1 as CollapsingToolbarLayout.LayoutParams
            dstLayoutParams1.setCollapseMode(0)
            mBinding.titleBar.setLayoutParams(dstLayoutParams1)
        }
    }

    private fun initToolbar() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                27192,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mBinding.titleBar.setDefaultStyle()
        mBinding.titleBar.setNavigationIcon(
            mContext.getResources().getDrawable(R.drawable.common_arrow_single_10x18)
        )
        // Without display link info, neither the action icon nor the button padding below is set.
        val obj = getDisplayLinkInfo() ?: return
        // && binds tighter than ||, so tags 18 and 19 show the action only for a "roll_room"
        // related status; every other tag shows it.
        val showAction =
            ("18" != getLinkTag() && "19" != getLinkTag()) || obj.getRelated_status() != null && "roll_room" == obj.getRelated_status().getContent_type()
        // The result of this check is not used; only the tag lookups run
        "3" == getLinkTag() || "14" == getLinkTag() || "18" == getLinkTag() || "19" == getLinkTag() || "20" == getLinkTag()

        if (showAction) {
            mBinding.titleBar.setActionIcon(R.drawable.common_more)
            mBinding.titleBar.setActionIconOnClickListener(View.OnClickListener { v: View? ->
                if (PatchProxy.proxy(
                        arrayOf<Any?>(v),
                        this,
                        VideoPostPageActivity.Companion.changeQuickRedirect,
                        false,
                        27341,
                        arrayOf<Class<*>>(View::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return@OnClickListener
                }
                val fragment: BasePostFragment? = getVideoContentFragment()
                fragment?.showMoreMenu()
            })
        }
        // The action button gets 7dp left and 14dp right padding; the X button gets 7dp on both
        // sides.
        mBinding.titleBar.getAppbarActionButtonView().setPadding(
            ViewUtils.dp2px(mContext, 7.0f),
            0,
            ViewUtils.dp2px(mContext, 14.0f),
            0
        )
        mBinding.titleBar.getAppbarActionButtonXView().setPadding(
            ViewUtils.dp2px(mContext, 7.0f),
            0,
            ViewUtils.dp2px(mContext, 7.0f),
            0
        )
    }

    private fun uploadVideoInfo(m: Map<String, String>, linkId: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(m, linkId),
                this,
                changeQuickRedirect,
                false,
                27194,
                arrayOf<Class<*>>(MutableMap::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        requestVideoInfo(getCompositeDisposable(), m, linkId, {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it),
                    this,
                    VideoPostPageActivity.Companion.changeQuickRedirect,
                    false,
                    27342,
                    arrayOf<Class<*>>(VideoInfoObj::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return@requestVideoInfo
            }
            // Both callbacks check isActive, so a late response does not touch a page that is no
            // longer active.
            if (isActive) {
                updateVideoInfo(it, linkId)
            }
        }, {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it),
                    this,
                    VideoPostPageActivity.Companion.changeQuickRedirect,
                    false,
                    27344,
                    arrayOf<Class<*>>(Throwable::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return@requestVideoInfo
            }
            // When the request fails, only the title is updated from the link id.
            if (isActive) {
                updateTitle(linkId)
            }
        })
    }

    private lateinit var mBinding: ActivityVideoPostPageBinding

    private var networkStateReceiver: NetworkStateReceiver? = null

    private lateinit var videoView: VideoViewX
    private lateinit var videoUI: PlainVideoUI

    private val likeAction = VideoLikeAction()
    private val followAction = VideoFollowAction()
    private val collectAction = VideoCollectAction()
    private val chargeAction = VideoChargeAction()

    override fun onCollectStateChanged(type_str: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(type_str),
                this,
                changeQuickRedirect,
                false,
                27221,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onCollectStateChanged(type_str)
        // Only "1" counts as collected; null or any other value shows the not-collected state.
        if ("1" == type_str) {
            collectAction.showCollected(false)
        } else {
            collectAction.showNotCollected(false)
        }
    }


    private fun bindLinkInfo() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                27175,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Nothing is bound when there is no link info; a missing award count is shown as "0".
        if (getLinkInfo() == null) {
            return
        }
        likeAction.setAwardNum(getLinkInfo()?.getLink_award_num() ?: "0")

        likeAction.setAwarded("1" == getLinkInfo()?.getIs_award_link())//点赞
        followAction.bindUser(mContext, getLinkInfo()?.getUser())//关注头像
        chargeAction.bindLink(getLinkInfo())//充电逻辑

        if ("1" == getLinkInfo()?.getIs_article()) {
            chargeAction.applyArticleStyle()
        } else {
            chargeAction.applyDefaultStyle()
        }

        val topPanel = videoUI.panelTop
        // The title is only shown when the top panel is a StatusInfoTopPanel.
        if (topPanel is StatusInfoTopPanel) {
            topPanel.setTitle(getLinkInfo()?.getTitle())
        }
    }

    private fun isVideoChanged(linkId: String?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(linkId),
            this,
            changeQuickRedirect,
            false,
            27180,
            arrayOf<Class<*>>(String::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The tag holds the link id set in startVideoPlayback. A missing tag or a null linkId
        // always counts as changed.
        return videoView.getTag() == null || videoView.getTag().toString() != linkId
    }

    /**
     * 载入视频
     */
    private fun loadVideo() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                27183,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A direct URL or a non-empty URL list is enough to play; otherwise the info is fetched,
        // with a null link id passed as "".
        if (getVideoInfo() != null) {
            if (!TextUtils.isEmpty(
                    getVideoInfo()?.getVideo_url()
                ) || (getVideoInfo()?.getVideo_urls()?.size ?: 0) > 0
            ) {
                setupVideo()
            } else {
                loadVideoInfo(getLinkId() ?: "")
            }
        } else {
            loadVideoInfo(getLinkId() ?: "")
        }

    }

    private fun startVideoPlayback() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                27219,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The tag is set before any loading starts, so isVideoChanged reports this link as current
        // even while info is still being fetched.
        videoView.setTag(getLinkId())

        if (getVideoInfo() != null) {
            // A fetch is needed only when there is no direct URL, no URL list and no url_info.
            if (TextUtils.isEmpty(getVideoInfo()?.getVideo_url()) && (getVideoInfo()?.getVideo_urls()?.size ?: 0) <= 0
                && getVideoInfo()?.getUrl_info() == null
            ) {
                loadVideoInfo(getLinkId() ?: "")
                return
            }

            // url_info takes priority over direct URLs: when present, playback goes through the
            // request, even if a URL is also set.
            if (getVideoInfo()?.getUrl_info() != null) {
                // Without a link id, the url_info branch does nothing, and no playback starts.
                if (getLinkId() != null) {
                    uploadVideoInfo(
                        getVideoInfo()?.getUrl_info()!!,
                        getLinkId()!!
                    )
                }
            } else {
                setupVideo()
            }
        } else {
            loadVideoInfo(getLinkId() ?: "")
        }
    }

}
