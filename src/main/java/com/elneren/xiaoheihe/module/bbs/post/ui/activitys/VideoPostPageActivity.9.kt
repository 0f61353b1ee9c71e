package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import androidx.fragment.app.Fragment
import androidx.fragment.app.e0_2
import com.elneren.hbcommon.analytics.PagePath
import com.elneren.hbcustomview.video.VideoViewX
import com.elneren.video.impl.PlainVideoUI
import com.elneren.video.player.VideoPlayerManager
import com.elneren.video.ui.widget.ControlsPanel
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSRecommendVideosObj
import com.elneren.xiaoheihe.module.bbs.component.bottomeditorbar.BottomEditorBarPostPageImpl
import com.elneren.xiaoheihe.module.bbs.post.ui.fragments.BasePostFragment
import com.elneren.xiaoheihe.module.bbs.post.ui.fragments.PostFragment
import com.elneren.xiaoheihe.module.bbs.post.ui.fragments.PostFragmentActions
import com.elneren.xiaoheihe.module.video.action.VideoChargeAction
import com.elneren.xiaoheihe.module.video.action.VideoCollectAction
import com.elneren.xiaoheihe.module.video.action.VideoLikeAction
import com.elneren.xiaoheihe.module.video.action.VideoMoreAction
import com.elneren.xiaoheihe.module.video.action.VideoShareAction
import me.ActivityVideoPostPageBinding

@of.d_2(path = "/bbs/link/video_a")
@PagePath(path = "/bbs/link")
class VideoPostPageActivity : BasePostPageActivity() {
    companion object

    private lateinit var mBinding: ActivityVideoPostPageBinding
    private var networkStateReceiver: NetworkStateReceiver? = null
    private var isVideoLoaded = false
    private var isFirstLoad = true
    private var hasStarted = false
    private var isFullscreen = false
    private var canAutoPlay = true
    private var currentOffset = 0
    private var recommendVideos: BBSRecommendVideosObj? = null
    private lateinit var videoView: VideoViewX
    private lateinit var videoUI: PlainVideoUI
    private lateinit var controlsPanel: ControlsPanel
    private val videoCallback = VideoCallback()

    private val likeAction = VideoLikeAction()
    private val shareAction = VideoShareAction()
    private val collectAction = VideoCollectAction()
    private val chargeAction = VideoChargeAction()
    private val moreAction = VideoMoreAction()

    override fun onDestroy() {
        // The receiver is unregistered and playback paused before super tears the activity down.
        networkStateReceiver?.let { unregisterReceiver(it) }
        VideoPlayerManager.pause(mContext)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the resume in onResume, so playback stops whenever the activity leaves
        // the foreground.
        VideoPlayerManager.pause(mContext)
    }

    override fun onRestoreInstanceState(bundle: Bundle?, persistableBundle: PersistableBundle?) {
        super.onRestoreInstanceState(bundle, persistableBundle)
        // Without restored link info the page is fetched again. Otherwise only the video is
        // reloaded from the existing info.
        if (linkInfo == null) {
            loadFirstPage()
        } else {
            loadVideo()
        }
    }

    override fun onResume() {
        super.onResume()
        VideoPlayerManager.resume(mContext)
    }

    override fun onStop() {
        isFullscreen = true
        super.onStop()
    }

    override fun updateLikeStatus(hasLiked: String?, likeNum: String?) {
        super.updateLikeStatus(hasLiked, likeNum)
        // Both link types use the same rule: only "1" counts as liked, and null or any other value
        // counts as not liked.
        val liked = if ("3" == linkType || "14" == linkType) {
            "1" == hasLiked
        } else {
            "1" == hasLiked
        }
        likeAction.setLiked(liked)
        likeAction.setLikeCount(likeNum)
    }

    override fun initViews2() {
        mBinding = ActivityVideoPostPageBinding.inflate(mInflater)
        setContentView(mBinding.root)

        setBottomEditorBar(mBinding.bottomEditorBar.getInstance() as BottomEditorBarPostPageImpl)
        initViewPager(mBinding.vp)
        initWebFullscreen(mBinding.vgWebFullscreen)
    }

    override fun loadContent() {
        initTabs()
        loadFirstPage()
        loadRecommend()
    }

    override fun setupViewPager() {
        pagerAdapter = object : e0_2(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                val key = mPageList[position].key
                // Only the "page_video_content" key yields PostFragment. Any other key, including
                // an unknown one, gets PostFragmentActions.
                return if ("page_video_content" == key) PostFragment() else PostFragmentActions()
            }

            override fun getPageTitle(position: Int): CharSequence? {
                val key = mPageList[position].key
                return if ("page_video_content" == key) {
                    getString(R.string.video)
                } else {
                    // The label is the comment string, a space and the comment count. Everything
                    // from index 2 to the end is drawn at 10/14 of the normal size, so a 14sp
                    // title shows that part at 10sp. Because the span is EXCLUSIVE_INCLUSIVE, text
                    // later appended at the end also takes the smaller size.
                    SpannableStringBuilder(
                        getString(R.string.comment) + " ",
                    ).apply {
                        // With no link info or no count, the label is just the comment string and
                        // a trailing space, and the same span still applies.
                        linkInfo?.comment_num?.let { append(it) }
                        setSpan(
                            RelativeSizeSpan(10f / 14),
                            2,
                            length,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                }
            }

            override fun getCount(): Int {
                return mPageList.size
            }

            override fun getItemPosition(obj: Any): Int {
                if (obj is BasePostFragment) {
                    val tabTag = obj.getTabTag()
                    // Comment pages are rebuilt whenever the adapter is notified
                    if (tabTag != null && tabTag.contains("comments")) {
                        return POSITION_NONE
                    }
                }
                // Other fragments keep the default result and are not rebuilt on notify.
                return super.getItemPosition(obj)
            }
        }
    }

    override fun onFragmentChanged(
        fragment: Fragment?,
        errorStatus: Int,
        errorMessage: String?,
        extraTag: String?
    ) {
    }

    override fun canChildScrollUp(): Boolean {
        // Children may scroll up only while the scroll layout is unlocked. mBinding is lateinit,
        // so a call before initViews2 throws.
        return super.canChildScrollUp() && !mBinding.scrollLayout.isScrollLocked()
    }

    override fun getCurrentFragment(): BasePostFragment? {
        return getVideoFragment()
    }

    override fun loadFirstPage() {
        requestLinkInfo(null, "1", "30", null, "0", "0", null)
    }

    override fun isCommentRemoved(commentId: String?): Boolean = false

    inner class NetworkStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The activity, not the receiver's context argument, is handed to the player manager.
            VideoPlayerManager.onNetworkChanged(this@VideoPostPageActivity)
        }
    }
}
