/*
 * Base activity for a post detail page: it places a paging view of post and comment fragments
 * above a bottom editor bar and wires the bar's like, charge, collect, @, emoji, image and send
 * controls. UI state comes from LinkPostDetailVM through the LiveData observed in bindListeners,
 * and side effects are collected while the page is STARTED. Comment drafts, the reply target and
 * picked image paths live in PostCommentDraftVM, so they are kept across recreation and restored
 * in initBottomBarEditor. A send goes from the bar through an optional image upload into
 * postComment and then onCommentCreated, with one shared loading dialog. Visible time is summed
 * between onStart and onStop and reported in onDestroy; subclasses supply fragments, the title bar
 * and like or collect handling.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.PixelFormat
import android.os.Bundle
import android.os.Handler
import android.transition.Slide
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.CallSuper
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.billy.android.swipe.SmartSwipeWrapper
import com.billy.android.swipe.SwipeConsumer
import com.billy.android.swipe.listener.SimpleSwipeListener
import com.flyco.tablayout.SlidingTabLayout
import com.google.gson.JsonObject
import com.elneren.basebbs.bean.BBSCommentObj
import com.elneren.basebbs.bean.BBSLinkRecObj
import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.commentimagepainter.sharecard.dp2px
import com.elneren.data.bean.community.BBSCommentTipObj
import com.elneren.data.bean.community.BBSFollowTipObj
import com.elneren.data.bean.community.LinkBatteryObj
import com.elneren.data.bean.community.UserFollowState
import com.elneren.data.model.community.getAuthorIdStr
import com.elneren.data.model.community.getAuthorName
import com.elneren.data.model.community.getLinkIdStr
import com.elneren.feature.community.usecase.FetchLinkPostDetailUseCase
import com.elneren.feature.community.viewmodel.LinkPostDetailVM
import com.elneren.feature.community.viewmodel.PostCommentDraftVM
import com.elneren.feature.community.viewmodel.PostDetailUiState
import com.elneren.feature.community.viewmodel.getAuthorInfo
import com.elneren.feature.community.viewmodel.getEditorHint
import com.elneren.feature.community.viewmodel.getFollowTips
import com.elneren.feature.community.viewmodel.getLikeLottieKey
import com.elneren.hbcache.CacheUtils
import com.elneren.hbcommon.analytics.EventLogManager
import com.elneren.hbcommon.analytics.PageEventReporter
import com.elneren.hbcommon.base.BaseActivity
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.hbcommon.bean.analytics.BBSLinkViewDurationObj
import com.elneren.hbcommon.component.bubble.BubbleTipPopup
import com.elneren.xiaoheihe.network.ApiException
import com.elneren.hbcommon.network.NetworkErrorHandler
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbcommon.utils.LogUtils
import com.elneren.hbcommon.utils.ReportUtils
import com.elneren.hbcustomview.SlideViewPager
import com.elneren.hbcustomview.loadingdialog.LoadingDialog
import com.elneren.hbexpression.ExpressionPanel
import com.elneren.hbexpression.bean.ExpressionObj
import com.elneren.hbmmkv.MMKVManager
import com.elneren.xiaoheihe.bean.Result
import com.elneren.hbutils.utils.DateUtils
import com.elneren.hbutils.utils.HBToast
import com.elneren.xiaoheihe.utils.JsonUtils
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.hbutils.utils.StatusBarUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.mediaselector.MediaSelector
import com.elneren.mediaselector.lib.basic.SelectorResult
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.accelworld.handleScreenShot
import com.elneren.xiaoheihe.base.router.Router
import com.elneren.xiaoheihe.bean.SourceInfoObj
import com.elneren.xiaoheihe.bean.SourceType
import com.elneren.xiaoheihe.bean.bbs.BBSCreateCommentResult
import com.elneren.xiaoheihe.bean.bbs.BBSFloorCommentObj
import com.elneren.xiaoheihe.bean.bbs.HighlightInfo
import com.elneren.xiaoheihe.bean.bbs.UserPostLimitsObj
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.module.account.MeHomeFragment
import com.elneren.xiaoheihe.module.account.RemarkListener
import com.elneren.xiaoheihe.module.account.ShareDialog
import com.elneren.xiaoheihe.module.account.accelworld.isAccelWorldAccount
import com.elneren.xiaoheihe.module.bbs.AddAtUserActivity
import com.elneren.xiaoheihe.module.bbs.ChargeDialogFragment
import com.elneren.xiaoheihe.module.bbs.LikeAnimResourceManager
import com.elneren.xiaoheihe.module.bbs.adapter.BbsTagAdapter
import com.elneren.xiaoheihe.module.bbs.component.bottomeditorbar.BaseBottomEditorBar
import com.elneren.xiaoheihe.module.bbs.component.bottomeditorbar.BottomEditorBarPostPageImpl
import com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2.BasePostFragmentV2
import com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2.PostCommentFragmentV2
import com.elneren.xiaoheihe.module.bbs.post.utils.PostUtils
import com.elneren.xiaoheihe.module.bbs.utils.BBSKtUtils
import com.elneren.xiaoheihe.module.search.page.SearchPageArgs
import com.elneren.xiaoheihe.module.upload.UploadHelper
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.utils.AccountUtils
import com.elneren.xiaoheihe.utils.AppStrings
import com.elneren.xiaoheihe.utils.LinkRecUtils
import com.umeng.socialize.UMShareAPI
import com.elneren.xiaoheihe.databinding.CollectFolderTipBinding
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2.CommentFragmentHost
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2.WebFullscreenHelper
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2.WebFullscreenHost
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2.PostActionHelper
import com.elneren.feature.feeds.sideeffect.FeedsSideEffect
import com.elneren.feature.feeds.sideeffect.FeedsSideEffects
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2.ABTestUtilsHolder
import com.elneren.feature.feeds.route.PageRouteTableEngine
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.viewbinding.HeaderViewHolder
import com.elneren.xiaoheihe.databinding.PostPageTitleUserBinding
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2.FontManager
import java.lang.ref.WeakReference
import javax.inject.Inject

abstract class BasePostPageActivityV2 :
    BaseActivity(),
    BbsTagAdapter.OnImageRemoveListener,
    CommentFragmentHost,
    ExpressionPanel.OnExpressionClickListener,
    ExpressionPanel.OnExpressionDeleteListener,
    WebFullscreenHost,
    RemarkListener,
    PostActionHelper.Callback {

    /**
     * Read from the "comment_page" intent extra in parseIntent; false when the extra is absent.
     */
    var commentPageFlag: Boolean = false
    /**
     * Mirrors the collect button's checked state as last set by updateCollectState.
     */
    var collectedFlag: Boolean = false
    var stateFlag: Boolean = false
    /**
     * Returned as-is by isSwipeDisabled.
     */
    private var swipeDisabled: Boolean = false
    private var swipeIntercepted: Boolean = false

    /**
     * Time of the last accepted like toggle; the like touch listener ignores taps that come within
     * 500 ms of it.
     */
    private var lastLikeClickTime: Long = 0L
    /**
     * Stays false until onCommentStateChanged first runs; until then setEditBarVisibility keeps
     * the bar hidden whatever it is asked.
     */
    var commentStateReady: Boolean = false
    /**
     * Set after the first limits response arrives; from then on loadUserPostLimits returns at
     * once. Calls made before that response each send a request.
     */
    private var postLimitsLoaded: Boolean = false
    /**
     * Assigned in initContentView from the inflated layout; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vgBottomBar: BottomEditorBarPostPageImpl
    /**
     * tryInitMeHomeFragment reads its count, so it has to be initialized before the first UI state
     * reaches that method.
     */
    lateinit var mPagerAdapter: PagerAdapter
    /**
     * Created once by setTitleUser when a user is known; null before that, so every use goes
     * through ?.
     */
    var titleUserBinding: PostPageTitleUserBinding? = null
    lateinit var mVp: SlideViewPager
    /**
     * Refreshed from each UI state that has no error.
     */
    private var linkIdStr: String? = null
    private var bubbleTipPopup: BubbleTipPopup? = null
    var tabLayout: SlidingTabLayout? = null
    /**
     * A number of seconds; while it is null isFollowTipAvailable always returns false.
     */
    private var followTipFrequencyLimit: Long? = null
    var loadingDialog: LoadingDialog? = null
    /**
     * Comment count a post must exceed before shouldShowFollowTip returns true; null means it
     * never does.
     */
    private var commentNumLimit: Int? = null

    /**
     * Injected; handleSideEffect uses it to navigate on Route side effects.
     */
    @Inject
    lateinit var routeTableEngine: PageRouteTableEngine

    /**
     * Set in registerLauncher and also given to the editor; the @ button launches it.
     */
    lateinit var atLauncher: ActivityResultLauncher<Intent>
    private var pageEventReporter: PageEventReporter? = null
    /**
     * Sum of the onStart to onStop spans in milliseconds; onDestroy reports it only when it is
     * above zero.
     */
    var viewTimeMillis: Long = 0
    /**
     * Set by parseIntent and reset to null in onStop, so it only holds a value until the page
     * first stops.
     */
    var targetSubTab: String? = null
    var extraFlag: Boolean = false
    /**
     * Set in onStart; onStop subtracts it from the current time to get the span just ended.
     */
    var startTimeMillis: Long = 0
    var activitySortType: String? = null
    var currentUserId: String? = null
    private val webFullscreenHelper = WebFullscreenHelper()
    /**
     * Runs the delayed combo tip and long press callbacks of the like button; onDestroy removes
     * everything still queued.
     */
    var handler: Handler = Handler()
    val keyDescList = ArrayList<KeyDescObj>()

    /*发评论前需要的数据*/
    var imageUrls: String = ""
    /**
     * Request code of the game search page opened by the add game button; onActivityResult checks
     * for it.
     */
    private val requestCodeAddGame = 3
    var showTopic: Boolean = true
    /**
     * While true, like state changes are drawn without animation; touching the like button,
     * opening the charge dialog or starting a charge sets it to false.
     */
    var disableLikeAnim: Boolean = true
    /**
     * Set from "enable_comment" in parseIntent; inside onCommentStateChanged it can only change
     * from true to false.
     */
    var commentEnabled: Boolean = true
    var editEnabled: Boolean = true

    /*data*/
    val commentVM: PostCommentDraftVM by viewModels()
    val linkPostDetailVM: LinkPostDetailVM by viewModels()

    /**
     * Shows the author's name again when a remark is set; it is registered and unregistered only
     * while the flag "improve_ab_testdisable_flutter_remark_methods" is off.
     */
    private val setRemarkBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if ("com.elneren.xiaoheihe.BROADCAST_SET_REMARK" != intent?.action) return
            titleUserBinding?.tvName?.text = linkPostDetailVM.currentPost()?.getAuthorName()
        }
    }

    /**
     * Reacts only when the broadcast's "userId" extra equals the post author id and the current
     * follow state allows following.
     */
    private val refreshFollowStateBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            val curFollowState = linkPostDetailVM.currentPost()?.interactStats?.followStatus

            if ("com.elneren.xiaoheihe.BROADCAST_REFRESH_FOLLOW_STATE" == action) {
                if (linkPostDetailVM.currentPost()?.getAuthorIdStr() == intent?.getStringExtra("userId")
                    && UserFollowState.canFollow(curFollowState)
                ) {
                    // The new state is the code after the current one; for example code 0 becomes
                    // 1, and the same code is passed below as the string "1".
                    linkPostDetailVM.updateLinkInteractState {
                        copy(followStatus = UserFollowState.fromCode(curFollowState?.followStateCode?.plus(1)))
                    }
                    linkPostDetailVM.uiStateLiveData().value?.let { uiState ->
                        uiState.getAuthorInfo()?.let {
                            onFollowStateChanged(it, (curFollowState?.followStateCode?.plus(1)).toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Each fade replaces these with a new set; updateTitleUserAlpha checks isRunning so that a
     * fade under way is not started again.
     */
    private var showTitleUserAnimSet = AnimatorSet()
    private var hideTitleUserAnimSet = AnimatorSet()

    /**
     * updateLikeState and updateCollectState test the same values as literals: "1" sets, "2"
     * cancels and anything else shows the server state.
     */
    companion object {
        const val LIKE_STATE_DEFAULT = "0"
        const val LIKE_STATE_LIKE = "1"
        const val LIKE_STATE_CANCEL = "2"
        const val COLLECT_STATE_DEFAULT = "0"
        const val COLLECT_STATE_COLLECT = "1"
        const val COLLECT_STATE_CANCEL = "2"
    }

    /**
     * num_limit is read as seconds; for example "5" shows the tips after 5000 ms, while a value of
     * 0 or less sets the text but never shows it.
     */
    private fun handleViewTips(tip: BBSCommentTipObj) {
        vgBottomBar.setViewTips(tip.text.toString())
        val delayMillis = NumberUtils.parseInt(tip.num_limit) * 1000L
        if (delayMillis > 0L) {
            startViewTips(delayMillis)
        }
    }

    /**
     * The click listener is installed again on each call and forwards to the post fragment's
     * follow handler.
     */
    private fun updateFollowButton(followStateCode: Int?) {
        titleUserBinding?.vFollowBtn?.let {
            it.setFollowState(UserFollowState.fromCode(followStateCode))
            it.setOnClickListener { getPostFragment()?.onFollowClick() }
            it.setTitleStyle()
        }
    }

    /**
     * A reply's text goes to the reply draft slot and anything else to the content draft, so the
     * two never overwrite each other.
     */
    private fun saveDraft() {
        val contentText = vgBottomBar.editor.contentText
        if (vgBottomBar.isReply()) {
            commentVM.setReplyDraft(contentText)
        } else {
            saveContentDraft(contentText)
        }
    }

    /**
     * The isActive lambda lets the helper check whether the page is still alive before it touches
     * the UI.
     */
    private fun createCollectionFolderAndAddLink(linkId: String?, params: Map<String, String>?) {
        BBSKtUtils.createFolderAndAddLink(mContext, lifecycleScope, { isActive() }, linkId, params)
    }

    /**
     * Draws edge to edge under a transparent status bar; because the decor no longer fits system
     * windows, the root container gets a top padding equal to the status bar inset, and the insets
     * are returned so children still see them.
     */
    private fun initWindow() {
        window.setFormat(PixelFormat.TRANSLUCENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        StatusBarUtils.setTransparentStatusBar(window)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(getRootContainer()) { v, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, statusBarInsets.top, 0, 0)
            insets
        }
        StatusBarUtils.setStatusBarDarkMode(mContext, true)
    }

    /**
     * Runs in lifecycleScope, so a pending tip is dropped if the activity is destroyed before the
     * delay ends.
     */
    private fun startViewTips(delayMillis: Long) {
        lifecycleScope.launch(Dispatchers.Main) {
            delay(delayMillis)
            vgBottomBar.showViewTips()
        }
    }

    /**
     * Nothing changes when no post is loaded; a missing count shows as 0.
     */
    private fun updateCollectCount() {
        val post = linkPostDetailVM.currentPost()
        if (post != null) {
            vgBottomBar.setCollectCount(post.interactStats?.saveCnt ?: 0)
        }
    }

    /**
     * Adds to the paths already listed instead of replacing them and skips null entries; the
     * adapter is refreshed even when nothing was picked.
     */
    private fun onImagesSelected(intent: Intent?) {
        val mediaList = SelectorResult.obtain(intent)
        if (!mediaList.isNullOrEmpty()) {
            for (i in 0 until mediaList.size) {
                val media = mediaList[i]
                if (media != null) {
                    vgBottomBar.imgPathList.add(media.availablePath)
                }
            }
        }
        vgBottomBar.mUploadImgShowerAdapter?.setData(vgBottomBar.imgPathList)
    }

    /**
     * Stores the comment count limit and the frequency limit that shouldShowFollowTip and
     * isFollowTipAvailable read later.
     */
    private fun handleFollowTips(tip: BBSFollowTipObj) {
        vgBottomBar.setCommentTips(tip.comment_tips?.text.toString())
        vgBottomBar.setAwardTips(tip.award_tips.toString())
        vgBottomBar.setChargeTips(tip.charge_tips.toString())
        commentNumLimit = NumberUtils.parseInt(tip.comment_tips?.num_limit)
        followTipFrequencyLimit = tip.frequency_limit
        tip.view_tips?.let {
            handleViewTips(it)
        }
    }

    /**
     * Example with saveCnt 10: state "1" shows 11 and animates when the post was not saved, and
     * shows 10 when it was. State "2" on a saved post shows 9, and a count of 0 stays 0. Any other
     * state shows the server values.
     */
    override fun updateCollectState(state: String?) {
        val interactStats = linkPostDetailVM.currentPost()?.interactStats
        var saveCnt = interactStats?.saveCnt ?: 0
        val saved = interactStats?.isSaved ?: false
        if (state == "1") {
            collectedFlag = true
            vgBottomBar.setCollectBtnCheckState(true, !saved)
            vgBottomBar.setCollectCount(if (!saved) saveCnt + 1 else saveCnt)
        } else if (state == "2") {
            collectedFlag = false
            vgBottomBar.setCollectBtnCheckState(false, false)
            if (saved) {
                saveCnt = (saveCnt - 1).coerceAtLeast(0)
            }
            vgBottomBar.setCollectCount(saveCnt)
        } else {
            collectedFlag = saved
            vgBottomBar.setCollectBtnCheckState(saved, false)
            vgBottomBar.setCollectCount(saveCnt)
        }
    }

    @CallSuper
    override fun bindListeners() {
        super.bindListeners()
        linkPostDetailVM.uiStateLiveData().observe(this) { uiState ->
            val error = uiState.error
            if (error != null) {
                NetworkErrorHandler.handle(error, true)
                onUiStateChanged(uiState)
                return@observe
            }
            onUiStateChanged(uiState)
            // "0" puts the collect button back to the server state each time a new UI state
            // arrives.
            updateCollectState("0")
            vgBottomBar.setLikeLottieV2Key(uiState.getLikeLottieKey())
            vgBottomBar.setLottieAnimContextRef(WeakReference(mContext))
            val hint = uiState.getEditorHint()?.takeIf { it.isNotEmpty() }
            if (hint != null) {
                vgBottomBar.setDefaultEditTextHint(hint)
                vgBottomBar.editor.hint = hint
            }
            // Follow tips are handled only when this A/B flag is on; when it is off both limits
            // stay null and no follow tip appears.
            if (ABTestUtilsHolder.isEnabled("improve_ab_testauthor_follow_tips", false)) {
                uiState.getFollowTips()?.let { handleFollowTips(it) }
            }
            linkIdStr = uiState.linkPost?.getLinkIdStr()
            // Called on every state; it does nothing once the user home fragment is in its
            // container.
            tryInitMeHomeFragment()
        }
        // repeatOnLifecycle stops collecting when the page goes below STARTED and starts again on
        // each later start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                linkPostDetailVM.sideEffect.collect { handleSideEffect(it) }
            }
        }
    }

    /**
     * Raises the saved count in the view model first, then draws the count from the updated post.
     */
    fun plusFavourCountAfterCombo() {
        linkPostDetailVM.updateLinkInteractState { copy(saveCnt = saveCnt + 1) }
        val post = linkPostDetailVM.currentPost()
        if (post != null) {
            vgBottomBar.setCollectCount(post.interactStats?.saveCnt ?: 0)
        }
    }

    override fun onLikeStateChanged(state: String?, likeText: String?) {
        val isPositive = "1" == state
        vgBottomBar.setLikeBtnCheckState(isPositive, isPositive)
        vgBottomBar.setLikeBtnText(likeText)
    }

    fun initBottomBarEditor() {
        // Before the editor expands the user must be logged in; the content draft is restored only
        // when the bar was collapsed, so text typed in an open editor is kept.
        vgBottomBar.setEditorClickListener(View.OnClickListener {
            if (AccountUtils.checkLogin(mContext)) {
                vgBottomBar.onEditorClick()
                showSoftKeyboard(vgBottomBar.editor)
                val wasCollapsed = !vgBottomBar.isExpanded()
                expandEditor()
                if (wasCollapsed) {
                    vgBottomBar.setContentText(getContentDraft())
                }
            }
            if (vgBottomBar.isComboTipVisible()) {
                vgBottomBar.setComboTipVisible(false)
            }
        })
        // Gaining focus takes the same path as a click, but only while canComment allows it.
        vgBottomBar.setEditorOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus && canComment()) {
                vgBottomBar.editorClickListener?.onClick(v)
            }
        })
        vgBottomBar.setOnImageRemoveListener(this)

        // Restores image paths saved in onSaveInstanceState, skipping any already listed, and then
        // clears them in the view model so they are not added twice.
        val list = commentVM.savedImagePaths()?.takeIf { it.isNotEmpty() }
        if (list != null) {
            for (path in list) {
                if (!vgBottomBar.imgPathList.contains(path)) vgBottomBar.imgPathList.add(path)
            }
            vgBottomBar.mUploadImgShowerAdapter?.setData(vgBottomBar.imgPathList)
            commentVM.saveImagePaths(null)
        }
        val rootComment = commentVM.rootComment()
        val replyComment = commentVM.replyComment()
        // The reply banner comes back only when both the root and the reply comment were kept.
        if (rootComment != null && replyComment != null) {
            vgBottomBar.setContentText(commentVM.replyDraft())
            vgBottomBar.showReplyInfo(replyComment.text, replyComment.user?.avartar, replyComment.user?.username)
        }
    }

    override fun getLinkTag(): String? {
        return linkPostDetailVM.currentPost()?.metaInfo?.linkTag
    }

    override fun onHostResume() {
        // Page timing events are forwarded only while isClosed() is true; a missing consumer counts as
        // false.
        if (getSwipeConsumer()?.isClosed() == true) {
            pageEventReporter?.onPageResume()
        }
    }

    /**
     * Reports swipeDisabled without any other check.
     */
    override fun isSwipeDisabled(): Boolean {
        return swipeDisabled
    }

    fun resetStatusBar() {
        StatusBarUtils.resetStatusBar(this)
    }

    override fun isShowTopic(): Boolean {
        return showTopic
    }

    /**
     * Example: with a limit of 60 and a stored time of 1000, the tip is allowed once the current
     * epoch second is above 1060. With no stored time the default 0 is used.
     */
    fun isFollowTipAvailable(): Boolean {
        var available = false
        val frequencyLimit = followTipFrequencyLimit
        if (frequencyLimit != null) {
            if (System.currentTimeMillis() / 1000 - frequencyLimit >
                MMKVManager.getLong("common_bbs", "MMKV_COMMON_BBS_FOLLOW_USER_TIME", 0L, true)
            ) {
                available = true
            }
        }
        return available
    }

    override fun onCollectCountChanged(count: Int) {
        updateCollectCount()
    }

    /**
     * Must run before the activity is started, as registerForActivityResult requires; initBasePage
     * calls it from page setup.
     */
    fun registerLauncher() {
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Example: with "hi @" and the cursor at 4, the typed '@' at index 3 is removed
                // and the highlight goes in at 3. The selectionEnd > 0 check keeps the index from
                // being -1.
                if (vgBottomBar.editor.selectionEnd > 0) {
                    val text = vgBottomBar.editor.text
                    if (text != null && text[vgBottomBar.editor.selectionEnd - 1] == '@') {
                        vgBottomBar.editor.text?.replace(
                            vgBottomBar.editor.selectionEnd - 1,
                            vgBottomBar.editor.selectionEnd,
                            ""
                        )
                    }
                }
                vgBottomBar.editor.addHighlight(
                    HighlightInfo(
                        "info_at",
                        vgBottomBar.editor.selectionEnd,
                        "@" + result.data?.getStringExtra("user_name"),
                        result.data?.getStringExtra("user_id")
                    )
                )
            }
        }
        atLauncher = launcher
        vgBottomBar.editor.atLauncher = atLauncher
    }

    /**
     * A true result also stores the current time, so isFollowTipAvailable blocks further tips
     * until the frequency limit has passed. Example: limit 3 and count 5 gives true when the
     * window allows it.
     */
    fun shouldShowFollowTip(count: Int): Boolean {
        var show = false
        val numLimit = commentNumLimit
        if (numLimit != null) {
            show = isFollowTipAvailable() && count > numLimit
        }
        if (show) {
            MMKVManager.putLong(
                "common_bbs",
                "MMKV_COMMON_BBS_FOLLOW_USER_TIME",
                System.currentTimeMillis() / 1000,
                true
            )
        }
        return show
    }

    fun showExpressionPanel() {
        vgBottomBar.setEmojiShowing(true)
        vgBottomBar.setVgExpressionVisible(supportFragmentManager, true)
    }

    /**
     * The tip is shown at most once while the bar's hasShownTip flag is set; "combo_tip_shown" is
     * also written to CacheUtils.
     */
    open fun showComboTip() {
        if (!vgBottomBar.hasShownTip()) {
            vgBottomBar.setComboTipVisible(true)
            vgBottomBar.setTipShown(true)
            CacheUtils.put("combo_tip_shown", "1")
        } else {
            vgBottomBar.setComboTipVisible(false)
        }
    }

    @SuppressLint("AutoDispose")
    fun loadUserPostLimits() {
        if (postLimitsLoaded) return
        // HashMap(16) only sets the initial capacity; "link_id" is added only when the link id is
        // not empty.
        val params: MutableMap<String, String> = HashMap(16)
        val linkId = linkPostDetailVM.linkId()?.takeIf { it.isNotEmpty() }
        if (linkId != null) {
            params["link_id"] = linkId
        }
        addDisposable(
            ApiClient.getApi().getUserPostLimits(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<UserPostLimitsObj>>() {
                    override fun onNext(result: Result<UserPostLimitsObj>) {
                        // Responses that arrive after the page is inactive are ignored, and
                        // postLimitsLoaded stays false.
                        if (!isActive()) return
                        super.onNext(result)
                        postLimitsLoaded = true
                        val data = result.result ?: return
                        if (!data.isCan_post_comment && !StringUtils.isEmpty(data.msg_post_comment)) {
                            ToastUtils.show(data.msg_post_comment)
                        }
                        // A maximum length of 0 or less leaves the bar's current limit in place.
                        val maxInput = NumberUtils.parseInt(data.max_input_limit_post_comment).takeIf { it > 0 }
                        if (maxInput != null) {
                            vgBottomBar.setPostCommentTextNumMaxLimit(maxInput)
                        }
                    }
                })
        )
    }

    /**
     * Sends only with post permission and either text or an attachment. It does not upload images;
     * it sends whatever imageUrls holds.
     */
    fun submitTextComment() {
        if (AccountUtils.checkPostPermission(mContext) &&
            (!StringUtils.isEmpty(vgBottomBar.editor.contentText) || vgBottomBar.hasAttachment())
        ) {
            val dialog = loadingDialog
            // Reuses a dialog that is already showing, so a caller that opened one first does not
            // get a second.
            if (dialog == null || !dialog.isShowing()) {
                loadingDialog = LoadingDialog(mContext, getString(R.string.commiting), true).show()
            }
            postComment()
        }
    }

    override fun onHostPause() {
        if (getSwipeConsumer()?.isClosed() == true) {
            pageEventReporter?.onPagePause()
        }
    }

    /**
     * Also turns on like animations, the same as touching the like button.
     */
    fun showChargeDialog() {
        disableLikeAnim = false
        val dialog = ChargeDialogFragment.newInstance(getLinkId(), linkPostDetailVM.hSrc())
        dialog.setListener(this)
        dialog.showDialog(supportFragmentManager, "charge")
    }

    /**
     * Hides the keyboard, saves the draft and collapses through hideEditor, then drops the reply
     * target.
     */
    fun closeEditor() {
        hideEditor()
        commentVM.setRootComment(null)
        commentVM.setReplyComment(null)
        vgBottomBar.clearReply()
    }

    override fun onHostStop() {
        if (getSwipeConsumer()?.isClosed() == true) {
            pageEventReporter?.onPageStop()
        }
    }

    /**
     * An empty HashMap is used when LinkRecUtils gives no params, so callers can always add keys.
     */
    fun getRecParams(): MutableMap<String, String> {
        return LinkRecUtils.getRecParams(linkPostDetailVM.linkRecObj()) ?: HashMap(16)
    }

    override fun onHostStart() {
        if (getSwipeConsumer()?.isClosed() == true) {
            pageEventReporter?.onPageStart()
        }
    }

    override fun onChargeStart() {
        disableLikeAnim = false
    }

    /**
     * saveDraft runs while the reply info is still on the bar, so it picks the draft slot from the
     * current state before the reply is cleared.
     */
    fun resetBottomBar() {
        saveDraft()
        vgBottomBar.collapse()
        commentVM.setRootComment(null)
        commentVM.setReplyComment(null)
        vgBottomBar.clearReply()
    }

    /**
     * Example: if contentMinHeight is 50 and dp2px gives 150 px, the pager's bottom margin becomes
     * 150 so its content ends above the bar. When the bar is hidden the margin is 0.
     */
    open fun setEditBarVisibility(show: Boolean) {
        LogUtils.d("zzzzbartest", "setEditBarVisibility  show==$show")
        val visible = show && commentStateReady
        var bottomMargin = 0
        if (visible) {
            val contentMinHeight = vgBottomBar.contentMinHeight
            val resources = mContext.resources
            bottomMargin = dp2px(contentMinHeight, resources)
        }
        val params = mVp.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = bottomMargin
        mVp.layoutParams = params
        vgBottomBar.setBottomBarVisible(visible)
    }

    /**
     * Video content pages are skipped; otherwise, when the A/B flag is on, scrolling closes the
     * editor for a reply, for empty text or when there is an attachment.
     */
    override fun onContentScroll(pageStyle: String?, dy: Int) {
        if ("page_style_video_content" == pageStyle) return
        if (ABTestUtilsHolder.isEnabled("improve_ab_testopen_post_scroll_reply_owner", false) &&
            (vgBottomBar.isReply() || StringUtils.isEmpty(vgBottomBar.editor.contentText) || vgBottomBar.hasAttachment())
        ) {
            closeEditor()
        }
    }

    fun saveContentDraft(content: String?) {
        commentVM.setContentDraft(content)
    }

    @SuppressLint("AutoDispose")
    override fun onPostAction(
        first: String?,
        second: String?,
        third: String?,
        fourth: String?,
        fifth: String?,
        sixth: String?,
        seventh: String?
    ) {
        // Forwards the action arguments to the view model in the order shown.
        linkPostDetailVM.submitPostAction(first, second, fourth, fifth, sixth, null, seventh)
    }

    override fun getStayDuration(): Long? {
        return getPageDuration()
    }

    fun refreshBottomBarLayout() {
        vgBottomBar.updateLayout(vgBottomBar.isEditing())
    }

    /**
     * Also called from onNewIntent, so a new intent overwrites these values. commentEnabled turns
     * false only when StringUtils.isFalse accepts the "enable_comment" extra.
     */
    fun parseIntent(intent: Intent) {
        commentPageFlag = intent.getBooleanExtra("comment_page", false)
        showTopic = intent.getBooleanExtra("show_topic", true)
        targetSubTab = intent.getStringExtra("target_sub_tab")
        activitySortType = intent.getStringExtra("activity_sort_type")
        commentEnabled = !StringUtils.isFalse(intent.getStringExtra("enable_comment"))
    }

    /**
     * Ignored once the page is inactive; side effects of any other type do nothing here.
     */
    fun handleSideEffect(sideEffect: FeedsSideEffect) {
        if (!isActive()) return
        if (sideEffect is FeedsSideEffects.ShowToast) {
            ToastUtils.show(sideEffect.message)
        } else if (sideEffect is FeedsSideEffects.PageError) {
            val throwable = sideEffect.throwable
            // An invalid post may show a toast first and then always replaces the page with the
            // error view. Other non-API errors are only logged.
            if (throwable is FetchLinkPostDetailUseCase.InvalidPostException) {
                val toastMsg = throwable.toastMsg
                if (toastMsg != null) {
                    ToastUtils.show(toastMsg)
                }
                showInvalidPost(throwable.message)
            } else if (throwable is ApiException) {
                NetworkErrorHandler.handle(throwable, sideEffect.showToast)
            } else {
                HBLog.warn("[$this][handlePageError] msg: ${throwable.message}", throwable)
            }
        } else if (sideEffect is FeedsSideEffects.Route) {
            routeTableEngine.navigate(sideEffect.route)
        }
    }

    override fun isEditEnabled(): Boolean {
        return editEnabled
    }

    /**
     * Sends with no cypherPost1024 or challengenumPost1024 values.
     */
    fun postComment() {
        postComment(null, null)
    }

    fun isFollowingAuthor(): Boolean {
        return linkPostDetailVM.isFollowingAuthor()
    }

    @SuppressLint("AutoDispose")
    fun postComment(cypherPost1024: String?, challengenumPost1024: String?) {
        // The "Cookie" entry is added only when both strings are non-empty; cypherPost1024 is
        // still passed to createComment in every case.
        val paramsHashMap: MutableMap<String, String> = HashMap()
        if (!StringUtils.isAnyEmpty(cypherPost1024, challengenumPost1024)) {
            paramsHashMap["Cookie"] = challengenumPost1024!!
        }
        val contentText = vgBottomBar.editor.contentText
        val api = ApiClient.getApi()
        val hSrc = linkPostDetailVM.hSrc()
        val linkId = linkPostDetailVM.linkId()
        val rootCommentId = commentVM.rootComment()?.commentid
        // Root and reply ids come from commentVM, so a floor comment is sent with both null. The
        // attachment flag is "1" or "0".
        addDisposable(
            api.createComment(
                hSrc,
                paramsHashMap,
                linkId,
                contentText,
                rootCommentId,
                commentVM.replyComment()?.commentid,
                imageUrls,
                if (vgBottomBar.hasAttachment()) "1" else "0",
                null,
                cypherPost1024,
                getRecParams()
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<BBSCreateCommentResult<BBSFloorCommentObj>>() {

                    override fun onNext(result: BBSCreateCommentResult<BBSFloorCommentObj>) {
                        if (!isActive()) return
                        // The server message takes the place of the default success toast when one
                        // is present.
                        if (!StringUtils.isEmpty(result.msg)) {
                            HBToast.showToastLong(result.msg)
                        } else {
                            ToastUtils.show(getString(R.string.comment_success))
                        }
                        // onCommentCreated runs before the draft is cleared, so subclasses still
                        // see the reply target in commentVM.
                        onCommentCreated(result.result)
                        commentVM.clearDraft()
                        if (loadingDialog != null) {
                            loadingDialog!!.dismiss()
                        }
                    }

                    override fun onComplete() {
                        if (!isActive()) return
                        super.onComplete()
                    }

                    // super.onError handles the error first, then the loading dialog is closed; no
                    // draft is cleared, so the text can be sent again.
                    override fun onError(e: Throwable) {
                        if (!isActive()) return
                        super.onError(e)
                        if (loadingDialog != null) {
                            loadingDialog!!.dismiss()
                        }
                    }
                })
        )
    }

    /**
     * Allows 9 images in total; for example, with 3 already picked only 6 more can be chosen.
     * Request code 7 is the one onActivityResult checks for.
     */
    fun selectImages() {//图片上传按钮
        val imgLength = if (vgBottomBar.imgPathList.size > 0) {
            9 - vgBottomBar.imgPathList.size
        } else {
            9
        }
        MediaSelector.selectImages(mContext, imgLength, 7)
    }

    @SuppressLint("AutoDispose")
    override fun showAddCollectFolderTip(linkId: String, params: Map<String, String>) {
        val dataMap = JsonObject()
        dataMap.addProperty("link_id", linkId)

        // Tapping anywhere on the tip closes it and starts folder creation for this link with the
        // same params.
        val bindingTip = CollectFolderTipBinding.inflate(mInflater)
        val tvTitle = bindingTip.tvTitle
        tvTitle.text = "收藏成功"
        tvTitle.typeface = FontManager.getTypeface(FontManager.NUMBER_FONT)
        bindingTip.tvAction.text = "加入收藏夹"
        /*点击*/
        val onActionListener = View.OnClickListener {
            bubbleTipPopup?.dismiss()
            createCollectionFolderAndAddLink(linkId, params)
        }
        bindingTip.root.setOnClickListener(onActionListener)

        // The tip dismisses itself after 10 seconds,
        // and tapping anywhere on it creates a folder and adds the link.
        val popup = BubbleTipPopup.Builder(mContext)
            .setAnchorView(vgBottomBar.bottomBar)
            .setContentView(bindingTip.root, -1)
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setGravity(Gravity.TOP)
            .setShowArrow(false)
            .setCancelable(false)
            .setOffsetX(0.0f)
            .setOffsetY(0.0f)
            .setOutsideTouchable(true)
            .setFocusable(false)
            .setAutoDismiss(true)
            .setAutoDismissDuration(10000L)
            .build()
        // Kept in a field so onDestroy can dismiss it if it is still on screen.
        bubbleTipPopup = popup

        // animationStyle 0 clears the default window animation, so only the bottom-edge slide
        // transitions run.
        popup?.getPopupWindow()?.let {
            it.animationStyle = 0
            it.enterTransition = Slide().apply { this.slideEdge = Gravity.BOTTOM }
            it.exitTransition = Slide().apply { this.slideEdge = Gravity.BOTTOM }
        }
        bubbleTipPopup?.show()

        // The page duration is read when the tip is shown and logged with the link id.
        dataMap.addProperty("duration", getPageDuration())
        EventLogManager.addEvent("3", "/bbs/link/collection/added_notice", null, dataMap)
    }

    /**
     * initContentView must run first because it sets vgBottomBar and mVp, which registerLauncher
     * uses; the page is locked to portrait.
     */
    fun initBasePage() {
        initContentView()
        initWindow()
        currentUserId = AccountUtils.getUserId()
        mContext.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        parseIntent(intent)
        registerLauncher()
    }

    /**
     * Shows the loading dialog once for the whole send. With images, the comment is posted only
     * after a successful upload and only if there are URLs, text or an attachment; a failed upload
     * just closes the dialog.
     */
    fun uploadImagesAndPostComment() {
        if (!AccountUtils.checkPostPermission(mContext)) return
        val dialog = loadingDialog
        if (!(dialog != null && dialog.isShowing())) {
            loadingDialog = LoadingDialog(mContext, getString(R.string.commiting), true).show()
        }
        if (vgBottomBar.imgPathList.size > 0) {
            imageUrls = ""
            UploadHelper.uploadImages(
                mContext,
                getCompositeDisposable(),
                vgBottomBar.imgPathList,
                "bbs",
                object : UploadHelper.UploadCallback {
                    override fun onUploadSuccess(urls: Array<String>?, extra: String?) {
                        imageUrls = AppStrings.getStringFromArray(urls)
                        if (!StringUtils.isEmpty(imageUrls) ||
                            !StringUtils.isEmpty(vgBottomBar.editor.contentText) ||
                            vgBottomBar.hasAttachment()
                        ) {
                            postComment()
                        }
                    }

                    override fun onUploadFail(msg: String?) {
                        loadingDialog?.dismiss()
                    }
                })
        } else {
            imageUrls = ""
            postComment()
        }
    }

    /*通用的UI初始化*/
    fun initBottomBar() {
        LogUtils.d("zzzzbartest", "initBottomBar")
        refreshBottomBar()

        // Returns true for every drag event, so the editor's own drag handling never runs.
        vgBottomBar.editor.setOnDragListener { _, _ -> true }
        vgBottomBar.mask.setOnClickListener {
            hideEditor()
        }

        vgBottomBar.initLikeView()
        // 点赞按钮：短按点赞，按住 500ms / 2000ms 触发连击提示与长按
        vgBottomBar.setLikeTouchListener(object : View.OnTouchListener {
            private var likedOnDown: Boolean = false
            private var downTime: Long = 0
            private var longPressRunnable: Runnable? = null
            private var comboTipRunnable: Runnable? = null

            // Example: press at 0 and release at 300 ms counts as a like tap; release at 1200 ms
            // shows the combo tip at 500 and releases as a long hold; holding past 2000 ms runs
            // onLongPressLike and the release does nothing more. Pressing an already liked button
            // and releasing is a tap that removes the like.
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                disableLikeAnim = false
                val action = event.action
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        // Cancel drops both pending callbacks and resets the press effect without
                        // changing the like.
                        if (action == MotionEvent.ACTION_CANCEL) {
                            comboTipRunnable?.let { handler.removeCallbacks(it) }
                            longPressRunnable?.let { handler.removeCallbacks(it) }
                            vgBottomBar.onLikeRelease(linkPostDetailVM.isLiked(), false)
                            vgBottomBar.resetLikeAnim()
                        }
                    } else if (!likedOnDown) {
                        comboTipRunnable?.let { handler.removeCallbacks(it) }
                        val currentTimeMillis = System.currentTimeMillis()
                        // A release after 2000 ms reaches no branch, because the long press
                        // callback has already run.
                        if (currentTimeMillis - downTime < 2000L) {
                            longPressRunnable?.let { handler.removeCallbacks(it) }
                            if (currentTimeMillis - downTime < 500L) {
                                // Taps within 500 ms of the last accepted toggle still release the
                                // button but do not toggle again.
                                if (currentTimeMillis - lastLikeClickTime > 500L) {
                                    lastLikeClickTime = currentTimeMillis
                                    onLikeClick()
                                    linkPostDetailVM.reportLike(getPageDuration())
                                }
                                vgBottomBar.onLikeRelease(linkPostDetailVM.isLiked(), false)
                            } else {
                                vgBottomBar.onLikeRelease(linkPostDetailVM.isLiked(), true)
                            }
                            vgBottomBar.resetLikeAnim()
                            // The follow tip appears only when the author is not followed and the
                            // frequency window allows it; storing the time starts the window
                            // again.
                            if (!isFollowingAuthor() && isFollowTipAvailable()) {
                                vgBottomBar.showFollowTip(
                                    "action_like",
                                    linkPostDetailVM.linkId(),
                                    View.OnClickListener { getPostFragment()?.onFollowClick() }
                                )
                                MMKVManager.putLong(
                                    "common_bbs",
                                    "MMKV_COMMON_BBS_FOLLOW_USER_TIME",
                                    System.currentTimeMillis() / 1000,
                                    true
                                )
                            }
                        }
                    } else if (System.currentTimeMillis() - lastLikeClickTime > 500L) {
                        lastLikeClickTime = System.currentTimeMillis()
                        vgBottomBar.setLikeBtnCheckState(false, false)
                        onLikeClick()
                    }
                } else {
                    // Records whether the button was liked at press time, which decides how the
                    // release is treated.
                    likedOnDown = vgBottomBar.isLikeChecked()
                    if (!likedOnDown) {
                        vgBottomBar.onLikePress(linkPostDetailVM.isLiked())
                        comboTipRunnable = Runnable { showComboTip() }
                        longPressRunnable = Runnable { onLongPressLike() }
                        // Both callbacks are stored in fields so that a release or a cancel can
                        // remove them.
                        handler.postDelayed(comboTipRunnable!!, 500L)
                        handler.postDelayed(longPressRunnable!!, 2000L)
                    }
                    downTime = System.currentTimeMillis()
                }
                return true
            }
        })

        vgBottomBar.setChargeOnClickListener { showChargeDialog() }
        vgBottomBar.setCollectOnClickListener { onCollectClick() }
        vgBottomBar.setIvAtVisible(true)
        // The user picked from the launcher becomes an @ highlight in registerLauncher's result
        // callback.
        vgBottomBar.setAtOnClickListener {
            val intent = AddAtUserActivity.createIntent(mContext, AccountUtils.getUserId())
            atLauncher.launch(intent)
        }
        // The result comes back through onActivityResult with requestCodeAddGame.
        vgBottomBar.setAddGameOnClickListener {
            Router.toSearchPage(mContext, SearchPageArgs.create(true, "edit_comment"))
                .setRequestCode(requestCodeAddGame).start()
        }
        vgBottomBar.setIvCYVisible(true)
        vgBottomBar.setCYOnClickListener {
            vgBottomBar.onCyClick()
        }

        // Switches between the emoji panel and the keyboard: closing the panel resets its fragment
        // and shows the keyboard, and opening it hides the keyboard first.
        vgBottomBar.setExpressionOnClickListener {
            if (vgBottomBar.isEmojiShowing()) {
                vgBottomBar.setEmojiShowing(false)
                if (vgBottomBar.expressionShowFragment != null) {
                    vgBottomBar.setExpressionImageResource(R.drawable.bbs_emoji_filled_24x24)
                    vgBottomBar.expressionShowFragment!!.resetState()
                }
                showSoftKeyboard(vgBottomBar.editor)
            } else {
                hideSoftKeyboard(vgBottomBar.editor)
                showExpressionPanel()
            }
            vgBottomBar.onExpressionToggled()
        }

        vgBottomBar.setAddOnClickListener {
            onAddClick()
        }
        // Needs login and a bound account. A reply is sent as text only, with imageUrls cleared;
        // any other comment goes through the upload path when it has text, an attachment or picked
        // images.
        vgBottomBar.setSendOnClickListener {
            if (AccountUtils.checkLogin(mContext) && AccountUtils.checkAccountBound(mContext)) {
                if (vgBottomBar.isReply()) {
                    if (StringUtils.isEmpty(vgBottomBar.editor.contentText) && !vgBottomBar.hasAttachment()) {
                        ToastUtils.show(getString(R.string.content_empty_msg))
                    } else if (AccountUtils.checkPostPermission(mContext)) {
                        imageUrls = ""
                        val dialog = loadingDialog
                        if (!(dialog != null && dialog.isShowing())) {
                            loadingDialog = LoadingDialog(mContext, getString(R.string.commiting), true).show()
                        }
                        submitTextComment()
                    }
                    return@setSendOnClickListener
                }
                if (StringUtils.isEmpty(vgBottomBar.editor.contentText) && !vgBottomBar.hasAttachment() &&
                    (vgBottomBar.imgPathList == null || vgBottomBar.imgPathList.size <= 0)
                ) {
                    ToastUtils.show(getString(R.string.content_empty_msg))
                } else {
                    uploadImagesAndPostComment()
                }
            }
        }
    }

    /**
     * Also false while the activity is finishing, so a focus change during teardown does not open
     * the editor.
     */
    open fun canComment(): Boolean {
        return commentEnabled && AccountUtils.checkLogin(mContext) && !isFinishing
    }

    /*删除上传图*/
    override fun onImageRemoved(position: Int) {
        if (vgBottomBar.imgPathList.size > 0 && position >= 0 && position < vgBottomBar.imgPathList.size) {
            vgBottomBar.imgPathList.removeAt(position)
            val adapter: RecyclerView.Adapter<*>? = vgBottomBar.mUploadImgShowerAdapter
            adapter!!.notifyItemRemoved(position)
        }
    }

    /**
     * Post limits are requested only for a logged-in user whose editor is not already open.
     */
    fun expandEditor() {
        if (AccountUtils.isLoggedIn() && !vgBottomBar.isEditing()) {
            loadUserPostLimits()
        }
        vgBottomBar.showEditor()
    }

    /**
     * Only sets the charged state when it is true; it never clears it here.
     */
    fun initChargeState() {
        linkPostDetailVM.currentPost()?.interactStats?.battery?.let {
            vgBottomBar.setChargeBtnText(it.count)
            if (it.charged) {
                vgBottomBar.setChargeBtnState(true)
            }
        }
    }

    override fun showShareImageDialog(dialog: ShareDialog?) {
        dialog?.show(supportFragmentManager, "share_image")
    }

    /**
     * "1" means comments are forbidden, the opposite of commentEnabled.
     */
    override fun getForbidComment(): String {
        return if (commentEnabled) "0" else "1"
    }

    override fun isSwipeIntercepted(): Boolean {
        return swipeIntercepted
    }

    /**
     * Example: viewTimeSeconds "13" with a scroll rate adds viewTime, scrollRate, h_src and
     * link_id to the rec params; empty values are left out.
     */
    fun reportViewTime(viewTimeSeconds: String, scrollRate: String?) {
        val params = getRecParams()
        params["viewTime"] = viewTimeSeconds
        if (!StringUtils.isEmpty(scrollRate)) {
            params["scrollRate"] = scrollRate!!
        }
        if (!StringUtils.isEmpty(linkPostDetailVM.hSrc())) {
            params["h_src"] = linkPostDetailVM.hSrc()!!
        }
        val linkId = linkPostDetailVM.linkId()?.takeIf { it.isNotEmpty() }
        if (linkId != null) {
            params["link_id"] = linkId
        }
        ReportUtils.report(ReportUtils.ReportEventType.FEED_CLICK_OR_VIEW.value, params, null)
    }

    /**
     * offscreenPageLimit 2 keeps two pages on each side alive. Web fullscreen hides the title bar
     * and its divider and shows them again when it ends.
     */
    open fun initContentView() {
        val viewBinding = HeaderViewHolder.inflate(mInflater)
        setContentView(viewBinding.root)
        vgBottomBar = viewBinding.bottomEditorBar.instance as BottomEditorBarPostPageImpl
        mVp = viewBinding.vp

        mVp.offscreenPageLimit = 2
        mVp.setNoScroll(false)

        setupFullscreenContainer(viewBinding.vgWebFullscreen, this, {
            mTitleBar.visibility = View.GONE
            mTitleBarDivider.visibility = View.GONE
        }, {
            mTitleBar.visibility = View.VISIBLE
            mTitleBarDivider.visibility = View.VISIBLE
        })
    }

    override fun expressionDeleteClick(view: View?) {
        vgBottomBar.expressionDeleteClick(view)
    }

    /**
     * The reply draft is loaded into the editor even when comment is null; in that case only the
     * banner is skipped and a log line is written.
     */
    override fun onCommentClicked(rootComment: BBSCommentObj?, comment: BBSCommentObj?) {
        commentVM.setReplyComment(comment)
        commentVM.setRootComment(rootComment)
        showSoftKeyboard(vgBottomBar.editor)
        vgBottomBar.setContentText(commentVM.replyDraft())
        if (comment != null) {
            vgBottomBar.showReplyInfo(comment.text, comment.user.avartar, comment.user.username)
        } else {
            HBLog.v("[BasePostPageActivity][onCommentClicked] comment should not be null")
        }
    }

    /**
     * Example with likeCnt 10: "1" shows 11 and animates unless disableLikeAnim is set, "2" shows
     * 9 (never below 0), and anything else shows 10 with the server liked state.
     */
    override fun updateLikeState(state: String?) {
        val interactStats = linkPostDetailVM.currentPost()?.interactStats
        val likeCount = interactStats?.likeCnt ?: 0
        val isLiked = interactStats?.isLiked ?: false
        if (state == "1") {
            vgBottomBar.setLikeBtnCheckState(true, !disableLikeAnim)
            vgBottomBar.setLikeBtnText((likeCount + 1).toString())
        } else if (state == "2") {
            vgBottomBar.setLikeBtnCheckState(false, false)
            vgBottomBar.setLikeBtnText((likeCount - 1).coerceAtLeast(0).toString())
        } else {
            vgBottomBar.setLikeBtnCheckState(isLiked, false)
            vgBottomBar.setLikeBtnText(likeCount.toString())
        }
    }

    /**
     * Needs the A/B flag and a user that is not an accel world account.
     */
    fun isGestureToUserHomeEnabled(): Boolean {
        return ABTestUtilsHolder.isEnabled("improve_ab_testenable_post_gesture_to_userhome") && !isAccelWorldAccount()
    }

    override fun getLinkId(): String? {
        return linkPostDetailVM.linkId()
    }

    /**
     * Builds a JSON string with id, idx, h_src and h_src_parent; idx is present only when a rec
     * object exists.
     */
    override fun getPageAdditional(): String? {
        val params = JsonObject()
        params.addProperty("id", linkPostDetailVM.linkId())
        val recObj = linkPostDetailVM.linkRecObj()
        if (recObj != null) {
            params.addProperty("idx", recObj.index)
        }
        params.addProperty("h_src", linkPostDetailVM.hSrc())
        params.addProperty("h_src_parent", linkPostDetailVM.hSrcParent())
        return params.toString()
    }

    /**
     * A new floor comment is added at the top level; a reply is attached under the root comment id
     * kept in commentVM.
     */
    fun addCommentToFragment(
        postCommentFragment: PostCommentFragmentV2,
        replyNode: BBSFloorCommentObj?,
    ) {
        if (!vgBottomBar.isReply() && replyNode != null && replyNode.comment != null) {
            postCommentFragment.addFloorComment(replyNode.comment)
        } else {
            postCommentFragment.addReplyComment(commentVM.rootComment()?.commentid, replyNode?.comment)
        }
    }

    fun hideSoftKeyboard(view: View) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun enableUserHomeGesture(): Boolean {
        return isGestureToUserHomeEnabled()
    }

    /**
     * Values are in dp and converted with ViewUtils.dp2px.
     */
    fun adjustTitleBarActionPadding() {
        mTitleBar.appbarActionButtonView.setPadding(
            ViewUtils.dp2px(mContext, 10.0f), 0, ViewUtils.dp2px(mContext, 14.0f), 0
        )
        mTitleBar.appbarActionButtonXView.setPadding(
            ViewUtils.dp2px(mContext, 10.0f), 0, ViewUtils.dp2px(mContext, 10.0f), 0
        )
    }

    override fun getLinkRecObj(): BBSLinkRecObj? {
        return linkPostDetailVM.linkRecObj()
    }

    /**
     * Builds the title user view only on the first call with a known user; later calls change
     * nothing. It starts at alpha 0 and GONE so updateTitleUserAlpha can fade it in.
     */
    fun setTitleUser(userInfo: BBSUserInfoObj?, followState: UserFollowState?) {
        if (titleUserBinding == null && userInfo != null) {
            val binding = PostPageTitleUserBinding.inflate(mInflater)
            mTitleBar.setContentView(binding.root, Gravity.CENTER_VERTICAL)
            binding.ivAvatar.setAvatar(userInfo.avatar, userInfo.avatar_decoration)
            binding.tvName.text = userInfo.username
            binding.root.alpha = 0.0f
            val followButton: View = binding.vFollowBtn
            // The follow button is hidden when the author is the signed-in user.
            followButton.visibility = if (AccountUtils.isCurrentUser(userInfo.userid)) View.GONE else View.VISIBLE
            binding.ivAvatar.setOnClickListener {
                Router.toUserHome(mContext, userInfo.userid, userInfo.steamid).start()
            }
            binding.tvName.setOnClickListener { binding.ivAvatar.performClick() }
            titleUserBinding = binding
            updateFollowButton(followState?.followStateCode)
            titleUserBinding?.root?.visibility = View.GONE
        }
    }

    fun getContentDraft(): String? {
        return commentVM.contentDraft()
    }

    /**
     * Updates both the bar and the title follow button from the same code string.
     */
    override fun onFollowStateChanged(user: BBSUserInfoObj?, followState: String?) {
        vgBottomBar.updateFollowState(followState)
        updateFollowButton(NumberUtils.parseInt(followState))
    }

    // 标题栏在作者信息与 Tab 之间渐变切换
    fun updateTitleUserAlpha(progress: Float) {
        val binding = titleUserBinding ?: return
        val userView: View = binding.root ?: return
        val titleTabLayout = mTitleBar.titleTabLayout
        // Example: progress 0.4 fades the user view out and then the tabs in. The set for the
        // opposite direction is cancelled, and a new set starts only if none is running and the
        // target alpha has not yet been reached.
        if (progress < 1.0f) {
            if (showTitleUserAnimSet.isRunning) showTitleUserAnimSet.cancel()
            if (!hideTitleUserAnimSet.isRunning && titleTabLayout.alpha < 1.0f) {
                val userOutAnim = ObjectAnimator.ofFloat(userView, "alpha", userView.alpha, 0.0f)
                val tabInAnim = ObjectAnimator.ofFloat(titleTabLayout, "alpha", titleTabLayout.alpha, 1.0f)
                // Weak references let the listeners skip their visibility changes once either view
                // has been collected.
                val tabRef = WeakReference(titleTabLayout)
                val userViewRef = WeakReference(userView)
                hideTitleUserAnimSet = AnimatorSet()
                hideTitleUserAnimSet.playSequentially(userOutAnim, tabInAnim)
                // AnimatorSet.setDuration applies to each child, so the two steps take 200 ms
                // each.
                hideTitleUserAnimSet.duration = 200L
                hideTitleUserAnimSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        if (userViewRef.get() == null || tabRef.get() == null) return
                        tabRef.get()?.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (userViewRef.get() == null || tabRef.get() == null) return
                        userViewRef.get()?.visibility = View.INVISIBLE
                    }
                })
                hideTitleUserAnimSet.start()
            }
        } else {
            if (hideTitleUserAnimSet.isRunning) hideTitleUserAnimSet.cancel()
            if (!showTitleUserAnimSet.isRunning && userView.alpha < 1.0f) {
                val tabOutAnim = ObjectAnimator.ofFloat(titleTabLayout, "alpha", titleTabLayout.alpha, 0.0f)
                val userInAnim = ObjectAnimator.ofFloat(userView, "alpha", userView.alpha, 1.0f)
                val tabRef = WeakReference(titleTabLayout)
                val userViewRef = WeakReference(userView)
                showTitleUserAnimSet = AnimatorSet()
                showTitleUserAnimSet.playSequentially(tabOutAnim, userInAnim)
                showTitleUserAnimSet.duration = 200L
                showTitleUserAnimSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        if (userViewRef.get() == null || tabRef.get() == null) return
                        userViewRef.get()?.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (userViewRef.get() == null || tabRef.get() == null) return
                        tabRef.get()?.visibility = View.INVISIBLE
                    }
                })
                showTitleUserAnimSet.start()
            }
        }
    }

    /**
     * Example: with a post loaded and state "1", commentEnabled becomes false. With no post, or
     * with a null state, "0" is used. If comments were already disabled the state is forced to
     * "1". It then stores the state, marks commentStateReady and redraws.
     */
    override fun onCommentStateChanged(state: String?) {
        var commentState = "0"
        if (linkPostDetailVM.currentPost() != null) {
            commentState = state ?: "0"
        }
        commentStateReady = true
        if (commentEnabled) {
            commentEnabled = "1" != commentState
        } else {
            commentState = "1"
        }
        linkPostDetailVM.updateCommentState { commentState }
        refreshBottomBar()
        refreshCommentState()
    }

    /**
     * Results go to UMShareAPI first. A picked game is inserted into the editor; results with code
     * 9991 and data go to PostUtils; code 7 matches the image picker request made in selectImages.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCodeAddGame == requestCode) {
            // A missing or null extra leaves the editor unchanged.
            val game = data?.getSerializableExtra("key_game_data") as GameObj?
            if (game != null) {
                vgBottomBar.editor.insertGame(game)
            }
        } else if (requestCode == 9991 && data != null) {
            PostUtils.handleActivityResult(this, data)
        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            onImagesSelected(data)
        }
    }

    override fun onBackPressed() {
        // Back first goes to the swipe consumer when getProgress() is 1.0f, then to the web fullscreen
        // view, and only then closes the page.
        if (getSwipeWrapper() != null) {
            if (getSwipeConsumer()?.getProgress() == 1.0f) {
                getSwipeConsumer()?.close(true)
                return
            }
        }
        if (isCustomViewShowing()) {
            hideCustomView()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Example: viewTimeMillis 12600 gives a duration of (12.6 + 0.5).toInt() = 13 seconds, and
     * 12345 ms gives 12. The report is sent only with a link id and a time above zero, and the
     * shared view time object is cleared afterwards.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        pageEventReporter?.release()
        if (!StringUtils.isEmpty(linkPostDetailVM.linkId()) && viewTimeMillis > 0L) {
            val viewTimeObj = EventLogManager.getLinkViewTimeObj()
            val durationObj = BBSLinkViewDurationObj()
            durationObj.setId(NumberUtils.parseInt(linkPostDetailVM.linkId()))
            durationObj.setDuration((viewTimeMillis / 1000.0f + 0.5f).toInt())
            durationObj.setDuration_ms(viewTimeMillis.toInt())
            val recObj = linkPostDetailVM.linkRecObj()
            if (recObj != null) {
                durationObj.setAl(recObj.al)
                durationObj.setRec(NumberUtils.parseInt(recObj.from))
                durationObj.setPage_tab(NumberUtils.parseInt(recObj.page_tab))
                durationObj.setIdx(NumberUtils.parseInt(recObj.index))
                durationObj.setFrom_recommend_list(recObj.from)
                durationObj.setIndex(recObj.index)
                durationObj.setRec_mark(recObj.rec_mark)
                durationObj.setRecTags(recObj.recTags)
                durationObj.setImpressionID(recObj.impressionID)
                durationObj.setSessionID(recObj.sessionID)
                durationObj.setPos(recObj.pos)
                durationObj.setNewsid(recObj.newsid)
            }
            durationObj.setType("link")
            durationObj.setTime(DateUtils.currentTime())
            durationObj.setH_src(linkPostDetailVM.hSrc())
            viewTimeObj.duration.add(durationObj)
            ReportUtils.reportLinkViewTime(JsonUtils.toJson(viewTimeObj))
            viewTimeObj.clear()
            reportViewTime((viewTimeMillis / 1000.0f + 0.5f).toInt().toString(), null)
        }
        bubbleTipPopup?.dismiss()
        // Unregisters under the same flag check as registerReceivers, so only a receiver that was
        // registered is removed.
        if (!ABTestUtilsHolder.isEnabled("improve_ab_testdisable_flutter_remark_methods", false)) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(setRemarkBroadcastReceiver)
        }
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshFollowStateBroadcastReceiver)
        super.onDestroy()
    }

    /**
     * Only flags from the intent change; nothing is reloaded here.
     */
    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            parseIntent(intent)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Redraws the bar each time, since login or comment state may have changed while the page was
     * in the background.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.d("zzzzbartest", "onResume  ")
        refreshBottomBar()
    }

    /**
     * The text draft is saved only while the editor is expanded; picked image paths are always
     * saved and come back in initBottomBarEditor.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (vgBottomBar.isExpanded()) {
            saveDraft()
        }
        commentVM.saveImagePaths(vgBottomBar.imgPathList)
        super.onSaveInstanceState(outState)
    }

    /**
     * Example: start at 1000, stop at 4000, and 3000 ms is added to viewTimeMillis in onStop.
     */
    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        val duration = System.currentTimeMillis() - startTimeMillis
        viewTimeMillis += duration
        targetSubTab = null
    }

    override fun onAddClick() {
        openImagePicker()
    }

    /**
     * After the error is shown, the title tabs and both action buttons are hidden so nothing can
     * act on the missing post.
     */
    fun showInvalidPost(message: String?) {
        showErrorMessage(message)
        val titleTabLayout = mTitleBar.titleTabLayout
        titleTabLayout.visibility = View.GONE
        val appbarActionButtonView = mTitleBar.appbarActionButtonView
        appbarActionButtonView.visibility = View.GONE
        val appbarActionButtonXView = mTitleBar.appbarActionButtonXView
        appbarActionButtonXView.visibility = View.GONE
    }

    fun isNotAccelWorldAccount(): Boolean {
        return !isAccelWorldAccount()
    }

    /**
     * Does nothing when the view cannot take focus; restartInput makes the input method rebind to
     * this view before it is shown.
     */
    fun showSoftKeyboard(view: View) {
        if (view.requestFocus()) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager?.restartInput(view)
            inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun openImagePicker() {
        selectImages()
    }

    /**
     * Runs on every UI state but builds the fragment only while the container is empty and an
     * author is known.
     */
    @Synchronized
    fun tryInitMeHomeFragment() {
        if (!isActive()) return
        if (!enableUserHomeGesture()) return
        val author = linkPostDetailVM.currentPost()?.metaInfo?.author
        if (author != null) {
            if (supportFragmentManager.findFragmentById(R.id.base_fragment_container) == null) {
                // Pager paging is turned off for 200 ms while the swipe-back wrapper is installed.
                mVp.setNoScroll(true)
                lifecycleScope.launch {
                    delay(200L)
                    mVp.setNoScroll(false)
                }
                initSwipeBack()
                // On the last page, swipes are unlocked for 500 ms and then locked again.
                if (mVp.currentItem == mPagerAdapter.count - 1) {
                    getSwipeConsumer()?.unlockAllDirections()
                    lifecycleScope.launch {
                        delay(500L)
                        getSwipeConsumer()?.lockAllDirections()
                    }
                }
                val meHomeFragment = MeHomeFragment.newInstance(
                    author.userid,
                    author.steamid,
                    linkPostDetailVM.hSrc(),
                    getPagePath(),
                    true
                )
                val fragmentRef = WeakReference(meHomeFragment)
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.base_fragment_container, meHomeFragment)
                    .commit()
                var isFirstOpen = true
                var isOpened = false
                getSwipeConsumer()?.addListener(object : SimpleSwipeListener() {
                    override fun onSwipeOpened(wrapper: SmartSwipeWrapper?, consumer: SwipeConsumer?, direction: Int) {
                        if (fragmentRef.get() == null) return
                        if (isFirstOpen) {
                            isFirstOpen = false
                        }
                        isOpened = true
                    }

                    override fun onSwipeClosed(wrapper: SmartSwipeWrapper?, consumer: SwipeConsumer?, direction: Int) {
                        if (fragmentRef.get() == null) return
                        isOpened = false
                    }
                })
                // From here on, the editor bar locks swipes while it is expanded.
                Q3OnEditorBarExpand()
            }
            return
        }
        // Reached only when no author is known; the fragment is not created.
        HBLog.v("[BasePostPageActivity][tryInitMeHomeFragment] null user for link: " + linkPostDetailVM.linkId())
    }

    /**
     * Locks every swipe direction while the editor bar is expanded and unlocks them when it
     * collapses, so typing does not trigger the user home swipe.
     */
    private fun Q3OnEditorBarExpand() {
        vgBottomBar.setOnEditorBarExpand(object : BaseBottomEditorBar.OnEditorBarExpandListener {
            override fun onBarExpanded() {
                getSwipeConsumer()?.lockAllDirections()
            }

            override fun onBarCollapsed() {
                getSwipeConsumer()?.unlockAllDirections()
            }
        })
    }

    override fun getHSrc(): String? {
        return linkPostDetailVM.hSrc()
    }

    /**
     * Screenshots without a path are ignored; others are tagged with this link's id.
     */
    override fun onScreenShot(path: String?) {
        if (path != null) {
            handleScreenShot(path, SourceInfoObj(SourceType.link.key, linkPostDetailVM.linkId()))
        }
    }

    /**
     * Example: bar text "12" and n 3 give a count of "15". A battery object is created if missing,
     * it is marked charged, and the bar is then drawn from the updated post.
     */
    fun updateChargeNum(n: Int) {
        if (!isFollowingAuthor() && isFollowTipAvailable()) {
            vgBottomBar.showFollowTip("action_charge", linkPostDetailVM.linkId(), View.OnClickListener {
                getPostFragment()?.updateChargeCount(vgBottomBar.chargeCount())
                getPostFragment()?.onFollowClick()
            })
            MMKVManager.putLong(
                "common_bbs",
                "MMKV_COMMON_BBS_FOLLOW_USER_TIME",
                System.currentTimeMillis() / 1000,
                true
            )
        }
        linkPostDetailVM.updateLinkInteractState {
            val newBattery = battery ?: LinkBatteryObj()
            newBattery.charged = true
            newBattery.count = (NumberUtils.parseInt(vgBottomBar.chargeText.toString()) + n).toString()
            copy(battery = newBattery)
        }
        linkPostDetailVM.currentPost()?.interactStats?.battery?.let {
            vgBottomBar.setChargeBtnState(it.charged, true)
            vgBottomBar.setChargeBtnText(it.count)
        }
    }

    override fun onExpressionClick(expressionObj: ExpressionObj?) {
        vgBottomBar.onExpressionClick(expressionObj)
    }

    /**
     * The remark receiver depends on the A/B flag; the follow state receiver is always registered.
     */
    override fun registerReceivers() {
        if (!ABTestUtilsHolder.isEnabled("improve_ab_testdisable_flutter_remark_methods", false)) {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(
                setRemarkBroadcastReceiver,
                IntentFilter("com.elneren.xiaoheihe.BROADCAST_SET_REMARK")
            )
        }
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
            refreshFollowStateBroadcastReceiver,
            IntentFilter("com.elneren.xiaoheihe.BROADCAST_REFRESH_FOLLOW_STATE")
        )
    }

    /**
     * Redraws visibility, comment enablement and the comment count, and asks the comment fragment
     * to refresh too.
     */
    fun refreshBottomBar() {
        val postObj = linkPostDetailVM.currentPost()
        setEditBarVisibility(commentEnabled)
        vgBottomBar.updateCommentEnable(commentEnabled, AccountUtils.isLoggedIn())
        vgBottomBar.setCommentBtnText(
            postObj?.interactStats?.commentCnt?.toString() ?: "0"
        )

        /*sp like key*/
        postObj?.postContentSection_2?.linkContentConfig?.spLikeKey?.takeIf {
            it.isNotEmpty() && LikeAnimResourceManager.isResourceReady(it) && it != vgBottomBar.sp_like_key
        }?.let {
            vgBottomBar.sp_like_key = it
        }

        getPostCommentFragment()?.refreshCommentState()
    }

    @Deprecated(message = "后续迁移业务逻辑到ViewModel")
    override fun collectionLinkV2(
        linkId: String,
        params: Map<String, String>,
        callback: (Boolean) -> Unit
    ) {
        // Runs in lifecycleScope, so if the page is destroyed first the callback is never called.
        lifecycleScope.launch(Dispatchers.IO) {
            val success = linkPostDetailVM.collectLink(linkId, params)
            withContext(Dispatchers.Main) {
                callback(success)
            }
        }
    }

    /**
     * With animations disabled the state is set without animating; otherwise only a "1" state
     * animates.
     */
    override fun refreshLikeState(state: String?, likeText: String?) {
        val isPositive = "1" == state
        if (disableLikeAnim) {
            vgBottomBar.setLikeBtnCheckState(isPositive, false)
        } else {
            vgBottomBar.setLikeBtnCheckState(isPositive, isPositive)
        }
        vgBottomBar.setLikeBtnText(likeText)
    }

    /**
     * Clears focus after hiding the keyboard so the focus listener does not reopen the editor,
     * then saves and collapses the bar.
     */
    fun hideEditor() {
        hideSoftKeyboard(vgBottomBar.editor)
        vgBottomBar.editor.clearFocus()
        resetBottomBar()
    }

    /**
     * Stores the value that isEditEnabled returns.
     */
    override fun updateEditEnabled(enabled: Boolean) {
        editEnabled = enabled
    }

    /**
     * Called at the end of onCommentStateChanged, after the bar has been redrawn.
     */
    abstract fun refreshCommentState()

    abstract fun initViews()

    override fun hideCustomView() {
        webFullscreenHelper.hideCustomView()
    }

    /**
     * Called by the bottom bar's collect button.
     */
    abstract fun onCollectClick()

    abstract fun initData()

    /**
     * Called for a like tap that passes the 500 ms check.
     */
    abstract fun onLikeClick()

    /**
     * Called by the handler when the like button is held for 2000 ms.
     */
    abstract fun onLongPressLike()

    abstract fun initTitleBar()

    /**
     * Always false here.
     */
    open fun isVideoPost(): Boolean {
        return false
    }

    /**
     * Delegates to webFullscreenHelper, which keeps the fullscreen state that the back handling
     * checks.
     */
    override fun setupFullscreenContainer(
        viewContainer: FrameLayout,
        host: Activity,
        onShow: () -> Unit,
        onHide: () -> Unit
    ) {
        webFullscreenHelper.setupFullscreenContainer(viewContainer, host, onShow, onHide)
    }

    abstract fun initFragments()

    /**
     * refreshBottomBar calls it on every redraw, so null has to be allowed.
     */
    abstract fun getPostCommentFragment(): PostCommentFragmentV2?

    abstract fun getPostFragment(): BasePostFragmentV2?

    override fun onDataChanged() {}

    /**
     * Used by onBackPressed to decide whether back leaves fullscreen or the page.
     */
    override fun isCustomViewShowing(): Boolean {
        return webFullscreenHelper.isCustomViewShowing()
    }

    /**
     * Floor picks need no handling here.
     */
    override fun onFloorPick(floorID: String?, isPick: Boolean) {}

    override fun showCustomView(view: View?) {
        webFullscreenHelper.showCustomView(view)
    }

    /**
     * Link clicks are never intercepted here.
     */
    override fun interceptLinkClick(linkId: String?): Boolean {
        return false
    }

    /**
     * Called after a successful post, with the view model's reply target still set.
     */
    abstract fun onCommentCreated(floorComment: BBSFloorCommentObj?)

    /**
     * Receives every UI state, including states that carry an error.
     */
    abstract fun onUiStateChanged(uiState: PostDetailUiState)
}
