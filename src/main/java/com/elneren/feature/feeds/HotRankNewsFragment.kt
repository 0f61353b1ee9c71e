/*
 * Shows a ranked list of hot news in a RecyclerView inside a pull-to-refresh layout, driven by
 * HotRankNewsViewModel state. installViews inflates the binding first, because initRecyclerView
 * and initRefreshLayout both read viewBinding. registerEvents subscribes to the view model so that
 * list data, page state and one-off side effects reach the views. User actions, from pull to
 * refresh, onRefresh or list items, go back as intents to viewModel.processActionIntent. Showing
 * the fragment scrolls to the top and starts a refresh, and hiding or stopping it asks the
 * controller to report the end of the page visit.
 */
package com.elneren.feature.feeds

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.airbnb.mvrx.fragmentViewModel
import com.elneren.feature.feeds.uistate.HotRankNewsUiState
import com.elneren.feature.feeds.view.NewsListRVController
import com.elneren.feature.feeds.view.NewsListStyleType
import com.elneren.feature.feeds.viewmodel.HotRankNewsViewModel
import com.elneren.feature.feeds.viewmodel.intents.ConsumeSideEffectIntent
import com.elneren.hbcommon.analytics.PagePath
import com.elneren.hbcommon.base.adapter.OneTimeValidExposureWatcher
import com.elneren.hbutils.utils.ViewUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.elneren.xiaoheihe.databinding.HotRankNewsBinding
import com.elneren.feature.feeds.sideeffect.FeedsSideEffects
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.elneren.feature.feeds.page.PageInfoProvider
import com.elneren.feature.feeds.route.PageRouteTableEngine
import javax.inject.Inject
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
@PagePath(path = "/home/rank")
class HotRankNewsFragment : BaseFeedsFragment(), PageInfoProvider {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun newInstance() = HotRankNewsFragment()

        /** 刷新数据 */
        private fun HotRankNewsFragment.refreshFromLayout(layout: RefreshLayout) {
            if (PatchProxy.proxy(arrayOf<Any?>(this, layout), null, changeQuickRedirect, true, 4784, arrayOf(HotRankNewsFragment::class.java, RefreshLayout::class.java), Void.TYPE).isSupported)
                return
            viewModel.processActionIntent(HotRankNewsUiState.HotRankNewsAction.RefreshHotRankNews)
        }
    }

    @Inject
    lateinit var pageRouteTableEngine: PageRouteTableEngine

    /**
     * fragmentViewModel scopes the view model to this fragment.
     */
    private val viewModel: HotRankNewsViewModel by fragmentViewModel()

    private lateinit var viewBinding: HotRankNewsBinding

    /**
     * Null until initRecyclerView runs, so later callbacks reach it through safe calls.
     */
    private var newsListController: NewsListRVController? = null

    private fun initRecyclerView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4777, arrayOf(), Void.TYPE).isSupported)
            return
        // processActionIntent is the controller's callback, so list item events reach the view
        // model directly as intents.
        newsListController = NewsListRVController(EpoxyVisibilityTracker(), viewModel::processActionIntent)
        // PREVENT_WHEN_EMPTY holds back restoring the saved scroll position until the adapter has
        // items, so that position is not lost while data is still loading.
        newsListController!!.adapter.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        viewBinding.rv.run {
            background = null
            setController(newsListController!!)
            setItemSpacingPx(0)
            clipChildren = false
            clipToPadding = false
            // Only the top padding is replaced; the other three sides keep their current values.
            val paddingTop = ViewUtils.dp2px(context, 8f)
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
        // The watcher is built for this fragment and list and is not stored in a field.
        OneTimeValidExposureWatcher(this, viewBinding.rv)
    }

    private fun initRefreshLayout() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4778, arrayOf(), Void.TYPE).isSupported)
            return
        viewBinding.refreshLayout.run {
            setBackgroundResource(R.color.general_color_bg_4_day_night)
            // Load-more is turned off both manually and automatically, so only pull to refresh
            // reloads the list.
            setEnableLoadMore(false)
            setEnableAutoLoadMore(false)
            setOnRefreshListener { this@HotRankNewsFragment.refreshFromLayout(it) }
        }
    }

    override fun installViews(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 4775, arrayOf(View::class.java), Void.TYPE).isSupported)
            return
        // Inflated with mInflater and no parent, then set as the content; it must come before the
        // init calls below.
        viewBinding = HotRankNewsBinding.inflate(mInflater)
        setContentView(viewBinding)
        initRecyclerView()
        initRefreshLayout()
    }

    override fun onFragmentShow() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4781, arrayOf(), Void.TYPE).isSupported) return
        super.onFragmentShow()
        // scrollToTop also calls autoRefresh, so each show reloads the list.
        scrollToTop()
    }

    override fun onFragmentHide() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4783, arrayOf(), Void.TYPE).isSupported) return
        super.onFragmentHide()
        // onStop makes the same request, so the visit end is requested both when the page is
        // hidden and when the screen stops.
        newsListController?.requestReportForPageVisitEnd()
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4782, arrayOf(), Void.TYPE).isSupported) return
        super.onStop()
        newsListController?.requestReportForPageVisitEnd()
    }

    override fun registerEvents() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4776, arrayOf(), Void.TYPE).isSupported)
            return
        with(viewModel) {
            /** 页面状态 */
            onEach(HotRankNewsUiState::uiStateType) {
                handleUiStateType(it)
            }
            /** 响应事件 */
            onEachMveUnique(HotRankNewsUiState::sideEffect, uniqueOnly()) {
                // Null effects, and effects arriving while not active, return before the
                // ConsumeSideEffectIntent below is sent.
                if (it == null) return@onEachMveUnique
                if (!isActive()) return@onEachMveUnique
                when (it) {
                    is FeedsSideEffects.Primary -> handlePrimarySideEffect(it)
                    is HotRankNewsUiState.HotRankNewsSideEffect.StopRefreshAndLoadAnim -> {
                        val delay = it.delay
                        // For example, a delay of 300 finishes both the refresh and load-more
                        // animations after 300 ms; zero or a negative value finishes them at once.
                        if (delay > 0) {
                            viewBinding.refreshLayout.finishRefresh(delay)
                            viewBinding.refreshLayout.finishLoadMore(delay)
                        } else {
                            viewBinding.refreshLayout.finishRefresh()
                            viewBinding.refreshLayout.finishLoadMore()
                        }
                    }
                    is FeedsSideEffects.Secondary -> handleSecondarySideEffect(it, pageRouteTableEngine)
                }
                // Consumed, so the next effect equal to this one (another stop) is still delivered.
                processActionIntent(ConsumeSideEffectIntent(it))
            }
            /** 热门要闻 */
            onEach(HotRankNewsUiState::hotNewsList) {
                // Each new list replaces the controller's data in RANK style; if the controller is
                // still null, the list is skipped.
                newsListController?.setData(it, NewsListStyleType.RANK)
            }
        }
    }

    override fun onRefresh() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4780, arrayOf(), Void.TYPE).isSupported) return
        // Ignored when not active, so no load is started from an inactive page.
        if (!isActive()) return
        viewModel.processActionIntent(HotRankNewsUiState.HotRankNewsAction.RefreshHotRankNews)
    }

    override fun scrollToTop() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4779, arrayOf(), Void.TYPE).isSupported) return
        if (!isActive()) return
        // autoRefresh plays the header and fires the refresh listener, and then the list jumps to
        // its first item.
        viewBinding.refreshLayout.autoRefresh()
        viewBinding.rv.scrollToPosition(0)
    }
}
