/*
 * Hosts the recommendation feed screen: it turns user actions, lifecycle events and broadcasts
 * into intents for RecommendFeedsFlowViewModel, and renders that view model's state. The state
 * drives the item list in RecommendFlowRVController, a header with topic and ad banners, and a
 * queue of one-shot side effects that are handled one at a time and then reported as consumed. Tip
 * messages and refresh bubbles go through FeedsFlowHandler on the main looper, so they can be
 * delayed, replaced or cancelled. The tipsAnimating flag tracks whether the tip bar is up between
 * the show and hide animations. viewBinding and handler are lateinit and set only in installViews,
 * so any code that touches them needs installViews to have run first.
 */
package com.elneren.feature.feeds

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.google.gson.JsonObject
import com.elneren.common.common.datasource.FeedsAutoRefreshTriggerType
import com.elneren.common.common.datasource.FeedsLoadType
import com.elneren.common.common.feat.FeedsCommonHelper
import com.elneren.common.common.feat.TopicBannerHorizonAdapter
import com.elneren.common.common.feat.feedback.NegativeFeedbackDialogFragmentV2
import com.elneren.data.model.community.TopicModel
import com.elneren.data.model.feeds.IFeedsFlowItemModel
import com.elneren.data.model.feeds.LinkFeedsFlowItemModel
import com.elneren.feature.feeds.view.RecommendFlowRVController
import com.elneren.feature.feeds.viewmodel.RecommendFeedsFlowViewModel
import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState
import com.elneren.xiaoheihe.aspect.EventLogManager
import com.elneren.hbcommon.analytics.PageName
import com.elneren.hbcommon.base.adapter.ItemExposureListener
import com.elneren.hbcommon.base.adapter.OneTimeValidExposureWatcher
import com.elneren.hbcommon.base.adapter.VisibilityWatcher
import com.elneren.hbcommon.base.adapter.updateItems
import com.elneren.hbcommon.component.bubble.BubbleTipPopup
import com.elneren.hbcommon.utils.BannerUtils
import com.elneren.hbcustomview.CubicBezierInterpolators
import com.elneren.hbcustomview.bannerview.BannerViewPager
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.hbcache.DownloadCache
import com.elneren.xiaoheihe.databinding.FeedsFlowBinding
import com.elneren.feature.feeds.intent.ConsumeNothing
import com.elneren.feature.feeds.viewmodel.intents.ConsumeSideEffectIntent
import com.elneren.feature.feeds.intent.FeedsIntent
import com.elneren.feature.feeds.intent.ShowTips
import com.elneren.feature.feeds.page.PageInfoProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.elneren.feature.feeds.route.PageRouteTableEngine
import com.elneren.feature.feeds.sideeffect.FeedsLinkSideEffects
import com.elneren.feature.feeds.sideeffect.FeedsSideEffect
import com.elneren.feature.feeds.sideeffect.FeedsSideEffects
import com.elneren.hbcommon.analytics.PageTrack
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.ArrayList
import javax.inject.Inject

/**
 * 推荐流
 */
@PageName("/bbs/recommend/recommend")
@PageTrack
class RecommendFeedsFlowFragment : BaseFeedsFragment(), PageInfoProvider {
    /**
     * Filled from the Args that newInstance stores with asMavericksArgs; a fragment built without
     * them falls back to nothing here, so newInstance is the expected way in.
     */
    private val args: Args by args()

    /**
     * Every trigger in this fragment reaches the view model only through processActionIntent, and
     * its state flows back through the onEach subscriptions registered in onCreate.
     */
    private val feedsFlowViewModel by fragmentViewModel(RecommendFeedsFlowViewModel::class)

    // 气泡提示相关逻辑
    private lateinit var handler: FeedsFlowHandler
    /**
     * Set true when showTipsMessage starts the slide-in and false only in playHideAnimation, so it
     * stays true the whole time the tip bar is up, and setTipsText uses it to choose between a
     * cross-fade and a plain text swap.
     */
    private var tipsAnimating = false   // 正在执行向上推的动画
    private var showAnimator: ObjectAnimator? = null  // 向上推的动画
    private var hideAnimator: ObjectAnimator? = null  // 向下消失的动画
    /**
     * Replaced by a new builder on every showRefreshBubble call, so only the latest bubble's
     * builder is held.
     */
    private var tipsPopupBuilder: BubbleTipPopup.Builder? = null  // 刷新气泡相关的builder

    private lateinit var viewBinding: FeedsFlowBinding
    private var flowController: RecommendFlowRVController? = null
    private var topicBannerAdapter: TopicBannerHorizonAdapter? = null
    @Inject
    lateinit var pageRouteTableEngine: PageRouteTableEngine

    @Inject
    lateinit var commonHelper: FeedsCommonHelper

    /**
     * Records topics already logged as exposed; entries are only ever added and contains compares
     * with equals, so a topic equal to one already seen is logged at most once for this fragment
     * instance.
     */
    private val topicList = ArrayList<TopicModel>()

    /**
     * A successful login reuses the back-press/tab refresh path, so the reload picks up whatever
     * trigger flags are pending in commonHelper and is skipped while the fragment is inactive.
     */
    private val loginReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            HBLog.info(
                "[$DEBUG_TAG][onReceive] receive login broadcast"
            )
            onBackPressedOrRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A restored instance keeps its view model state, so the header and divider are simply
        // shown again and only the tip is replayed, with no new network refresh.
        if (savedInstanceState != null) {
            viewBinding.layoutHeader.root.isVisible = true
            viewBinding.vDivider.isVisible = true
            feedsFlowViewModel.processActionIntent(ShowTips)
        } else {
            // On a fresh start the feed and the banner are requested as two separate intents; the
            // banner result later arrives through the feedsBannerModel subscription in onCreate.
            feedsFlowViewModel.processActionIntent(RecommendFeedsFlowIntent.RefreshFeedsFlowIntent())
            feedsFlowViewModel.processActionIntent(RecommendFeedsFlowIntent.FetchBannerIntent)
        }
    }

    override fun installViews(rootView: View) {
        // Binding, banner, list, refresh layout and animators are set up in this order because
        // initAnimators needs viewBinding.vgTips and is also where the handler is created.
        viewBinding = FeedsFlowBinding.inflate(layoutInflater)
        setContentView(viewBinding)

        initBannerView()
        initFeedsFlowRv()
        initRefreshLayout()
        initAnimators()
        OneTimeValidExposureWatcher(this, viewBinding.rv)
        ViewUtils.bindEmptyView(viewBinding.rv, viewBinding.layoutEmpty.root)
    }

    /**
     * 刷新浮层
     */
    private fun showRefreshBubble(list: List<IFeedsFlowItemModel>) {
        // The builder is created again for each bubble, so it holds the current list and root
        // view. The popup is only shown while the fragment is not hidden.
        tipsPopupBuilder = BubbleTipPopup.Builder(mContext)
            .setShowArrow(false)
            .setContentLayout(R.layout.refresh_tips)
            .setOutsideTouchable(true)
            .setFocusable(true)
            .setAnchorView(viewBinding.root)
            .setOffsetY(ViewUtils.dp2px(context, 55f))
            .setGravity(Gravity.TOP)
            .setOnContentClickListener { view ->
                onRefreshBubbleClick(list, view)
            }
        // Only shown while the fragment is visible; a hidden fragment shows nothing for this
        // call.
        if (!mFragmentHidden) {
            tipsPopupBuilder?.build()?.show()
        }
    }

    /**
     * Sends the list that was captured when the MSG_TOPICS message built this bubble, not the
     * current feed, then logs the refresh click.
     */
    private fun onRefreshBubbleClick(list: List<IFeedsFlowItemModel>, view: View) {
        feedsFlowViewModel.processActionIntent(RecommendFeedsFlowIntent.AddFeedsFlowBeforeIntent(list))
        EventLogManager.logEvent(
            "4",
            "/home/refresh",
            null,
            JsonObject()
        )
    }

    /**
     * Hiding a fragment does not stop it, so the page-visit end report is requested here as well
     * as in onStop.
     */
    override fun onFragmentHide() {
        super.onFragmentHide()
        flowController?.requestReportForPageVisitEnd()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // getInt returns 0 when the key is missing, and takeIf also drops 0, so a page at the top
        // posts nothing; a saved 480 posts scrollY = 480 after the pending layout pass.
        savedInstanceState ?: return
        savedInstanceState.getInt(SCROLL_POSITION_KEY)
            .takeIf { it > 0 }
            ?.let { pos ->
                viewBinding.scrollerLayout.post {
                    viewBinding.scrollerLayout.scrollY = pos
                }
            }
    }

    override fun onRegisterReceiver() {
        super.onRegisterReceiver()
        // Registration and removal go through the base class hooks, so the receiver lives exactly
        // as long as those hooks pair up.
        registerReceiver(loginReceiver, "com.elneren.xiaoheihe.BROADCAST_LOGIN_SUCCESS")
    }

    override fun onUnRegisterReceiver() {
        super.onUnRegisterReceiver()
        unregisterReceiver(loginReceiver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the outer scroller offset is saved; the list's own position relies on the adapter's
        // PREVENT_WHEN_EMPTY restoration policy set in initFeedsFlowRv.
        outState.putInt(SCROLL_POSITION_KEY, viewBinding.scrollerLayout.scrollY)
    }

    override fun onDestroyView() {
        // Drops every queued show, hide and bubble message before the view goes, so no delayed tip
        // or bubble is handled against a view that no longer exists.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onRefresh() {
        if (isActive) {
            // Asks for the refresh animation (needAnim = true), unlike the pull-to-refresh
            // listener, where the user has already pulled the header into view.
            feedsFlowViewModel.processActionIntent(RecommendFeedsFlowIntent.RefreshFeedsFlowIntent(needAnim = true))
        }
    }

    private fun setTipsText(content: String) {
        // While the tip bar is up, the text change is animated: the old text fades out and drops
        // 10 dp over 300 ms, and only when that ends is the new text set and faded back in, so the
        // swap takes about 600 ms in total.
        if (tipsAnimating) {
            val tipsTvHideAnimator = ObjectAnimator.ofFloat(viewBinding.tvTips, "alpha", 1f, 0f)
            val tipsTvTranslateHideAnimator =
                ObjectAnimator.ofFloat(viewBinding.tvTips, "translationY", 0f, ViewUtils.dp2px(mContext, 10f).toFloat())
            tipsTvHideAnimator.duration = 300
            tipsTvTranslateHideAnimator.duration = 300

            val tipsTvShowAnimator = ObjectAnimator.ofFloat(viewBinding.tvTips, "alpha", 0f, 1f)
            val tipsTvTranslateShowAnimator =
                ObjectAnimator.ofFloat(viewBinding.tvTips, "translationY", ViewUtils.dp2px(mContext, 10f).toFloat(), 0f)
            tipsTvShowAnimator.duration = 300
            tipsTvTranslateShowAnimator.duration = 300

            val hideAnimatorSet = AnimatorSet()
            hideAnimatorSet.interpolator = CubicBezierInterpolators.create(CubicBezierInterpolators.Type.EASE)
            hideAnimatorSet.playTogether(tipsTvHideAnimator, tipsTvTranslateHideAnimator)
            hideAnimatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The end callback can arrive after the fragment became inactive; in that case
                    // the text is left as is and the fade-in never starts.
                    if (isActive) {
                        viewBinding.tvTips.text = content
                        val showAnimatorSet = AnimatorSet()
                        showAnimatorSet.playTogether(tipsTvShowAnimator, tipsTvTranslateShowAnimator)
                        showAnimatorSet.interpolator = CubicBezierInterpolators.create(CubicBezierInterpolators.Type.EASE)
                        showAnimatorSet.start()
                    }
                }
            })
            hideAnimatorSet.start()
        } else {
            viewBinding.tvTips.text = content
        }
    }

    private fun showTipsMessage(notifyMsg: String) {
        // showAnimator is null until initAnimators has run, so a message that arrives earlier is
        // ignored.
        if (showAnimator != null) {
            // 更新Text
            setTipsText(notifyMsg)
            // The slide-in starts only when the bar is not already up and not mid-slide; a second
            // message while it is shown only swaps the text.
            if (!tipsAnimating && showAnimator?.isRunning == false) {
                handler.removeMessages(MSG_TIPS_HIDE)
                viewBinding.vgTips.isVisible = true
                showAnimator?.start()
                tipsAnimating = true
            }
            // Each message restarts the hide timer, so with messages at 0 ms and 1000 ms the bar
            // hides at 2500 ms rather than 1500 ms.
            handler.removeMessages(MSG_TIPS_HIDE)
            handler.sendMessageDelayed(
                handler.obtainMessage(MSG_TIPS_HIDE),
                TIPS_DELAY_MS.toLong()
            )
        }
    }

    private fun playHideAnimation() {
        // Runs only while the bar is up and the hide slide is not already playing; pending show
        // messages are dropped so a queued tip cannot pop the bar back up straight away.
        if (tipsAnimating && hideAnimator?.isRunning == false) {
            try {
                handler.removeMessages(MSG_TIPS_SHOW)
                viewBinding.vgTips.isVisible = true
                hideAnimator?.start()
            } catch (_: Throwable) {
            }
            // The flag is reset even when starting the animator threw, which lets the next
            // showTipsMessage start a fresh slide-in.
            tipsAnimating = false
        }
    }

    /**
     * 此方法用于更新数据使用的刷新工具
     */
    override fun onBackPressedOrRefresh() {
        if (!isActive) {
            return
        }
        // When a back refresh is pending, the exit hint is shown with no delay; the flag is not
        // cleared here, so resolveAutoRefreshTrigger below still reads it and reports BACK.
        if (commonHelper.isBackRefreshPending()) {
            val tips = getString(R.string.click_again_to_exit)
            feedsFlowViewModel.processActionIntent(
                RecommendFeedsFlowIntent.ShowTipsMsgIntent(
                    notifyMsg = tips,
                    delay = 0L
                )
            )
        }

        // While the refresh layout is in a header state (pulling or refreshing), no second refresh
        // is sent; instead the back and recommend-tab flags are cleared so they do not tag some
        // later refresh.
        if (!viewBinding.srl.state.isHeader) {
            val refreshTriggerType = resolveAutoRefreshTrigger()
            feedsFlowViewModel.processActionIntent(
                RecommendFeedsFlowIntent.RefreshFeedsFlowIntent(
                    refreshTriggerType,
                    true
                )
            )
        } else {
            commonHelper.setBackRefreshPending(false)
            commonHelper.setRecommendTabClicked(false)
        }
    }

    /**
     * 依照触发需求按优先级确定当前刷新的触发类型
     * 1. 返回列表
     * 2. 点击推荐tab
     * 3. 点击推荐流tab
     * 4. 以上都不是则为空
     */
    private fun resolveAutoRefreshTrigger(): FeedsAutoRefreshTriggerType {
        // Only the first matching flag is read and cleared; with both back pending and the
        // recommend tab clicked, this call returns BACK and leaves the tab flag set, so the next
        // call returns RECOMMEND_TAB_LICK.
        return when {
            commonHelper.isBackRefreshPending() -> {
                commonHelper.setBackRefreshPending(false)
                FeedsAutoRefreshTriggerType.BACK
            }

            commonHelper.isRecommendTabClicked() -> {
                commonHelper.setRecommendTabClicked(false)
                FeedsAutoRefreshTriggerType.RECOMMEND_TAB_LICK
            }

            commonHelper.isRecommendSubTabClicked() -> {
                commonHelper.setRecommendSubTabClicked(false)
                FeedsAutoRefreshTriggerType.RECOMMEND_RECOMMEND_TAB_CLICK
            }

            else -> {
                FeedsAutoRefreshTriggerType.NONE
            }
        }
    }

    private fun initBannerView() {
        // Starts empty; the real topic list comes from the feedsBannerModel subscription in
        // onCreate through updateItems.
        topicBannerAdapter =
            TopicBannerHorizonAdapter(emptyList(), requireContext(), true) { event ->
                handleBannerEvent(event)
            }.apply {
                // PREVENT_WHEN_EMPTY keeps RecyclerView from applying saved scroll state until the
                // adapter has items, so a restored scroll position is not lost on the empty first
                // pass.
                stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            }
        with(viewBinding.layoutHeader.rvTopic) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // With clipping off and 1 dp side and 20 dp top padding, items can draw into the
            // padding area instead of being cut at the list edge.
            clipToPadding = false
            clipChildren = false
            adapter = topicBannerAdapter
            setPadding(
                ViewUtils.dp2px(context, 1f),
                ViewUtils.dp2px(context, 20f),
                ViewUtils.dp2px(context, 1f),
                0
            )
            (layoutParams as ViewGroup.MarginLayoutParams).also {
                it.topMargin = 0
                it.leftMargin = 0
                it.rightMargin = 0
                it.bottomMargin = ViewUtils.dp2px(context, 10f)
                layoutParams = it
            }
        }
        // Topic exposure logging is tied to the view lifecycle; only the visible callback does
        // work, and ratio callbacks are turned off.
        VisibilityWatcher(
            viewLifecycleOwner,
            viewBinding.layoutHeader.rvTopic,
            object : ItemExposureListener {
                override fun onItemInvisible(position: Int, holder: RecyclerView.ViewHolder?) {}

                override fun onItemVisible(position: Int, holder: RecyclerView.ViewHolder?) {
                    // The adapter item may be null or not a TopicModel; a null item fails the
                    // contains check and is then skipped by the let below.
                    val item = topicBannerAdapter?.getItemData(position) as TopicModel?
                    if (topicList.contains(item)) {
                        return
                    }
                    item?.let {
                        topicList.add(it)
                        val others = JsonObject().apply {
                            addProperty("topicId", it.topicId)
                            addProperty("hSrc", it.hSrc)
                        }
                        EventLogManager.logEvent(
                            "4",
                            "/home/bbstopic",
                            null,
                            others
                        )
                    }
                }
            },
            enableRatioCallback = false
        )
    }

    private fun initFeedsFlowRv() {
        // Items in the list send their intents straight to the view model through this callback.
        val flowController = RecommendFlowRVController(EpoxyVisibilityTracker()) { intent ->
            feedsFlowViewModel.processActionIntent(intent)
        }.apply {
            adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
        this.flowController = flowController

        viewBinding.rv.apply {
            setController(flowController)
            setItemSpacingPx(0)
            clipChildren = false
            clipToPadding = false
            // Removes any scroll listeners already on the list before it is used here.
            clearOnScrollListeners()

            // With no item animator, list updates from setData appear at once, without change or
            // move animations.
            itemAnimator = null
        }
    }

    private fun initRefreshLayout() {
        viewBinding.srl.apply {
            // Load more and pull-to-refresh both go to the view model; neither asks for the extra
            // animation, since the user gesture already shows it.
            setEnableLoadMore(true)
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    feedsFlowViewModel.processActionIntent(RecommendFeedsFlowIntent.LoadMoreFeedsFlowIntent())
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    feedsFlowViewModel.processActionIntent(
                        RecommendFeedsFlowIntent.RefreshFeedsFlowIntent(
                            needAnim = false
                        )
                    )
                }
            })
            // The primary colour is applied only after the layout has been measured and laid out.
            doOnLayout {
                setPrimaryColorsId(R.color.general_color_stroke_3_day_night)
            }
        }
    }

    private fun initAnimators() {
        // Both animators move the tip bar between 42 dp below its resting place and 0; the show
        // animator goes up into view and the hide animator goes back down.
        val showTipsOffset = ViewUtils.dp2px(mContext, HIDE_OFFSET_DP).toFloat()
        showAnimator = ObjectAnimator.ofFloat(viewBinding.vgTips, "translationY", showTipsOffset, 0f)
        showAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // The bar is made visible when the slide starts, so it is already visible for the
                // first frame of the movement.
                if (isActive) {
                    viewBinding.vgTips.isVisible = true
                }
            }
        })
        hideAnimator = ObjectAnimator.ofFloat(viewBinding.vgTips, "translationY", 0f, showTipsOffset)
        hideAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                if (isActive) {
                    viewBinding.vgTips.isVisible = true
                }
            }

            // The bar is hidden only after the slide-down ends, and only if the fragment is still
            // active.
            override fun onAnimationEnd(animation: Animator) {
                if (isActive) {
                    viewBinding.vgTips.isVisible = false
                }
            }
        })
        addValueAnimator(showAnimator)
        addValueAnimator(hideAnimator)

        // The handler is created last and holds the fragment only through a WeakReference, so
        // queued messages do not keep a released fragment alive.
        handler = FeedsFlowHandler(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each subscription reacts only to changes in its own state property, so the list,
        // banners, side effects and UI type are rendered independently.
        onEach(feedsFlowViewModel, RecommendFeedsFlowUiState::uiStateType) { type ->
            handleUiStateType(type)
        }
        onEach(feedsFlowViewModel, RecommendFeedsFlowUiState::sideEffects) {
            // Only the head of the side-effect list is handled per emission and then reported back
            // as consumed; an empty list gives null, which handleSideEffect ignores, but the null
            // is still passed to ConsumeSideEffectIntent.
            val effect = it.firstOrNull()
            handleSideEffect(effect)
            feedsFlowViewModel.processActionIntent(ConsumeSideEffectIntent(effect))
        }
        onEach(feedsFlowViewModel, RecommendFeedsFlowUiState::feedsFlowList) { feedsFlowList ->
            flowController?.setData(feedsFlowList)
        }
        onEach(
            feedsFlowViewModel,
            RecommendFeedsFlowUiState::feedsBannerModel,
            RecommendFeedsFlowUiState::hasHideBannerOnEnter
        ) { banner, hasHideBanner ->
            viewBinding.layoutHeader.rvTopic.isVisible = banner.topicBannerList.isNotEmpty()
            // Items are matched by topicId and redrawn only when the whole model differs by
            // equals.
            topicBannerAdapter?.updateItems(banner.topicBannerList, object : DiffUtil.ItemCallback<TopicModel>() {
                override fun areItemsTheSame(oldItem: TopicModel, newItem: TopicModel): Boolean {
                    return oldItem.topicId == newItem.topicId
                }

                override fun areContentsTheSame(oldItem: TopicModel, newItem: TopicModel): Boolean {
                    return oldItem == newItem
                }
            })
            // The ad pager is looked up by id inside the header and ads are bound only if that
            // view exists.
            viewBinding.layoutHeader.root.findViewById<BannerViewPager>(R.id.banner)?.let { bannerVP ->
                BannerUtils.bindAds(
                    bannerVP,
                    banner.adBannerList
                )
            }
            // The first time either banner list has content, the scroller is moved down by the
            // header's height so the feed starts at the top; for a 300 px header that is
            // scrollTo(0, 300). Recording ChangeBannerHideState(true) stops this from repeating.
            if (!hasHideBanner && (banner.topicBannerList.isNotEmpty() || banner.adBannerList.isNotEmpty())) {
                val bannerToRvOffset = ViewUtils.getViewHeight(viewBinding.layoutHeader.root)
                viewBinding.scrollerLayout.scrollTo(0, bannerToRvOffset)
                feedsFlowViewModel.processActionIntent(RecommendFeedsFlowIntent.ChangeBannerHideState(true))
            }
        }
    }

    private fun handleSideEffect(effect: FeedsSideEffect?) {
        effect ?: return
        // Effects from the shared feed side effects come first, then this fragment's
        // RecommendSideEffect cases; anything else is only logged.
        when (effect) {
            is FeedsSideEffects.ScrollToRvEffect -> {
                handleFeedsScrollEffect(effect)
            }

            is FeedsSideEffects.ShowRefreshTipsEffect -> {
                handleFeedsRefreshTips(effect, pageRouteTableEngine)
            }

            is FeedsSideEffects.ScrollToPositionEffect -> {
                viewBinding.rv.scrollToPosition(effect.position)
            }

            is FeedsSideEffects.Secondary -> handleSecondarySideEffect(effect, pageRouteTableEngine)

            is FeedsLinkSideEffects.ShowNegativeFeedback -> {
                // The dialog gets the link id as a string, the link's feedback and hSrc, and a
                // fixed "2"; when it is dismissed, the link is sent for removal.
                val link = effect.link
                val dialog = NegativeFeedbackDialogFragmentV2.newInstance(
                    "${link.linkId}",
                    link.feedback,
                    link.hSrc,
                    "2"
                )
                dialog.setDismissListener {
                    submitRemoveNavigatedLink(link)
                }
                dialog.showFragment(childFragmentManager, "NegativeFeedback")
            }

            is RecommendSideEffect.ShowTipsMsg -> {
                var showMsg = effect.notifyMsg
                // When DownloadCache reports recommendation as disabled, every 推荐 in the message
                // is replaced with 更新 before display.
                if (!DownloadCache.isRecommendEnabled(mContext) && showMsg.contains("推荐")) {
                    showMsg = showMsg.replace("推荐", "更新")
                }
                // Both pending show and hide messages are dropped, so the newest tip replaces a
                // queued one and its own delay starts from now.
                handler.removeMessages(MSG_TIPS_HIDE)
                handler.removeMessages(MSG_TIPS_SHOW)
                handler.sendMessageDelayed(
                    handler.obtainMessage(MSG_TIPS_SHOW).apply {
                        obj = showMsg
                    },
                    effect.delay
                )
            }

            is RecommendSideEffect.ShowRefreshTips -> {
                // Only one bubble message is queued at a time; a newer list replaces a pending one
                // and is handled on the next loop pass.
                handler.removeMessages(MSG_TOPICS)
                handler.sendMessage(handler.obtainMessage(MSG_TOPICS).apply {
                    obj = effect.content
                })
            }

            is RecommendSideEffect.StartRefreshAnim -> {
                // Any running refresh or load-more is closed at once so the new refresh animation
                // can start from a settled state.
                viewBinding.srl.finishRefresh(0)
                viewBinding.srl.finishLoadMore(0)
                // The scroller moves to the header when it is shown, otherwise to the list, so the
                // refresh header is at the top of what the user sees.
                if (!viewBinding.layoutHeader.root.isVisible) {
                    viewBinding.scrollerLayout.scrollToChild(viewBinding.rv)
                } else {
                    viewBinding.scrollerLayout.scrollToChild(viewBinding.layoutHeader.root)
                }
                // The auto-refresh flag is stored as a tag on the refresh layout, so whatever
                // reads that tag can tell an automatic refresh from a user pull.
                viewBinding.srl.setTag(R.id.auto_refresh_tag, effect.isAutoRefresh)
                // With animOnly, SmartRefreshLayout plays the header animation without calling the
                // refresh listener; otherwise autoRefresh also calls onRefresh, which sends
                // another RefreshFeedsFlowIntent.
                if (effect.animOnly) {
                    viewBinding.srl.autoRefreshAnimationOnly()
                } else {
                    viewBinding.srl.autoRefresh()
                }
            }

            is RecommendSideEffect.StartLoadMoreAnim -> {
                viewBinding.srl.finishRefresh(0)
                viewBinding.srl.finishLoadMore(0)
                flowController?.adapter?.itemCount?.let {
                    // Jumps to the last item so the footer is in view; an empty adapter gives 0 -
                    // 1 = -1, which coerceAtLeast turns into 0.
                    viewBinding.rv.scrollToPosition((it - 1).coerceAtLeast(0))
                }
                if (effect.animOnly) {
                    viewBinding.srl.autoLoadMoreAnimationOnly()
                } else {
                    viewBinding.srl.autoLoadMore()
                }
            }

            is RecommendSideEffect.StopRefreshAnim -> {
                // A positive delay closes the animation after that many milliseconds; zero or a
                // negative value uses the library's default finish.
                if (effect.delay > 0) {
                    viewBinding.srl.finishRefresh(effect.delay)
                } else {
                    viewBinding.srl.finishRefresh()
                }
            }

            is RecommendSideEffect.StopLoadMoreAnim -> {
                if (effect.delay > 0) {
                    viewBinding.srl.finishLoadMore(effect.delay)
                } else {
                    viewBinding.srl.finishLoadMore()
                }
            }

            is RecommendSideEffect.ShowUserQuestionnaire -> {
                commonHelper.showUserQuestionnaire(requireContext(), effect.entryLabel, effect.themeId)
            }

            is RecommendSideEffect.ScrollToRv -> {
                viewBinding.scrollerLayout.scrollToChild(viewBinding.rv)
            }

            else -> {
                // Unknown effects are still reported as consumed by the caller in onCreate, so one
                // bad effect does not stall the queue.
                HBLog.warn("[$DEBUG_TAG][onCreate#onEach#sideEffect] Unsupported side effect: $effect")
            }
        }
    }

    private fun submitRemoveNavigatedLink(link: LinkFeedsFlowItemModel) {
        // Called when the negative-feedback dialog is dismissed; the view model gets the link that
        // dialog was opened for.
        feedsFlowViewModel.processActionIntent(RecommendFeedsFlowIntent.RemoveNavigatedReportLinkIntent(link))
    }

    private fun handleBannerEvent(event: TopicBannerHorizonAdapter.Event?) {
        when (event) {
            is TopicBannerHorizonAdapter.Event.OpenChannel -> {
                // Opening a channel is handled elsewhere through a broadcast with this action;
                // this fragment only sends it.
                val intent = Intent().apply {
                    action = "com.elneren.xiaoheihe.concept.channel"
                }
                mContext.sendBroadcast(intent)
            }

            is TopicBannerHorizonAdapter.Event.TopicClick -> {
                // Topic clicks are ignored while the fragment is inactive, so nothing is logged
                // and no page is opened.
                if (!isActive) {
                    return
                }
                val others = JsonObject().apply {
                    addProperty("topicId", event.topic.topicId)
                    addProperty("hSrc", event.topic.hSrc)
                }
                EventLogManager.logEvent(
                    "4",
                    "/home/bbstopic",
                    null,
                    others
                )
                commonHelper.openTopic(
                    requireContext(),
                    event.topic,
                    true
                )
            }

            else -> {}
        }
    }

    override fun getPageAdditional(): String? {
        // When opened as a single page, the page extra is the JSON object {"single_page":1};
        // otherwise the base class decides.
        return if (args.isFromSinglePage) {
            val jsonObject = JsonObject()
            jsonObject.addProperty(SINGLE_PAGE_KEY, 1)
            jsonObject.toString()
        } else {
            super.getPageAdditional()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // ConsumeNothing is sent only when the activity itself is finishing, not on a
        // configuration change.
        if (activity?.isFinishing == true) {
            feedsFlowViewModel.processActionIntent(ConsumeNothing)
        }
    }

    override fun onStop() {
        super.onStop()
        // Paired with onFragmentHide, so a visit-end report is requested both when the page is
        // hidden and when it stops.
        flowController?.requestReportForPageVisitEnd()
    }

    /**
     * Runs on the main looper, so every tip and bubble call happens on the UI thread; messages
     * carry a String for MSG_TIPS_SHOW and a list for MSG_TOPICS.
     */
    class FeedsFlowHandler(fragment: RecommendFeedsFlowFragment) : Handler(Looper.getMainLooper()) {
        private val fragmentRef = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentRef.get()
            // Messages are dropped once the fragment has been collected or is inactive, so nothing
            // touches views after that.
            if (fragment != null && fragment.isActive) {
                when (msg.what) {
                    MSG_TIPS_SHOW -> {
                        fragment.showTipsMessage(msg.obj as String)
                    }

                    MSG_TIPS_HIDE -> {
                        fragment.playHideAnimation()
                    }

                    // 仅用于刷新浮层
                    MSG_TOPICS -> {
                        // The list comes from RecommendSideEffect.ShowRefreshTips; the cast is
                        // unchecked and holds only because that effect is what sends MSG_TOPICS.
                        fragment.showRefreshBubble(msg.obj as List<IFeedsFlowItemModel>)
                    }
                }
            }
        }
    }

    /**
     * Serializable so that asMavericksArgs can store it in the fragment arguments.
     */
    data class Args(
        val isFromSinglePage: Boolean = false
    ) : Serializable

    /**
     * Description: 这里罗列的都是一次性消耗型的事件，产生效果后马上移除
     */
    sealed interface RecommendSideEffect : FeedsSideEffect {
        /**
         * 展示刷新气泡提示
         */
        data class ShowRefreshTips(val content: List<IFeedsFlowItemModel>) : RecommendSideEffect

        /**
         * 展示刷新提示文案
         */
        data class ShowTipsMsg(
            val notifyMsg: String,
            val delay: Long
        ) : RecommendSideEffect

        data class ShowUserQuestionnaire(
            val entryLabel: String,
            val themeId: String
        ) : RecommendSideEffect

        /**
         * By default only the animation is played, so the refresh listener is not called and no
         * extra request goes out.
         */
        data class StartRefreshAnim(
            val animOnly: Boolean = true,
            val isAutoRefresh: Boolean = false
        ) : RecommendSideEffect

        data class StartLoadMoreAnim(
            val animOnly: Boolean = true
        ) : RecommendSideEffect

        data class StopRefreshAnim(
            val delay: Int = 0
        ) : RecommendSideEffect

        data class StopLoadMoreAnim(
            val delay: Int = 0
        ) : RecommendSideEffect

        data object ScrollToRv : RecommendSideEffect
    }

    sealed interface RecommendFeedsFlowIntent : FeedsIntent {
        /**
         * The defaults give a plain refresh with no trigger type and no animation, which
         * onViewCreated uses on a fresh start.
         */
        data class RefreshFeedsFlowIntent(
            val type: FeedsAutoRefreshTriggerType = FeedsAutoRefreshTriggerType.NONE,
            val needAnim: Boolean = false
        ) : RecommendFeedsFlowIntent

        data class AddFeedsFlowBeforeIntent(
            val content: List<IFeedsFlowItemModel>
        ) : RecommendFeedsFlowIntent

        data class LoadMoreFeedsFlowIntent(
            val needAnim: Boolean = false
        ) : RecommendFeedsFlowIntent


        data object FetchBannerIntent : RecommendFeedsFlowIntent

        data class ShowTipsMsgIntent(val notifyMsg: String, val delay: Long) : RecommendFeedsFlowIntent


        data class AddCacheFlowsIntent(
            val content: List<IFeedsFlowItemModel>?
        ) : RecommendFeedsFlowIntent

        data class RemoveNavigatedReportLinkIntent(
            val link: LinkFeedsFlowItemModel
        ) : RecommendFeedsFlowIntent

        data class ChangeBannerHideState(
            val hasHide: Boolean
        ) : RecommendFeedsFlowIntent

        data class ShowUserQuestionnaireIntent(
            val entryLabel: String,
            val themeId: String
        ) : RecommendFeedsFlowIntent
    }

    companion object {
        const val STATE_POST_LIST = "state_post_list"
        const val STATE_LAST_VAL = "state_last_val"
        const val STATE_LAST_REQUEST_LIST = "state_last_request_list"

        private const val SCROLL_POSITION_KEY = "save_state_scroll_position"

        private const val DEBUG_TAG = "RecommendFeedsFlowFragment-dbg"

        const val MSG_TIPS_SHOW = 1
        const val MSG_TIPS_HIDE = 2
        const val MSG_TOPICS = 3
        const val TIPS_DELAY_MS = 1500
        const val HIDE_OFFSET_DP = 42f

        const val SINGLE_PAGE_KEY = "single_page"

        const val CACHE_KEY = "recommend_news_cache_key"

        const val FROM_SINGLE_PAGE_KEY = "is_from_single_page"

        @JvmStatic
        val refreshType = FeedsLoadType.REFRESH.value

        @JvmStatic
        val loadMoreType = FeedsLoadType.LOAD_MORE.value

        /**
         * The only factory shown here; it stores Args in the arguments so the args delegate can
         * read isFromSinglePage.
         */
        fun newInstance(isFromSinglePage: Boolean = false) = RecommendFeedsFlowFragment().apply {
            arguments = Args(isFromSinglePage).asMavericksArgs()
        }
    }
}
