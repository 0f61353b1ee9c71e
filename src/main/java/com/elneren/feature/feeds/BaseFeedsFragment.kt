package com.elneren.feature.feeds

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import com.airbnb.mvrx.DeliveryMode
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.RedeliverOnStart
import com.elneren.common.common.arch.UiStateType
import com.elneren.feature.feeds.route.FeedsRoute
import com.elneren.feature.feeds.route.PageRouteTableEngine
import com.elneren.feature.feeds.view.NewsListIntent
import com.elneren.feature.feeds.sideeffect.FeedsSideEffects
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbcommon.network.NetworkErrorHandler
import com.elneren.xiaoheihe.utils.ToastUtils
import kotlin.reflect.KProperty1

/**
 * Base of the feeds pages (Mavericks views): shows the page state, handles the effects that all
 * feeds pages share, keeps the page's animators and receivers, and tells when the page is shown
 * or hidden. The page's @Inject members are filled when it is attached.
 */
abstract class BaseFeedsFragment : BaseFragment(), MavericksView {
    /** Whether the page is hidden in its host (onHiddenChanged). */
    protected var mFragmentHidden = false

    private val receivers = ArrayList<BroadcastReceiver>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!mavericksInitialized) {
            Mavericks.initialize(context.applicationContext)
            mavericksInitialized = true
        }
        FeedsInjector.injectMembers(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onRegisterReceiver()
    }

    override fun onDestroy() {
        onUnRegisterReceiver()
        context?.let { ctx -> receivers.forEach { ctx.unregisterReceiver(it) } }
        receivers.clear()
        super.onDestroy()
    }

    override fun invalidate() {
    }

    override fun onResume() {
        super.onResume()
        if (!mFragmentHidden) onFragmentShow()
    }

    override fun onPause() {
        super.onPause()
        if (!mFragmentHidden) onFragmentHide()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mFragmentHidden = hidden
        if (hidden) onFragmentHide() else onFragmentShow()
    }

    open fun onFragmentShow() {
    }

    open fun onFragmentHide() {
    }

    /** The host's tab was tapped again, or back was pressed to refresh: reload the page. */
    open fun onBackPressedOrRefresh() {
    }

    open fun scrollToTop() {
    }

    open fun onRegisterReceiver() {
    }

    open fun onUnRegisterReceiver() {
    }

    /** Receives the action until unregistered or the page is destroyed. */
    fun registerReceiver(receiver: BroadcastReceiver, action: String) {
        requireContext().registerReceiver(receiver, IntentFilter(action))
        receivers.add(receiver)
    }

    fun unregisterReceiver(receiver: BroadcastReceiver) {
        if (receivers.remove(receiver)) requireContext().unregisterReceiver(receiver)
    }

    fun <S : MavericksState, A> onEach(viewModel: MavericksViewModel<S>, prop1: KProperty1<S, A>, action: suspend (A) -> Unit) =
        viewModel.onEach(prop1, RedeliverOnStart, action)

    fun <S : MavericksState, A, B> onEach(
        viewModel: MavericksViewModel<S>,
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        action: suspend (A, B) -> Unit,
    ) = viewModel.onEach(prop1, prop2, RedeliverOnStart, action)

    /** Like onEach, with the given delivery (e.g. uniqueOnly(): each value once). */
    fun <S : MavericksState, A> MavericksViewModel<S>.onEachMveUnique(
        prop1: KProperty1<S, A>,
        deliveryMode: DeliveryMode,
        action: suspend (A) -> Unit,
    ) = onEach(prop1, deliveryMode, action)

    /** Loading shows only before the first content; an error shows the retry view. */
    fun handleUiStateType(type: UiStateType) {
        when (type) {
            UiStateType.LOADING -> showLoading()
            UiStateType.SUCCESS, UiStateType.EMPTY -> showContentView()
            UiStateType.ERROR -> showError()
        }
    }

    fun handleFeedsScrollEffect(effect: FeedsSideEffects.ScrollToRvEffect) {
        scrollToTop()
    }

    fun handleFeedsRefreshTips(effect: FeedsSideEffects.ShowRefreshTipsEffect, engine: PageRouteTableEngine) {
        ToastUtils.show(effect.message)
    }

    fun handlePrimarySideEffect(effect: FeedsSideEffects.Primary) {
        when (effect) {
            is FeedsSideEffects.ShowError -> NetworkErrorHandler.handle(effect.error, false)
            is FeedsSideEffects.ShowRefreshTipsEffect -> ToastUtils.show(effect.message)
            is FeedsSideEffects.ScrollToRvEffect -> scrollToTop()
            else -> {}
        }
    }

    fun handleSecondarySideEffect(effect: FeedsSideEffects.Secondary, engine: PageRouteTableEngine) {
        val context = context ?: return
        when (effect) {
            is FeedsSideEffects.Route -> engine.navigate(context, effect.route)
            is FeedsSideEffects.FromIntent -> (effect.intent as? NewsListIntent.ItemClick)?.let {
                engine.navigate(context, FeedsRoute.Link(it.model))
            }
        }
    }

    companion object {
        private var mavericksInitialized = false
    }
}
