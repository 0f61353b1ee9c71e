/*
 * Shows the recommend feed as a pull-to-refresh list that switches between a one-column linear
 * layout and a staggered waterfall grid, and drives it through a Mavericks view model. User
 * gestures and lifecycle events become actions sent with process, while onCreate subscribes to
 * state fields and applies the list, the list style and side effects back to the views. Page state
 * is saved on hide, stop and instance save, either by the injected reconstruction delegate or by
 * the SaveState action, depending on isPageStateRestoreEnabled. An anchor viewport snapshot lets
 * the list scroll back to the same item. A main-thread handler sequences the slide-in tip bar and
 * the refresh bubble, and bubble items that arrive while the page is hidden are held until it is
 * shown again.
 */
package com.elneren.feature.feeds

import com.elneren.feature.feeds.abtest.isAbTestEnabled
import com.elneren.feature.feeds.abtest.isWaterfallSwitchEnabled
import com.elneren.feature.feeds.action.ClearOnFinish
import com.elneren.feature.feeds.action.ConsumeSideEffect
import com.elneren.feature.feeds.action.RestoreState
import com.elneren.feature.feeds.action.SaveState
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
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.elneren.xiaoheihe.databinding.RecommendFlowBinding
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.google.gson.JsonObject
import com.elneren.basebbs.bean.video.FeedVideoPlaybackProgressStore
import com.elneren.common.common.datasource.FeedsAutoRefreshTriggerType
import com.elneren.common.common.feat.FeedsCommonHelper
import com.elneren.common.common.feat.feedback.NegativeFeedbackDialogFragmentV2
import com.elneren.common.common.pagestate.AnchorViewportSnapshot
import com.elneren.common.common.pagestate.PageStateHost
import com.elneren.common.common.pagestate.PageStateReconstructionDelegate
import com.elneren.common.common.pagestate.SaveTrigger
import com.elneren.common.common.pagestate.ViewportSnapshot
import com.elneren.common.view.epoxy.addOneShotModelBuildListener
import com.elneren.common.view.video.FeedVideoAutoPlayController
import com.elneren.data.model.feeds.IFeedsFlowItemModel
import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState
import com.elneren.feature.feeds.view.RecommendFlowRVController
import com.elneren.feature.feeds.viewmodel.RecommendFeedsFlowViewModel
import com.elneren.hbcache.RecommendSettings
import com.elneren.xiaoheihe.aspect.EventLogManager
import com.elneren.hbcommon.analytics.PagePath
import com.elneren.hbcommon.base.adapter.OneTimeValidExposureWatcher
import com.elneren.hbcommon.component.bubble.BubbleTipPopup
import com.elneren.hbcustomview.CubicBezierInterpolators
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.feature.feeds.config.AppConfig
import dagger.hilt.EntryPoint
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.delay
import com.elneren.feature.feeds.page.TabPage
import com.elneren.feature.feeds.recycler.visibleItemRange
import com.elneren.feature.feeds.restore.isPageStateRestoreEnabled
import com.elneren.feature.feeds.route.PageRouteTableEngine
import com.elneren.feature.feeds.sideeffect.CommonSideEffect
import com.elneren.feature.feeds.sideeffect.LinkSideEffect
import com.elneren.feature.feeds.sideeffect.UiSideEffect

/**
 * Acts as a tab page, an auto-refresh listener registered with AutoRefreshCoordinator, and the
 * page-state host for the reconstruction delegate. The delegate calls back into
 * isRenderedStateSame, captureViewportSnapshot and restoreViewport. Views, the handler and the tip
 * animators exist only after installViews has run.
 */
@EntryPoint
@PagePath(path = "/bbs/recommend/recommend")
class RecommendFeedsFlowFragmentV2 :
    WidgetImageResult(),
    TabPage,
    AutoRefreshListener,
    PageStateHost<RecommendFeedsFlowUiState> {
    private val args: RecommendFeedsFlowFragment.Args by args()
    /**
     * Holds the style currently applied to the recycler. It starts from the preferred style and
     * changes only in setupRecyclerLayout and applyListStyle, and checkListStyleChange compares
     * the preferred style against it.
     */
    private var listStyle: RecommendFeedsListStyle = preferredListStyle()
    /**
     * Holds the last list handed to the Epoxy controller. getCurrentVisibleItems slices it by the
     * visible position range, so it must stay in step with what the controller renders.
     */
    private var feedsFlowItemsCache: List<IFeedsFlowItemModel> = emptyList()
    /**
     * When true, onFragmentShow flushes held refresh-bubble items. setPendingRefresh sets it, and
     * setting it to true also flushes at once.
     */
    private var needsRefresh: Boolean = true

    private val feedsFlowViewModel: RecommendFeedsFlowViewModel by fragmentViewModel()

    @Inject
    lateinit var pageStateReconstructionDelegate: PageStateReconstructionDelegate<RecommendFeedsFlowUiState, restore.RecommendFeedsSavedState>

    /**
     * Tells the page-state machinery which snapshot class this host produces and expects back in
     * restoreViewport.
     */
    override val stateClass: Class<AnchorViewportSnapshot>
        get() = AnchorViewportSnapshot::class.java

    @Inject
    lateinit var pageRouteTableEngine: PageRouteTableEngine

    @Inject
    lateinit var commonHelper: FeedsCommonHelper

    private lateinit var viewBinding: RecommendFlowBinding

    /**
     * Registered in onRegisterReceiver for the login-success broadcast action. On receipt it runs
     * the same path as onBackPressed, so a login triggers an auto refresh unless the page is
     * inactive or already refreshing.
     */
    private val loginReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                onBackPressed()
            }
        }

    /**
     * Each lazy flag reads its AB switch once per fragment instance, on first use. This one
     * decides whether the touch listener is added in initFeedsFlowRecyclerView and removed in
     * onDestroyView; both places read the same cached value, so they match.
     */
    private val enableFeedbackOptimization by lazy {
        isAbTestEnabled("improve_ab_testFeedback_optimizationFeedback_optimization_v1", false)
    }

    /**
     * When this flag is false, the recycler's item animator is set to null.
     */
    private val disableItemAnimatorOptimization by lazy {
        isAbTestEnabled("improve_ab_testfeedback_cover_optimizationfeedback_cover_optimization_v1", false)
    }

    /**
     * When true, the controller uses the Epoxy auto-load-more model and the scroll-based load-more
     * check runs only in waterfall style. When false, the scroll check runs in both styles and the
     * Epoxy model is off.
     */
    private val disableRecommendFeedsPreloadOptimize by lazy {
        isAbTestEnabled("improve_ab_testpreload_optimizepreload_optimize_v1", false)
    }

    /**
     * Turns a back press into an auto refresh. If the back-press flag is still pending, a toast is
     * shown with a zero delay first. If the refresh header is already showing, the back-press and
     * tab-click flags are cleared and no second refresh is sent. Otherwise the pending trigger is
     * consumed and sent with the Refresh action.
     */
    override fun onBackPressed() {
        if (!isActive) {
            return
        }
        if (commonHelper.backPressRefreshPending) {
            val tip = getString(R.string.click_again_to_exit)
            feedsFlowViewModel.process(
                RecommendFeedsFlowFragment.Action.ShowToast(tip, 0L),
            )
        }
        // Only these two flags are cleared here. recommendTabClickRefreshPending stays set and is
        // consumed by the next refresh that goes through consumeRefreshTrigger.
        if (viewBinding.refreshLayout.state.isHeader) {
            commonHelper.backPressRefreshPending = false
            commonHelper.tabClickRefreshPending = false
            return
        }
        val autoRefreshTriggerType = consumeRefreshTrigger()
        feedsFlowViewModel.process(
            RecommendFeedsFlowFragment.Action.Refresh(
                autoRefreshTriggerType = autoRefreshTriggerType,
                autoRefresh = true,
            ),
        )
    }

    /**
     * Checks the flags in a fixed priority order, back press first, then tab click, then
     * recommend-tab click, and clears only the one it returns. For example, if both back press and
     * tab click are pending, BACK is returned and tabClickRefreshPending stays true for the next
     * call. With no flag set it returns NONE.
     */
    private fun consumeRefreshTrigger(): FeedsAutoRefreshTriggerType =
        when {
            commonHelper.backPressRefreshPending -> {
                commonHelper.backPressRefreshPending = false
                FeedsAutoRefreshTriggerType.BACK
            }

            commonHelper.tabClickRefreshPending -> {
                commonHelper.tabClickRefreshPending = false
                FeedsAutoRefreshTriggerType.RECOMMEND_TAB_LICK
            }

            commonHelper.recommendTabClickRefreshPending -> {
                commonHelper.recommendTabClickRefreshPending = false
                FeedsAutoRefreshTriggerType.RECOMMEND_RECOMMEND_TAB_CLICK
            }

            else -> FeedsAutoRefreshTriggerType.NONE
        }

    // 提示条的显示、隐藏与刷新弹窗都通过主线程消息调度
    class FragmentHandler(fragment: RecommendFeedsFlowFragmentV2) : Handler(Looper.getMainLooper()) {
        /**
         * Holds the fragment weakly, so delayed tip messages queued on the main looper do not keep
         * a destroyed fragment reachable. Messages are dropped once the reference is cleared or
         * the fragment is inactive.
         */
        private val fragmentRef: WeakReference<RecommendFeedsFlowFragmentV2> = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentRef.get()
            if (fragment != null && fragment.isActive) {
                // The message codes are fixed across this class. 1 shows the tip text carried in
                // obj, 2 hides the tip, and 3 shows the refresh bubble for the item list in obj.
                // Senders must put the matching type in obj, because the casts are unchecked.
                when (msg.what) {
                    1 -> {
                        fragment.showTipText(msg.obj as String)
                    }

                    2 -> {
                        fragment.hideTip()
                    }

                    3 -> {
                        @Suppress("UNCHECKED_CAST")
                        fragment.showRefreshTip(msg.obj as List<IFeedsFlowItemModel>)
                    }
                }
            }
        }
    }

    /**
     * Supplies a vertical offset that showTipText reads each time the tip slides in. The tip's
     * resting translationY is the negative of this value.
     */
    interface OffsetProvider {
        fun getOffset(): Int
    }

    private var offsetProvider: OffsetProvider? = null

    /**
     * Only stored here. It takes effect at the next showTipText that starts a show animation, not
     * on a tip that is already showing.
     */
    fun setTipOffsetProvider(offsetProvider: OffsetProvider) {
        this.offsetProvider = offsetProvider
    }

    /**
     * Visible items are collected only when showPost is true; otherwise null is passed, and the
     * visible range is not read at all.
     */
    override fun onAutoRefresh(
        tip: String?,
        showPost: Boolean,
        autoAccountInfo: String?,
    ) {
        feedsFlowViewModel.process(
            RecommendFeedsFlowFragment.Action.AutoRefresh(
                tip,
                showPost,
                autoAccountInfo,
                if (showPost) getCurrentVisibleItems() else null,
            ),
        )
    }

    /**
     * Held refresh-bubble items are shown at once only when this is true; otherwise
     * tryShowRefreshTip stores them.
     */
    private val isVisibleAndActive: Boolean get() = isActive && isFragmentVisible

    /**
     * Pauses video auto-play, reports the end of the page visit, and, while the fragment is still
     * active, saves state with the PageInvisible trigger or the SaveState action.
     */
    override fun onFragmentHide() {
        super.onFragmentHide()
        isFragmentVisible = false
        videoAutoPlayController?.setActive(false)
        flowController?.requestReportForPageVisitEnd()
        if (isActive) {
            if (isPageStateRestoreEnabled() == true) {
                pageStateReconstructionDelegate.saveState(
                    SaveTrigger.PageInvisible,
                )
            } else {
                feedsFlowViewModel.process(
                    SaveState,
                )
            }
        }
    }

    /**
     * In single-page mode the extra page data is the JSON string {"single_page":1}; otherwise the
     * base value is returned.
     */
    override fun getPageAdditional(): String? {
        if (args.singlePage) {
            val payload = JsonObject()
            payload.addProperty("single_page", 1)
            return payload.toString()
        }
        return super.getPageAdditional()
    }

    /**
     * The order matters. isFragmentVisible is set before flushPendingFeeds, because
     * tryShowRefreshTip checks isVisibleAndActive; if the flag were set after the flush, held
     * items would just be stored again instead of shown.
     */
    override fun onFragmentShow() {
        super.onFragmentShow()
        if (isAutoRefreshEligible()) {
            AutoRefreshCoordinator.register(this)
        }
        isFragmentVisible = true
        // A restore that failed earlier, for example because the view was not laid out yet, gets
        // another attempt every time the page becomes visible.
        pageStateReconstructionDelegate.tryRestoreViewport()
        videoAutoPlayController?.setActive(true)
        // Picks up a list-style preference that changed while the page was hidden.
        checkListStyleChange()

        if (args.singlePage || needsRefresh) {
            flushPendingFeeds()
        }
    }

    override fun onStart() {
        super.onStart()
        // Gives the delegate a restore attempt when the fragment comes back to the started state
        // as well, not only on tab show.
        pageStateReconstructionDelegate.tryRestoreViewport()
    }

    /**
     * Unlike onFragmentHide, this saves without checking isActive, using the LifecycleStop trigger
     * or the SaveState action.
     */
    override fun onStop() {
        super.onStop()
        flowController?.requestReportForPageVisitEnd()
        if (isPageStateRestoreEnabled() == true) {
            pageStateReconstructionDelegate.saveState(
                SaveTrigger.LifecycleStop,
            )
        } else {
            feedsFlowViewModel.process(
                SaveState,
            )
        }
    }

    /**
     * ClearOnFinish is sent only when the host activity is finishing, so a destroy without a
     * finish does not send it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (activity?.isFinishing == true) {
            feedsFlowViewModel.process(
                ClearOnFinish,
            )
        }
    }

    /**
     * The order matters. The binding must exist before the recycler and refresh setup, and
     * initTipAnimators creates the lateinit handler that processSideEffect and onDestroyView use
     * later.
     */
    override fun installViews(rootView: View) {
        viewBinding = RecommendFlowBinding.inflate(layoutInflater)
        setContentView(viewBinding)
        initFeedsFlowRecyclerView()
        initSmartRefresh()
        initTipAnimators()
        OneTimeValidExposureWatcher(this, viewBinding.rv)
    }

    override fun onRegisterReceiver() {
        super.onRegisterReceiver()
        registerReceiver(loginReceiver, "com.elneren.xiaoheihe.BROADCAST_LOGIN_SUCCESS")
    }

    override fun onUnRegisterReceiver() {
        super.onUnRegisterReceiver()
        unregisterReceiver(loginReceiver)
    }

    private var flowController: RecommendFlowRVController? = null
    private var videoAutoPlayController: FeedVideoAutoPlayController? = null
    // <editor-fold desc="瀑布流样式切换相关">
    private var columnCount: Int = 0
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    // </editor-fold>
    // <editor-fold desc="加载更多相关">
    private var loadMoreHelper: LoadMoreHelper? = null
    // </editor-fold>

    private fun initFeedsFlowRecyclerView() {
        // The second constructor argument forwards shield actions from list items to the view
        // model. The load-more mode follows the preload AB flag through useEpoxyAutoLoadMore.
        val feedsFlowController =
            RecommendFlowRVController(
                EpoxyVisibilityTracker(),
                {
                    feedsFlowViewModel.onShieldAction(it)
                },
            ).apply {
                setUseEpoxyAutoLoadMoreModel(useEpoxyAutoLoadMore())
            }
        flowController = feedsFlowController
        // The helper's callback sends LoadMore. It is invoked from scrollListener through
        // checkLoadMore, and checkListStyleChange resets it.
        loadMoreHelper =
            LoadMoreHelper(feedsFlowController, 5) {
                feedsFlowViewModel.process(
                    RecommendFeedsFlowFragment.Action.LoadMore(),
                )
            }
        viewBinding.rv.apply {
            val flowRv = this
            setController(feedsFlowController)
            setItemSpacingPx(0)
            // This first setup may run before the recycler has a width, so the card width falls
            // back to the screen width. applyListStyle with force = true then recomputes the span
            // and the card width from the real measured width.
            setupRecyclerLayout(flowRv, listStyle)
            if (isLaidOut && !isLayoutRequested) {
                applyListStyle(listStyle, true)
            } else {
                // The listener removes itself on its first call, so the forced restyle runs once,
                // after the first layout.
                addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            applyListStyle(listStyle, true)
                        }
                    },
                )
            }

            clipChildren = false
            clipToPadding = false

            // Removes any scroll listeners already on the view, so scrollListener is the only one
            // attached.
            clearOnScrollListeners()
            addOnScrollListener(scrollListener)
            if (enableFeedbackOptimization) {
                addOnItemTouchListener(touchListener)
            }
            if (!disableItemAnimatorOptimization) {
                itemAnimator = null
            }
            // Video auto-play is set up only for the full page behind its AB switch. Its active
            // state starts from the current hidden flag, so a controller created while the tab is
            // hidden does not start playing.
            if (!args.singlePage && isAbTestEnabled("improve_ab_testvideo_link_optimization_v1", false)) {
                videoAutoPlayController =
                    FeedVideoAutoPlayController(viewLifecycleOwner, flowRv).apply {
                        attach()
                        setActive(!mFragmentHidden)
                    }
            }
        }
    }

    /**
     * Always installs a fresh layout manager. Waterfall gets two fixed columns here, and
     * applyListStyle may change that later once the width is known. This method does not add the
     * waterfall item decoration; only applyListStyle does.
     */
    private fun setupRecyclerLayout(
        recyclerView: RecyclerView,
        targetListStyle: RecommendFeedsListStyle,
    ) {
        listStyle = targetListStyle
        flowController?.listStyle = targetListStyle
        if (targetListStyle == RecommendFeedsListStyle.WATERFALL) {
            columnCount = 2
            recyclerView.layoutManager =
                StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL)
            recyclerView.setBackgroundResource(R.color.color_bg_muted_day_night)
            flowController?.waterfallItemCardWidthPx = calculateWaterfallCardWidth(recyclerView, columnCount)
        } else {
            columnCount = 1
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.setBackgroundResource(android.R.color.transparent)
            flowController?.waterfallItemCardWidthPx = 0
        }
    }

    /**
     * Brings the recycler in line with the requested style and rebuilds the models only when
     * something changed or force is set. For example, if the style is waterfall with columnCount 2
     * and the measured width now gives a span of 3, needRebuild is true, a three-column
     * StaggeredGridLayoutManager replaces the old one, and the card width is computed for 3
     * columns.
     */
    private fun applyListStyle(
        listStyle: RecommendFeedsListStyle,
        force: Boolean = false,
    ) {
        // 视图尚未创建时只记录样式，待布局完成后再应用
        if (!::viewBinding.isInitialized) {
            this.listStyle = listStyle
            return
        }
        val flowRv = viewBinding.rv
        val spanCount =
            if (listStyle == RecommendFeedsListStyle.WATERFALL) {
                calculateSpanCount(flowRv)
            } else {
                1
            }
        // Must be computed before listStyle and columnCount are overwritten on the next lines;
        // after that, the comparison would always find them equal.
        val needRebuild = force || listStyle != this.listStyle || spanCount != columnCount
        this.listStyle = listStyle
        columnCount = spanCount
        if (listStyle == RecommendFeedsListStyle.WATERFALL) {
            val layoutManager = flowRv.layoutManager as? StaggeredGridLayoutManager
            // The layout manager is replaced only when the span count differs, so restyling with
            // an unchanged span keeps the current manager.
            if (layoutManager?.spanCount != spanCount) {
                flowRv.layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
            }
            flowRv.setBackgroundResource(R.color.color_bg_muted_day_night)
            flowRv.setItemSpacingPx(0)
            addWaterfallItemDecoration(flowRv)
            flowController?.listStyle = listStyle
            flowController?.waterfallItemCardWidthPx = calculateWaterfallCardWidth(flowRv, spanCount)
        } else {
            if (flowRv.layoutManager !is LinearLayoutManager) {
                flowRv.layoutManager = LinearLayoutManager(context)
            }
            flowRv.setBackgroundResource(android.R.color.transparent)
            // Switching back to linear removes the waterfall spacing decoration that
            // addWaterfallItemDecoration attached.
            removeItemDecoration(flowRv)
            flowRv.setItemSpacingPx(0)
            flowController?.listStyle = listStyle
            flowController?.waterfallItemCardWidthPx = 0
        }
        if (needRebuild) {
            flowController?.rebuildModelsWithCurrentData()
        }
    }

    /**
     * Does nothing unless the waterfall switch is enabled and the preferred style differs from the
     * current one. The views are not restyled here: ChangeListStyle goes to the view model, and
     * the listStyleValue subscription in onCreate calls applyListStyle once the new value arrives.
     */
    private fun checkListStyleChange() {
        if (!isWaterfallSwitchEnabled()) {
            return
        }
        val newStyle = preferredListStyle()
        if (newStyle == listStyle) {
            return
        }
        // Resets load-more tracking and jumps to the top, so positions from the old layout do not
        // start a load or remain as the scroll position in the new layout.
        loadMoreHelper?.reset()
        viewBinding.rv.scrollToPosition(0)
        feedsFlowViewModel.process(
            RecommendFeedsFlowFragment.Action.ChangeListStyle(newStyle),
        )
    }

    private fun removeItemDecoration(recyclerView: RecyclerView) {
        itemDecoration?.let {
            recyclerView.removeItemDecoration(it)
        }
    }

    /**
     * Uses the content width inside the horizontal padding, falling back to the screen width when
     * the recycler is not measured yet. For example, a width of 1080 with padding 24 on each side
     * passes 1032, while a width of 0 passes the screen width.
     */
    private fun calculateWaterfallCardWidth(
        recyclerView: RecyclerView,
        spanCount: Int,
    ): Int {
        val contentWidth = recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight
        val safeWidth = if (contentWidth > 0) contentWidth else ViewUtils.getScreenWidth(recyclerView.context)
        return WaterfallItemDecoration.calculateCardWidth(recyclerView.context, safeWidth, spanCount)
    }

    /**
     * Uses the same width and screen-width fallback as calculateWaterfallCardWidth, so the span
     * count and the card width are based on the same width.
     */
    private fun calculateSpanCount(recyclerView: RecyclerView): Int {
        val contentWidth = recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight
        val safeWidth = if (contentWidth > 0) contentWidth else ViewUtils.getScreenWidth(recyclerView.context)
        return WaterfallItemDecoration.calculateSpanCount(
            recyclerView.context,
            safeWidth,
            ViewUtils.dp2px(recyclerView.context, 160f),
            2,
        )
    }

    /**
     * Despite the name, this only gates the scroll-based load-more check. It is true in waterfall
     * style, and also in linear style while the preload AB flag is off.
     */
    private fun isWaterfallDecorationNeeded(): Boolean =
        listStyle == RecommendFeedsListStyle.WATERFALL || !disableRecommendFeedsPreloadOptimize

    private fun useEpoxyAutoLoadMore(): Boolean = disableRecommendFeedsPreloadOptimize

    /**
     * Runs on every scroll step, and the helper decides whether a LoadMore is due.
     */
    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                if (isWaterfallDecorationNeeded()) {
                    loadMoreHelper?.checkLoadMore(recyclerView)
                }
            }
        }

    /**
     * Tracks vertical drags and never intercepts, so the recycler still scrolls normally.
     * lastDownRawY is set only on DOWN, so every MOVE past the touch slop sends another CANCEL.
     * For example, a down at rawY 500 and a move to 520 with a slop of 16 gives |20| > 16, so the
     * item under the finger receives a CANCEL.
     */
    private val touchListener =
        object : RecyclerView.OnItemTouchListener {
            var lastDownRawY = 0f

            override fun onInterceptTouchEvent(
                rv: RecyclerView,
                e: MotionEvent,
            ): Boolean {
                if (e.action == MotionEvent.ACTION_MOVE) {
                    val deltaY = e.rawY - lastDownRawY
                    if (abs(deltaY) > ViewConfiguration.get(mContext).scaledTouchSlop) {
                        // Dispatches a copy of the event with its action changed to CANCEL, and
                        // recycles the copy right after use.
                        val cancelEvent = MotionEvent.obtain(e)
                        cancelEvent.action = MotionEvent.ACTION_CANCEL
                        rv.findChildViewUnder(e.x, e.y)?.dispatchTouchEvent(cancelEvent)
                        cancelEvent.recycle()
                    }
                } else if (e.action == MotionEvent.ACTION_DOWN) {
                    lastDownRawY = e.rawY
                }
                return false
            }

            override fun onTouchEvent(
                rv: RecyclerView,
                e: MotionEvent,
            ) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        }

    /**
     * The delegate asks this to decide whether a restored state matches what is already rendered.
     * Only the feed lists are compared.
     */
    override fun isRenderedStateSame(
        renderedState: RecommendFeedsFlowUiState,
        restoredState: RecommendFeedsFlowUiState,
    ): Boolean = isSameFeedsFlowList(renderedState.feedsFlowList, restoredState.feedsFlowList)

    /**
     * Anchors the snapshot to the item at the start of the visible range. Its offset is that
     * item's top minus the top padding, so a top of 40 with padding 12 saves 28. Returns null when
     * there is no view, no layout manager, no visible range, no valid position, no model at that
     * index, or no laid-out view for it.
     */
    override fun captureViewportSnapshot(uiState: RecommendFeedsFlowUiState): AnchorViewportSnapshot? {
        if (!::viewBinding.isInitialized) {
            return null
        }
        val layoutManager = viewBinding.rv.layoutManager ?: return null
        val firstFullyVisiblePosition =
            viewBinding.rv.visibleItemRange()?.first ?: return null
        if (firstFullyVisiblePosition == RecyclerView.NO_POSITION) {
            return null
        }
        val firstModel = uiState.feedsFlowList.getOrNull(firstFullyVisiblePosition) ?: return null
        val firstView = layoutManager.findViewByPosition(firstFullyVisiblePosition) ?: return null
        return AnchorViewportSnapshot("recommend_feeds_flow_list", firstModel.uniqueItemModelId, firstView.top - viewBinding.rv.paddingTop)
    }

    /**
     * A snapshot that is not an anchor snapshot is reported as handled, with true. False, meaning
     * not restored, is returned when the view is missing, the anchor item is no longer in the
     * list, or the layout manager cannot scroll with an offset. For example, if the anchor id is
     * found at index 7 with offset 28, this calls scrollToPositionWithOffset(7, 28).
     */
    override fun restoreViewport(
        viewportSnapshot: ViewportSnapshot,
        uiState: RecommendFeedsFlowUiState,
    ): Boolean {
        val pageState = viewportSnapshot as? AnchorViewportSnapshot
        if (pageState == null) {
            return true
        }
        if (!::viewBinding.isInitialized) {
            return false
        }
        val targetPosition =
            uiState.feedsFlowList.indexOfFirst { model ->
                model.uniqueItemModelId == pageState.anchorItemId
            }
        if (targetPosition < 0) {
            return false
        }
        val layoutManager = viewBinding.rv.layoutManager ?: return false
        return layoutManager.scrollToPositionWithOffsetCompat(targetPosition, pageState.anchorOffset)
    }

    /**
     * Only linear and staggered managers support an offset scroll; any other manager returns
     * false, so the delegate sees the restore as failed.
     */
    private fun RecyclerView.LayoutManager.scrollToPositionWithOffsetCompat(
        position: Int,
        offset: Int,
    ): Boolean =
        when (this) {
            // 用 offset 而不是 0，保证和快照保存时位置匹配
            is LinearLayoutManager -> {
                scrollToPositionWithOffset(position, offset)
                true
            }

            is StaggeredGridLayoutManager -> {
                scrollToPositionWithOffset(position, offset)
                true
            }

            else -> false
        }

    /**
     * Clears held bubble items and unregisters from the coordinator before the view goes away. It
     * also removes all pending handler messages, so delayed show and hide calls never reach the
     * destroyed binding, and detaches listeners while viewBinding is still usable, before super
     * runs.
     */
    override fun onDestroyView() {
        isFragmentVisible = false
        feedsFlowItems = null
        AutoRefreshCoordinator.unregister(this)
        pageStateReconstructionDelegate.detach()
        handler.removeCallbacksAndMessages(null)
        tipPopup?.dismiss()
        tipPopup = null
        videoAutoPlayController?.release()
        videoAutoPlayController = null
        if (enableFeedbackOptimization) {
            viewBinding.rv.removeOnItemTouchListener(touchListener)
        }
        viewBinding.rv.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }

    /**
     * Sends a Refresh marked as an auto refresh, but only while the fragment is active.
     */
    override fun onRefresh() {
        if (isActive) {
            feedsFlowViewModel.process(
                RecommendFeedsFlowFragment.Action.Refresh(
                    autoRefresh = true,
                ),
            )
        }
    }

    /**
     * The delegate is attached before the subscriptions below, because the first one forwards
     * every state emission to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageStateReconstructionDelegate.attach(
            savedInstanceState,
            arguments,
            this,
        )
        onEach(feedsFlowViewModel) { state ->
            pageStateReconstructionDelegate.onRenderedStateChanged(state)
        }
        onEach(feedsFlowViewModel, RecommendFeedsFlowUiState::uiStateType) { uiStateType ->
            updateUIState(uiStateType)
        }
        // Only the first side effect is handled, and then it is consumed. Any others are handled
        // only when sideEffects is emitted again. An empty list gives null, which
        // processSideEffect ignores, but ConsumeSideEffect(null) is still sent.
        onEach(feedsFlowViewModel, RecommendFeedsFlowUiState::sideEffects) { sideEffects ->
            val sideEffect = sideEffects.firstOrNull()
            processSideEffect(sideEffect)
            feedsFlowViewModel.process(ConsumeSideEffect(sideEffect))
        }
        onEach(feedsFlowViewModel, RecommendFeedsFlowUiState::feedsFlowList) { items ->
            flowController?.addOneShotModelBuildListener {
                pageStateReconstructionDelegate.tryRestoreViewport()
            }
            flowController?.setData(items)
            this.feedsFlowItemsCache = items
            FeedVideoPlaybackProgressStore.replaceActiveVideoKeys(collectActiveVideoKeys(items))
            // The delay lets the recycler lay out the new data before the visible range is read.
            // For example, a range of 3..6 gives subList(3, 7) when the list has 10 items; with 6
            // items, 7 > 6 and nothing is reported.
            delay(50L)
            val visibleRange = viewBinding.rv.visibleItemRange() ?: return@onEach
            val startPosition = visibleRange.first
            val endPosition = visibleRange.last + 1
            if (startPosition == RecyclerView.NO_POSITION ||
                visibleRange.last == RecyclerView.NO_POSITION ||
                endPosition > items.size
            ) {
                return@onEach
            }
            feedsFlowViewModel.process(RecommendFeedsFlowFragment.Action.ReportVisibleItems(items.subList(startPosition, endPosition)))
        }
        // Maps the stored request value back to a style entry; an unknown value falls back to the
        // preferred style.
        onEach(feedsFlowViewModel, RecommendFeedsFlowUiState::listStyleValue) { requestValue ->
            applyListStyle(RecommendFeedsListStyle.entries.firstOrNull { it.requestValue == requestValue } ?: preferredListStyle())
        }
    }

    private fun processSideEffect(sideEffect: UiSideEffect?) {
        if (sideEffect == null) {
            return
        }
        when (sideEffect) {
            is CommonSideEffect.Notice -> handleNoticeSideEffect(sideEffect)

            is CommonSideEffect.Route -> handleRouteSideEffect(sideEffect, pageRouteTableEngine)

            is LinkSideEffect.ShowNegativeFeedback -> {
                val negativeFeedLink = sideEffect.link
                val dialog =
                    NegativeFeedbackDialogFragmentV2.newInstance(
                        negativeFeedLink.linkId.toString(),
                        negativeFeedLink.feedback,
                        negativeFeedLink.feedbackConfig?.keyword_block_config,
                        negativeFeedLink.hSrc,
                        "2",
                    )
                dialog.setOnNegativeFeedbackListener {
                    feedsFlowViewModel.process(RecommendFeedsFlowFragment.Action.NegativeFeedback(negativeFeedLink))
                }
                dialog.showDialog(childFragmentManager, "NegativeFeedback")
            }

            is RecommendFeedsFlowFragment.Effect.ShowTipText -> {
                // When personal recommendation is off in the settings, every occurrence of 推荐 in
                // the tip text is replaced by 更新 before it is shown.
                var tipText = sideEffect.text
                if (!RecommendSettings.isPersonalRecommendEnabled(mContext) && sideEffect.text.contains("推荐")) {
                    tipText = sideEffect.text.replace("推荐", "更新")
                }
                // Drops any queued hide and show so only the newest text is shown, after the
                // effect's delay. The next showTipText schedules a fresh hide.
                handler.removeMessages(2)
                handler.removeMessages(1)
                val message = handler.obtainMessage(1)
                message.obj = tipText
                handler.sendMessageDelayed(message, sideEffect.delayMillis)
            }

            is RecommendFeedsFlowFragment.Effect.ShowRefreshTip -> {
                // With checkVisible, the items may be held until the page is visible; otherwise
                // they go straight to the handler, replacing any bubble message still queued.
                if (sideEffect.checkVisible) {
                    tryShowRefreshTip(sideEffect.items)
                } else {
                    handler.removeMessages(3)
                    val message = handler.obtainMessage(3)
                    message.obj = sideEffect.items
                    handler.sendMessage(message)
                }
            }

            is RecommendFeedsFlowFragment.Effect.FinishLoading -> {
                // Both the refresh and load-more indicators are closed with no delay, and then the
                // no-more-data state is set or cleared from the effect.
                viewBinding.refreshLayout.finishRefresh(0)
                viewBinding.refreshLayout.finishLoadMore(0)
                if (sideEffect.noMoreData) {
                    viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    viewBinding.refreshLayout.resetNoMoreData()
                }
            }

            is RecommendFeedsFlowFragment.Effect.StopLoading -> {
                viewBinding.refreshLayout.finishRefresh(0)
                viewBinding.refreshLayout.finishLoadMore(0)
                // The success flag chooses which of the layout's two calls runs after both
                // indicators close.
                if (sideEffect.success) {
                    viewBinding.refreshLayout.N()
                } else {
                    viewBinding.refreshLayout.t()
                }
            }

            is RecommendFeedsFlowFragment.Effect.FinishRefresh -> {
                // A positive delay is passed on; zero or a negative delay uses the layout's
                // default finish.
                if (sideEffect.delayMillis > 0) {
                    viewBinding.refreshLayout.finishRefresh(sideEffect.delayMillis)
                } else {
                    viewBinding.refreshLayout.finishRefresh()
                }
            }

            is RecommendFeedsFlowFragment.Effect.FinishLoadMore -> {
                if (sideEffect.delayMillis > 0) {
                    viewBinding.refreshLayout.finishLoadMore(sideEffect.delayMillis)
                } else {
                    viewBinding.refreshLayout.finishLoadMore()
                }
            }

            is RecommendFeedsFlowFragment.Effect.Navigate -> {
                commonHelper.navigate(requireContext(), sideEffect.target, sideEffect.extra)
            }

            is RecommendFeedsFlowFragment.Effect.ScrollToTop -> {
                viewBinding.rv.scrollToPosition(0)
            }

            else -> {
                HBLog.warn("[$TAG][onCreate#onEach#sideEffect] Unsupported side effect: $sideEffect")
            }
        }
    }

    /**
     * The decoration is created once and reused, and it is added only if this instance is not
     * already attached. Repeated waterfall restyles therefore never stack the spacing.
     */
    private fun addWaterfallItemDecoration(recyclerView: RecyclerView) {
        if (itemDecoration == null) {
            itemDecoration = WaterfallItemDecoration(recyclerView.context)
        }
        val decoration = itemDecoration ?: return
        if (recyclerView.itemDecorationCount == 0 ||
            (0 until recyclerView.itemDecorationCount).none { recyclerView.getItemDecorationAt(it) == decoration }
        ) {
            recyclerView.addItemDecoration(decoration)
        }
    }

    /**
     * Set in onFragmentShow and cleared on hide and in onDestroyView.
     */
    private var isFragmentVisible = false

    /**
     * True from the start of a show until hideTip starts the hide animation. While it is true, new
     * text cross-fades instead of replacing the text directly.
     */
    private var isTipAnimating = false
    private var showAnimator: ObjectAnimator? = null
    private var hideAnimator: ObjectAnimator? = null
    private var tipPopup: BubbleTipPopup? = null

    /**
     * Both animators move vgTip's translationY between 42dp below and 0. showTipText later resets
     * these end values to include the offset. The show animator makes the bar visible when it
     * starts, and the hide animator removes it with GONE when it ends. The handler is created
     * here, so it exists only after this method runs.
     */
    private fun initTipAnimators() {
        val timeToMove = ViewUtils.dp2px(mContext, 42f).toFloat()

        val showAnimator =
            ObjectAnimator.ofFloat(viewBinding.vgTip, "translationY", timeToMove, 0f)
        this.showAnimator = showAnimator
        showAnimator.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    if (isActive) {
                        viewBinding.vgTip.visibility = View.VISIBLE
                    }
                }
            },
        )

        val hideAnimator =
            ObjectAnimator.ofFloat(viewBinding.vgTip, "translationY", 0f, timeToMove)
        this.hideAnimator = hideAnimator
        hideAnimator.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (isActive) {
                        viewBinding.vgTip.visibility = View.GONE
                    }
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    if (isActive) {
                        viewBinding.vgTip.visibility = View.VISIBLE
                    }
                }
            },
        )
        addValueAnimator(showAnimator)
        addValueAnimator(hideAnimator)
        handler = FragmentHandler(this)
    }

    /**
     * Pull-to-refresh sends Refresh without the auto flag, unlike onRefresh and onBackPressed, and
     * pull-up sends LoadMore. The layout's automatic load-more is off. The primary color is
     * applied now if the layout is already laid out, or after its first layout otherwise.
     */
    private fun initSmartRefresh() {
        viewBinding.refreshLayout.apply {
            setEnableLoadMore(true)
            setEnableAutoLoadMore(false)
            setOnRefreshLoadMoreListener(
                object : com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
                    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                        feedsFlowViewModel.process(
                            RecommendFeedsFlowFragment.Action.LoadMore(),
                        )
                    }

                    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                        feedsFlowViewModel.process(
                            RecommendFeedsFlowFragment.Action.Refresh(),
                        )
                    }
                },
            )

            if (isLaidOut && !isLayoutRequested) {
                setPrimaryColorsId(R.color.color_border_section_day_night)
            } else {
                addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            removeOnLayoutChangeListener(this)
                            this@apply.setPrimaryColorsId(R.color.color_border_section_day_night)
                        }
                    },
                )
            }
        }
    }

    /**
     * Does nothing until initTipAnimators has run. When the tip is already showing, only the text
     * changes and the slide is not restarted. Either way the hide is pushed back to 1500 ms after
     * the latest call. For example, with an offset of 30 the bar slides from 42dp down to
     * translationY -30, and the hide later returns it from -30 to 42dp.
     */
    private fun showTipText(tipText: String) {
        if (showAnimator == null) {
            return
        }
        updateTipText(tipText = tipText)
        // 如果重复出现提示，则不要重复执行显示动画
        if (isTipAnimating || showAnimator?.isRunning == true) {
        } else {
            handler.removeMessages(2)
            viewBinding.vgTip.visibility = View.VISIBLE

            val timeToMove = ViewUtils.dp2px(mContext, 42f).toFloat()
            // Both animators get the current offset, so the hide starts from the exact position
            // the show ended at.
            showAnimator?.setFloatValues(timeToMove, -(offsetProvider?.getOffset() ?: 0).toFloat())
            hideAnimator?.setFloatValues(-(offsetProvider?.getOffset() ?: 0).toFloat(), timeToMove)

            showAnimator?.start()
            isTipAnimating = true
        }
        // 不管有没有在执行动画，都需要重置动画执行时间
        handler.removeMessages(2)
        val message = handler.obtainMessage(2)
        handler.sendMessageDelayed(message, 1500)
    }

    private lateinit var handler: FragmentHandler

    /**
     * While the tip is showing, the old text fades out and moves down 10dp over 300 ms. Only then
     * is the text swapped, and the new text fades in and moves back up over 300 ms. The second set
     * is started only if the fragment is still active when the first set ends.
     */
    private fun updateTipText(tipText: String) {
        if (isTipAnimating) {
            // 旧文字淡出并下移 10dp
            val hideAnimator1 =
                ObjectAnimator.ofFloat(viewBinding.tvTip, "alpha", 1f, 0f)
            val hideAnimator =
                ObjectAnimator.ofFloat(viewBinding.tvTip, "translationY", 0f, ViewUtils.dp2px(mContext, 10f).toFloat())
            hideAnimator1.duration = 300L
            hideAnimator.duration = 300L

            // 新文字从下方 10dp 处回到原位并淡入
            val showAnimator1 =
                ObjectAnimator.ofFloat(viewBinding.tvTip, "alpha", 0f, 1f)
            val showAnimator =
                ObjectAnimator.ofFloat(viewBinding.tvTip, "translationY", ViewUtils.dp2px(mContext, 10f).toFloat(), 0f)
            showAnimator1.duration = 300L
            showAnimator.duration = 300L

            // 将两个动画组合为 AnimatorSet
            val animatorSet =
                AnimatorSet().apply {
                    interpolator = CubicBezierInterpolators.create(CubicBezierInterpolators.Type.EASE)
                    playTogether(hideAnimator1, hideAnimator)
                    addListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                if (isActive) {
                                    viewBinding.tvTip.text = tipText
                                    AnimatorSet().let {
                                        it.playTogether(showAnimator1, showAnimator)
                                        it.interpolator =
                                            CubicBezierInterpolators.create(CubicBezierInterpolators.Type.EASE)
                                        it.start()
                                    }
                                }
                            }
                        },
                    )
                }
            animatorSet.start()
        } else {
            viewBinding.tvTip.text = tipText
        }
    }

    /**
     * Runs only when a tip is showing and the hide animation is not already running. It cancels
     * queued show messages and clears isTipAnimating even if starting the animation throws.
     */
    private fun hideTip() {
        val hideAnimator = hideAnimator ?: return
        if (isTipAnimating && !hideAnimator.isRunning) {
            try {
                handler.removeMessages(1)
                viewBinding.vgTip.visibility = View.VISIBLE
                this.hideAnimator?.start()
            } catch (_: Throwable) {
            }
            isTipAnimating = false
        }
    }

    /**
     * Replaces any bubble already on screen with a new one anchored 61dp below the top of the
     * root. A click sends the captured list back as ShowPendingFeeds and logs the click event.
     * Nothing is shown while the fragment is hidden.
     */
    private fun showRefreshTip(list: List<IFeedsFlowItemModel>) {
        if (mFragmentHidden) {
            return
        }
        tipPopup?.dismiss()
        tipPopup =
            BubbleTipPopup
                .Builder(mContext)
                .setShowArrow(false)
                .setLayoutRes(R.layout.refresh_tips)
                .setOutsideTouchable(true)
                .setFocusable(true)
                .setAnchorView(viewBinding.root)
                .setOffsetY(ViewUtils.dp2px(context, 61f))
                .setGravity(Gravity.TOP)
                .setOnClickListener { _ ->
                    feedsFlowViewModel.process(
                        RecommendFeedsFlowFragment.Action.ShowPendingFeeds(list),
                    )
                    EventLogManager.reportEvent(
                        "4",
                        "/home/refresh",
                        null,
                        JsonObject(),
                    )
                }.build()
        tipPopup?.show()
    }

    /**
     * Bubble items held while the page is hidden or inactive. The field is cleared when the items
     * are shown, when the coordinator suppresses them, or when the view is destroyed.
     */
    private var feedsFlowItems: List<IFeedsFlowItemModel>? = null

    /**
     * A suppressed coordinator discards the items. A hidden page stores them, replacing any older
     * ones. A visible page shows them at once and clears the store.
     */
    private fun tryShowRefreshTip(items: List<IFeedsFlowItemModel>) {
        if (AutoRefreshCoordinator.isSuppressed()) {
            feedsFlowItems = null
            return
        }
        if (!isVisibleAndActive) {
            feedsFlowItems = items
        } else {
            feedsFlowItems = null
            showRefreshTip(items)
        }
    }

    /**
     * Setting false only affects later onFragmentShow calls; setting true also shows any held
     * items right away.
     */
    fun setPendingRefresh(value: Boolean) {
        needsRefresh = value
        if (value) {
            flushPendingFeeds()
        }
    }

    private fun flushPendingFeeds() {
        feedsFlowItems?.let(::tryShowRefreshTip)
    }

    /**
     * Slices the cached list by the visible range and clamps the end to the list size. For
     * example, a range of 2..5 with 4 cached items gives subList(2, 4), which holds items 2 and 3.
     * The slice is copied with toList, and an empty or invalid range returns null.
     */
    private fun getCurrentVisibleItems(): List<IFeedsFlowItemModel>? {
        // 获取当前 Feeds 流中用户可见的位置范围
        val visibleRange = viewBinding.rv.visibleItemRange() ?: return null
        // 获取第一个可见 item
        val firstVisibleItemPos = visibleRange.first
        // 获取最后一个可见 item
        val lastVisibleItemPos = visibleRange.last
        val startIndex = firstVisibleItemPos
        val endIndex = lastVisibleItemPos + 1
        if (firstVisibleItemPos == RecyclerView.NO_POSITION ||
            lastVisibleItemPos == RecyclerView.NO_POSITION ||
            startIndex < 0 ||
            startIndex >= endIndex ||
            startIndex >= feedsFlowItemsCache.size
        ) {
            return null
        }
        val visibleItems =
            feedsFlowItemsCache.subList(startIndex, minOf(endIndex, feedsFlowItemsCache.size)).toList()
        return visibleItems.takeIf { it.isNotEmpty() }
    }

    /**
     * Single-page instances never take part in auto refresh, nor does any instance while the
     * coordinator is suppressed.
     */
    private fun isAutoRefreshEligible(): Boolean = !args.singlePage && !AutoRefreshCoordinator.isSuppressed()

    /**
     * Used only after a successful restore. It re-sends AutoRefresh with the coordinator's last
     * exposure snapshot and showPost false, so no visible items are attached. It does nothing when
     * there is no snapshot.
     */
    private fun requestAutoRefresh() {
        if (!isAutoRefreshEligible()) {
            return
        }
        val previousExposureSnapshot = AutoRefreshCoordinator.lastExposureSnapshot() ?: return
        feedsFlowViewModel.process(
            RecommendFeedsFlowFragment.Action.AutoRefresh(
                previousExposureSnapshot.exposureLinks,
                false,
                previousExposureSnapshot.autoAccountInfo,
                null,
            ),
        )
    }

    /**
     * Instance-state saving goes to the delegate when restore is enabled; otherwise the SaveState
     * action is sent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (isPageStateRestoreEnabled() == true) {
            pageStateReconstructionDelegate.saveInstanceState(
                outState,
            )
        } else {
            feedsFlowViewModel.process(
                SaveState,
            )
        }
    }

    /**
     * A recreated fragment, with non-null saved state, restores its page instead of loading. A
     * fresh one sends Preload when the app config enables it, then the first Refresh.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        if (isAutoRefreshEligible()) {
            AutoRefreshCoordinator.register(this)
        }
        if (savedInstanceState != null) {
            restorePageState()
            return
        }
        if (AppConfig.getInstance().isPreloadEnabled()) {
            feedsFlowViewModel.process(
                RecommendFeedsFlowFragment.Action.Preload,
            )
        }
        feedsFlowViewModel.process(
            RecommendFeedsFlowFragment.Action.Refresh(),
        )
    }

    /**
     * With the delegate path off, only RestoreState is sent. On success, the order is: tell the
     * delegate the restored state is rendered, then load it into the view model, then mark the
     * restore done, then request an auto refresh. If the delegate cannot restore, a normal Refresh
     * loads the feed instead.
     */
    private fun restorePageState() {
        if (isPageStateRestoreEnabled() != true) {
            feedsFlowViewModel.process(
                RestoreState,
            )
            return
        }
        pageStateReconstructionDelegate.restore(
            viewLifecycleOwner.lifecycleScope,
            { restoreResult ->
                pageStateReconstructionDelegate.onRenderedStateChanged(
                    restoreResult.savedState
                        .uiState,
                )
                feedsFlowViewModel.restoreFromSavedState(
                    restoreResult.savedState,
                )
                pageStateReconstructionDelegate.onStateRestored(
                    restoreResult.savedState
                        .uiState,
                )
                requestAutoRefresh()
            },
            {
                feedsFlowViewModel.process(
                    RecommendFeedsFlowFragment.Action.Refresh(),
                )
            },
        )
    }

    companion object {
        private const val TAG = "RecommendFeedsFlowFragmentV2-dbg"

        /**
         * Wraps the single-page flag in the Mavericks arguments, which args reads back when the
         * fragment is created.
         */
        fun newInstance(singlePage: Boolean = false): RecommendFeedsFlowFragmentV2 = RecommendFeedsFlowFragmentV2().apply {
            arguments =
                RecommendFeedsFlowFragment
                    .Args(
                        singlePage,
                    ).asMavericksArgs()
        }
    }
}
