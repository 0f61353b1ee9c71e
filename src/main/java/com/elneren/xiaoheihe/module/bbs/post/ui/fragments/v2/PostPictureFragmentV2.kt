/*
 * Shows the main body of a picture post. It inflates a link-info header, places it at the top of
 * the consecutive scroller, and passes the view model's post to a content renderer whenever the UI
 * state changes. Each scroll event runs updateBars, which pauses or resumes content exposure and
 * comment-area tracking based on what is on screen. The paused flags it stores decide what
 * onFragmentShow and onFragmentHide touch. Title and description text get custom selection
 * handling, and local broadcasts re-render the user name, game cards and follow state.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.elneren.xiaoheihe.abtest.ABTestUtils
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.google.gson.JsonObject
import com.elneren.common.common.selecthandler.TextSelectEvent
import com.elneren.common.common.selecthandler.TextSelectHandler
import com.elneren.common.view.selectHandler.TextSelectViewManager
import com.elneren.feature.community.viewmodel.PostDetailUiState
import com.elneren.hbcommon.analytics.EventLogManager
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.module.bbs.concept.ConceptLinkContentRender
import com.elneren.xiaoheihe.module.bbs.concept.ConceptLinkContentRenderV2
import com.elneren.xiaoheihe.module.bbs.post.ui.PostTextGestureListener
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2.BasePostPageActivityV2
import com.elneren.xiaoheihe.utils.ClickGuardUtils
import com.elneren.xiaoheihe.utils.DeviceServiceUtil
import com.elneren.xiaoheihe.databinding.PostLinkInfoBinding

/**
 * 图片帖子主贴
 */
class PostPictureFragmentV2 : BasePostFragmentV2() {
    companion object {
        /**
         * Creates a new instance of PostPictureFragmentV2 with the specified root comment ID.
         */
        fun newInstance(rootCommentId: String? = null): PostPictureFragmentV2 {
            // The key "root_comment_id" is always written, so a null rootCommentId is stored as a
            // null entry rather than left out.
            val fragment = PostPictureFragmentV2()
            val args = Bundle()
            args.putString("root_comment_id", rootCommentId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in installViews, so onUiStateChanged, the receivers and the selection manager all
     * require installViews to have run first, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var linkInfoBinding: PostLinkInfoBinding

    /**
     * Null until installViews; every use goes through ?., so earlier calls silently do nothing.
     */
    private var contentRenderer: ConceptLinkContentRenderV2? = null

    // 文本选择相关
    private var isTextSelecting = false

    /**
     * Built on first access, which reads linkInfoBinding and getBinding(), so the first use must
     * come after installViews.
     */
    private val textSelectViewManager by lazy {
        TextSelectViewManager(
            mContext,
            linkInfoBinding.textSelectContainer,
            getBinding().root
        )
    }

    // 上一次的滚动状态
    private var scrollY = -1

    /**
     * 文本选择中时刷新选择菜单位置
     */
    override fun clearTextSelection() {
        // Only repositions the menu while a selection is active; isTextSelecting is left
        // unchanged, so the selection itself stays.
        if (isTextSelecting) {
            textSelectViewManager.updateMenuPosition()
        }
    }
    override fun onContentViewReady() {
        super.onContentViewReady()
        // Posted so the scroll runs after the new content is laid out; pendingCommentId is cleared
        // so the jump happens once.
        mContentView.post {
            if (pendingCommentId != null) {
                scrollToComment(pendingCommentId)
                pendingCommentId = null
            }
        }

    }

    /**
     * 恢复内容曝光并刷新评论
     */
    override fun resumeContent() {
        // A fresh exposure report, and then comments refresh if they are on screen.
        contentRenderer?.reportContentExposure()

        // Runs after the exposure report and before the base class resumes.
        refreshCommentsIfVisible()
        super.resumeContent()

    }
    override fun showLoadingIfNeeded() {
        // Compares with == true so a null from isDetailLoaded counts as not loaded; both a model
        // and a finished detail load are needed to skip the loader.
        val isArticleReady = getViewModel().getLinkPostModel() != null &&
                getViewModel().isDetailLoaded() == true

        if (!isArticleReady) {
            showLoading()
        }
    }
    /**
     * ui更新，刷新后更新状态
     */
    override fun onUiStateChanged(uiState: PostDetailUiState, isRefresh: Boolean) {
        // An inactive fragment ignores the update completely, including the base class handling.
        if (!isActive()) return

        super.onUiStateChanged(uiState, isRefresh)
        refreshContent()
        // Posted so the on-screen checks in updateBars see the freshly rendered layout.
        mContentView?.post {
            updateBars()
        }

        getPageHost()?.onPostLoaded()

        // 记录内容高度与可视高度
        linkInfoBinding.contentLayout.post {
            // Runs after layout: the first child's measured height and the container height are
            // passed on, and getChildAt(0) assumes the content layout has a child.
            setFocusPosition(linkInfoBinding.contentLayout.getChildAt(0).measuredHeight)
            setCommentSortType(linkInfoBinding.contentLayout.height)
            if (getScrollRange() != 0) {
                // Offset as a whole percentage of the range, e.g. offset 300 of range 1200 gives
                // 0.25 × 100 = 25; the zero check avoids a float division that would yield NaN or
                // infinity.
                setCommentCount(((getScrollOffset().toFloat() / getScrollRange()) * 100).toInt())
            }
        }
    }
    /**
     * 跟随按钮显示隐藏处理,更新跟随状态
     */
    override fun onCommentTargetChanged(userId: String?) {
        // The renderer updates its follow button before the base class handles the new target.
        contentRenderer?.updateFollowButton(userId)
        super.onCommentTargetChanged(userId)
    }

    /**
     * 更新 Bars 显示状态
     */
    private fun updateBars() {
        // Header visibility drives content exposure and comment-area visibility drives tracking;
        // the two flags record the outcome for the fragment show and hide hooks. This runs on
        // every scroll event, so pause and resume are called repeatedly.
        val linkInfoVisible = computeLinkInfoVisible()
        if (linkInfoVisible) {
            isContentPaused = false
            resumeContent()
        } else {
            isContentPaused = true
            pauseContent()
        }

        if (isCommentAreaVisible()) {
            isTrackingPaused = false
            resumeTracking()
        } else {
            isTrackingPaused = true
            pauseTracking()
        }
    }

    private fun computeLinkInfoVisible(): Boolean {
        return ViewUtils.isVisibleOnScreen(linkInfoBinding.root)
    }

    fun isLinkInfoVisible(): Boolean {
        return computeLinkInfoVisible()
    }

    /**
     * Registered in installViews and unregistered in onDestroyView under the same A/B flag check,
     * so the two calls pair up.
     */
    private val setRemarkReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if ("com.elneren.xiaoheihe.BROADCAST_SET_REMARK" == intent?.action) {
                contentRenderer?.renderUserName()
            }
        }
    }

    /**
     * An inner class so it can reach contentRenderer; it is registered and removed through the
     * base class receiver hooks.
     */
    inner class CardUpdatedBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.elneren.xiaoheihe.BROADCAST_UPDATE_BLOCK_GAME" == intent.action) {
                contentRenderer?.renderGameCards()
            }
        }
    }

    private val cardUpdatedReceiver = CardUpdatedBroadcastReceiver()

    // Follow 状态刷新广播
    private val refreshFollowStateReceiver = object : BroadcastReceiver() {
        // Registered unconditionally in installViews and removed in onDestroyView.
        override fun onReceive(context: Context?, intent: Intent?) {
            if ("com.elneren.xiaoheihe.BROADCAST_REFRESH_FOLLOW_STATE" == intent?.action) {
                refreshFollowState()
            }
        }
    }

    /**
     * 处理底部栏点赞按钮
     */
    override fun onUpvoteClick() {
        // The bottom-bar path passes false, so it toggles: liking an unliked post and sending "2"
        // for a liked one.
        performUpvote(false)
    }


    /**
     * 点击按钮触发赞赏
     */
    private fun triggerUpvoteAward() {
        // Reached from the renderer's double-tap callback.
        performUpvote(true)
    }

    /**
     * 点赞；isAward 为 true 时仅在未点赞时执行，并附带震动与赞赏上报
     */
    private fun performUpvote(isAward: Boolean) {
        // 前置检查
        if (!ClickGuardUtils.isClickAllowed(mContext)) {
            // Returns without any feedback when the click guard refuses.
            return
        }

        val linkPostModel = getViewModel().getLinkPostModel()

        if (linkPostModel == null) {
            HBLog.v("[performUpvote] linkPostModel should not be null!")
            return
        }

        val interactStats = linkPostModel.getInteractStats()
        // Opinion "1" is sent when stats are missing or the post is not liked, and "2" otherwise.
        // On the award path a liked post returns here, so a double tap never unlikes: a liked post
        // ignores a double tap but sends "2" from the bottom button.
        val txtOpinion: String = if ((interactStats == null || !interactStats.isLiked()))
            "1"
        else {
            if (isAward) return
            "2"
        }

        if (isAward) {
            // Award extras run only for a new like: a 50 ms vibration, an event report with the
            // link id and h_src, then the award request with the host's source, which is null when
            // there is no page host.
            DeviceServiceUtil.vibrate(50L)
            val logDataJson = JsonObject()
            logDataJson.addProperty("id", getViewModel().getLinkId())
            logDataJson.addProperty("h_src", getHSrc())
            EventLogManager.reportEvent(
                "4",
                "/bbs/link/fullscreen_award",
                null,
                logDataJson
            )
            getViewModel().sendUpvoteAward(
                getPageHost()?.getAwardSource()
            )
        }

        // Local like state is updated before the request is sent.
        updateUpvoteState(txtOpinion)
        requestUpvote(txtOpinion)


    }

    private fun refreshContent() {
        // Binds the post first, then refreshes the header, bottom bar and follow state.
        renderContent()
        refreshHeader()
        refreshBottomBar()
        refreshFollowState()
    }

    private fun renderContent() {
        val linkPostModel = getViewModel().getLinkPostModel() ?: return
        // The listener is set again on every render, before bindData; image clicks and long clicks
        // are deliberately empty here.
        contentRenderer?.setOnContentActionListener(object : ConceptLinkContentRender.OnContentActionListener {
            override fun onDoubleTap() {
                triggerUpvoteAward()
            }

            override fun onCommentClick() {
                onCommentButtonClick()
            }

            override fun onImageLongClick() {}

            override fun onImageClick() {}
        })
        contentRenderer?.bindData(linkPostModel)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun installViews(view: View?) {
        // The base class sets up getBinding() first, which the inflation and insertion below rely
        // on.
        super.installViews(view)
        // 初始化主贴相关的 View Binding
        linkInfoBinding = PostLinkInfoBinding.inflate(mInflater, getBinding().scrollerLayout, false)

        // Index 0 in the addView call below puts the post above every other child of the scroller.
        setPageStyle("page_style_picture")
        // 将主贴内容放在滚动布局的最前面
        getBinding().scrollerLayout.addView(
            linkInfoBinding.root,
            0,
            ConsecutiveScrollerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )


        // Pull-to-refresh is turned off for this page.
        getBinding().refreshLayout.setEnableRefresh(false)

        // Casts mContext to AppCompatActivity, so the host must be one or this throws
        // ClassCastException.
        contentRenderer = ConceptLinkContentRenderV2(
            getCompositeDisposable(),
            mContext as AppCompatActivity,
            linkInfoBinding.root
        )

        /*
        * 首次加载初始化
        * */
        if (getViewModel().getLinkPostModel() != null) {
            // Covers data that arrived before the views existed; later data comes through
            // onUiStateChanged.
            refreshContent()
        }

        // 文本选择
        if (!ABTestUtils.getBoolean("improve_ab_testdisable_text_selected", false)) {

            // Custom text selection is on unless the A/B flag disables it.
            val titleTextView = linkInfoBinding.tvTitle
            val descTextView = linkInfoBinding.tvDesc
            // Above API O, TextSelectHandler drives selection and the index chooses the TextView
            // (0 for title, 1 for description). Otherwise the platform's own selectable text is
            // used, with gesture detectors that call onLinkTouch.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                val titleEvent = PostPictureSelectEvent(0)
                titleTextView.setOnTouchListener(TextSelectHandler(titleEvent))
                val descTextViewEvent = PostPictureSelectEvent(1)
                descTextView.setOnTouchListener(TextSelectHandler(descTextViewEvent))
            } else {
                titleTextView.setTextIsSelectable(true)
                descTextView.setTextIsSelectable(true)
                val gestureDetector = GestureDetector(
                    mContext,
                    PostTextGestureListener(
                        titleTextView,
                        Runnable { contentRenderer?.onLinkTouch() }
                    )
                )
                val description_gesture_detector = GestureDetector(
                    mContext,
                    PostTextGestureListener(
                        descTextView,
                        Runnable { contentRenderer?.onLinkTouch() }
                    )
                )
                // Returning the detector's result lets unhandled touches fall through to the
                // TextView's own selection handling.
                titleTextView.setOnTouchListener { _, ev ->
                    gestureDetector.onTouchEvent(ev)
                }
                descTextView.setOnTouchListener { _, ev ->
                    description_gesture_detector.onTouchEvent(ev)
                }
            }
        }

        // 页面滚动监听
        getBinding().scrollerLayout.setOnVerticalScrollChangeListener { v, scrollTop, oldScrollTop, scrollState ->
            this.onScrollChange(v, scrollTop, oldScrollTop, scrollState, this.scrollY)
            // Stores the scroll state, not a position; the previous state (−1 before the first
            // event) is what onScrollChange receives.
            this.scrollY = scrollState


            // 刷新 Bars状态
            updateBars()


            // 根据描述区域位置更新页面标题栏进度
            if (ABTestUtils.getBoolean("improve_ab_testlink_detail_lt_desc")) {
                // Progress is (scrollTop − description height) / 52 dp. For example, at 2x density
                // 52 dp is 104 px, so a description of 400 px and scrollTop 452 gives 0.5. The
                // value is negative until the description is scrolled past and is not clamped
                // here.
                val descHeight = ViewUtils.getViewHeight(linkInfoBinding.descLayout)
                val dragHeightFactor = ViewUtils.dp2px(mContext, 52F)
                if (descHeight > 0) {
                    val dragOffSet = scrollTop - descHeight
                    val progress = dragOffSet.toFloat() / dragHeightFactor

                    (mContext as? BasePostPageActivityV2)?.updateTitleProgress(progress)
                }
            }

            // Text Selection Menu 跟随长按的 tv 移动位置
            if (isTextSelecting && scrollState != 0 || isVpInnerScrolling) {
                // Because && binds tighter than ||, the menu hides while selecting during a
                // non-idle scroll, or whenever isVpInnerScrolling is true.
                textSelectViewManager.hideMenu()
            } else {
                if (isTextSelecting && computeLinkInfoVisible()) {
                    // The menu follows the text only while a selection exists and the header is
                    // still on screen.
                    textSelectViewManager.updateMenuPosition()
                }
            }

            refreshCommentsIfVisible()

            // Exposure is re-reported on every scroll event.
            contentRenderer?.reportContentExposure()
        }


        if (!ABTestUtils.getBoolean("improve_ab_testdisable_flutter_remark_methods", false)) {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(
                setRemarkReceiver,
                IntentFilter("com.elneren.xiaoheihe.BROADCAST_SET_REMARK")
            )
        }


        LocalBroadcastManager.getInstance(mContext)
            .registerReceiver(
                refreshFollowStateReceiver,
                IntentFilter("com.elneren.xiaoheihe.BROADCAST_REFRESH_FOLLOW_STATE")
            )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The page-stop report runs after the base class has finished its destroy work.
        reportPageStop()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        if (!ABTestUtils.getBoolean("improve_ab_testdisable_flutter_remark_methods", false)) {
            // The same flag check as registration, so only a registered receiver is removed.
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(setRemarkReceiver)
        }
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshFollowStateReceiver)
        // Exposure watching ends with the view, even though the fragment itself may live on.
        contentRenderer?.stopExposureWatchers()
    }

    override fun onFragmentHide() {
        super.onFragmentHide()

        // 暂停内容
        if (!isContentPaused) {
            // Only what updateBars left running is paused; the flags stay untouched, so
            // onFragmentShow resumes exactly the same set.
            pauseContent()
        }

        // 停止评论区曝光跟踪
        if (!isTrackingPaused) {
            pauseTracking()
        }
    }

    override fun onFragmentShow() {
        super.onFragmentShow()

        // Content is resumed only if the last updateBars found the header visible.
        if (!isContentPaused) {
            // 恢复内容曝光
            resumeContent()
        }

        // 恢复评论区曝光跟踪
        if (!isTrackingPaused) {
            resumeTracking()
        }
    }
    override fun onRegisterReceiver() {
        super.onRegisterReceiver()
        // Uses the base class helper with the action string as the filter; onUnRegisterReceiver
        // removes the same instance.
        registerReceiver(cardUpdatedReceiver, "com.elneren.xiaoheihe.BROADCAST_UPDATE_BLOCK_GAME")
    }
    override fun onUnRegisterReceiver() {
        super.onUnRegisterReceiver()
        unregisterReceiver(cardUpdatedReceiver)
    }

    // 文本选择事件
    @RequiresApi(Build.VERSION_CODES.O)
    inner class PostPictureSelectEvent(private val viewIndex: Int) : TextSelectEvent(
        { textView, start, end ->
            // 开始文本选择
            textSelectViewManager.startSelection(
                textView,
                start,
                end
            )
            /**
             * Marked as selecting after the manager has started the selection, so the drag and
             * double-click handlers act only once it exists.
             */
            isTextSelecting = true
        }
    ) {
        // Any index other than 0 maps to the description.
        override fun getTextView(): TextView =
            if (viewIndex == 0) linkInfoBinding.tvTitle else linkInfoBinding.tvDesc

        // A tap that may hit a span first drops any active selection.
        override fun tryClickSpan(event: MotionEvent?): Boolean {
            textSelectViewManager.clearSelection()
            isTextSelecting = false
            return super.tryClickSpan(event)
        }


        // A touch at a point is passed to the renderer as a link touch; selection itself begins
        // through the constructor's lambda.
        override fun selectAtPoint(x: Float, y: Float, callback: (Boolean) -> Unit) {
            contentRenderer?.onLinkTouch()
        }

        // Drags are ignored until a selection has started.
        override fun onDragSelect(x: Float, y: Float) {
            if (isTextSelecting) {
                // 拖拽更新选择范围
                textSelectViewManager.updateSelectionOnDrag(x, y)
            }
        }

        // Redraws the selection after a double click, but only when one is active.
        override fun onDoubleClickEnd() {
            if (isTextSelecting) {
                textSelectViewManager.refreshSelection()
            }
        }


        // A cancelled touch ends selection entirely, the same as a span tap.
        override fun onTouchCancel() {
            super.onTouchCancel()
            // 清除选择并隐藏工具栏
            textSelectViewManager.clearSelection()
            isTextSelecting = false
        }
    }
}
