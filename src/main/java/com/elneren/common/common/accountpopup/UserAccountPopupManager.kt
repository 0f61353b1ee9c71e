/*
 * Queues account popup configurations and shows them through AccountPopupPresenter in response to
 * domain events collected on the application coroutine scope. Each event goes through two paths in
 * a fixed order. The instant path fetches one config for certain event types and shows it at once.
 * The queued path reloads and filters popupConfigList on refresh events, clears it on logout, and
 * on page events shows the first ready config left after removing expired ones and sorting. Both
 * paths run under processEventMutex, so the shared list, timestamps and loading flag are changed
 * by one event's handling at a time. Every shown or ignored outcome, with its reason, is passed to
 * a PopupIgnoreRecorder.
 */
package com.elneren.common.common.accountpopup

import com.elneren.xiaoheihe.abtest.ABTestUtils
import android.content.Context
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.google.gson.JsonObject
import com.elneren.common.common.di.coroutine.ApplicationScope
import com.elneren.common.common.hbdomainevent.CommonDomainEvent
import com.elneren.common.common.hbdomainevent.PageDomainEvent
import com.elneren.common.common.repository.AccountRepository
import com.elneren.data.model.AccountPopupConfig
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.network.ApiException
import com.elneren.hbcommon.network.NetworkErrorHandler
import com.elneren.hbmmkv.MMKVManager
import com.elneren.common.common.hbdomainevent.DomainEvent
import com.elneren.common.common.hbdomainevent.DomainEventMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.elneren.common.common.useraccount.UserAccountManager
import com.elneren.xiaoheihe.utils.AccountPopupPresenter
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A single instance shares the queue, timestamps and collector across the app; each call to init
 * launches another collector on the same state.
 */
@Singleton
class UserAccountPopupManager @Inject constructor(
    private val accountRepository: AccountRepository,
    private val userAccountManager: UserAccountManager,
    private val accountPopupPresenter: AccountPopupPresenter,
    @ApplicationScope
    private val appScopeCoroutineScope: CoroutineScope,
) : AccountPopupController {
    /**
     * Receives every shown or ignored outcome through the AccountPopupController overrides near
     * the end of the class.
     */
    private val popupIgnoreRecorder = PopupIgnoreRecorder()

    /**
     * Holds the debugLogEnabled argument given to init and is passed to fetchAccountPopupConfigs
     * on each load; it is false until init runs.
     */
    private var initFlag = false

    /** 上次弹窗配置加载成功的时间 */
    private var lastPopupConfigLoadTimeMillis: Long = 0L

    /** 待展示的弹窗配置 **/
    @VisibleForTesting
    val popupConfigList = mutableListOf<AccountPopupConfig>()

    /** 是否正在更新popup配置 **/
    @VisibleForTesting
    var isNewPopupConfigLoading = false

    /** 上次展示popup的时间 */
    private var lastPresentTimeMillis: Long = 0L

    /**
     * Shared by the instant and queued paths so their suspending steps for one event do not
     * interleave with another's; it is not reentrant, so code already inside withLock must not
     * lock it again.
     */
    private val processEventMutex: Mutex = Mutex()

    /**
     * Gates only the Log.d skip messages in schedulePopupConfigLoad; it starts false.
     */
    private var debugLogEnabled = false

    /**
     * 根据当前用户已展示过的弹窗，拆分弹窗配置
     *
     * @param accountPopupConfigList 原始的弹窗配置
     * @param filteredAccountPopupConfigList 已展示过、被过滤掉的弹窗配置
     * @param allowedAccountPopupConfigList 允许展示的弹窗配置
     */
    private suspend fun splitShownAccountPopupConfig(
        accountPopupConfigList: List<AccountPopupConfig>,
        filteredAccountPopupConfigList: MutableList<AccountPopupConfig>, // 被过滤掉的弹窗
        allowedAccountPopupConfigList: MutableList<AccountPopupConfig>, // 允许展示的弹窗
    ) {
        // One repository lookup per load gives the popup ids already shown to the current user id.
        val popupShownForCurrentUser = accountRepository.getShownPopupsForUser(userAccountManager.getUserId())

        accountPopupConfigList.forEach {
            // Splits by popid membership: with shown ids {3} and configs with popid 3 and 5, popid
            // 3 goes to the filtered list and popid 5 to the allowed list.
            val popupShown = popupShownForCurrentUser.contains(it.popid)
            if (popupShown) {
                filteredAccountPopupConfigList.add(it)
            } else {
                allowedAccountPopupConfigList.add(it)
            }
        }
    }

    /**
     * 刷新新配置的popup
     *
     * @param newPopupConfigList 新的弹窗配置
     */
    private fun refreshPopupConfigList(newPopupConfigList: List<AccountPopupConfig>) {
        // Removing and then adding replaces equal entries with the new instances and keeps entries
        // absent from the new list; for example [A, B] refreshed with [B', C], where B' equals B,
        // becomes [A, B', C].
        popupConfigList.removeAll(newPopupConfigList)
        popupConfigList.addAll(newPopupConfigList)
    }

    /**
     * When true, the queued path handles every event; when false, it handles only logout events.
     */
    private fun isPopupV2Enabled(): Boolean = ABTestUtils.isAAMode(
        abKey = "accountpopup_use_popup_v2",
        aaResult = false,
    )

    /**introPopup UI是否使用新样式 */
    private fun isIntroPopupNewStyleEnabled(): Boolean = ABTestUtils.isAAMode(
        abKey = "accountpush_intro_popup_use_new_style",
        aaResult = false,
    )

    /**
     * 尝试根据页面的事件事件，触发下一条消息弹窗
     *
     * @param event 页面的事件信息
     */
    private suspend fun presentNextPopupForEvent(
        event: PageDomainEvent.PageEvent,
    ) {
        // An empty queue shows nothing and skips the expiry pass.
        if (popupConfigList.isEmpty()) return

        val currentTime = System.currentTimeMillis()
        // Before any popup has been shown, lastPresentTimeMillis is 0, so this equals the full
        // current epoch time.
        val timeAfterLastPresent = currentTime - lastPresentTimeMillis

        // 移除过期的弹窗配置并标记忽略
        val expiredList = popupConfigList.removeExpiredPopupConfigs(currentTime)
        // Expired entries leave the queue before sorting and selection, so they can never be
        // picked, and they are recorded as EXPIRED.
        ignorePopupConfigList(expiredList, PopupIgnoreType.EXPIRED)

        // Sorts by AccountPopupConfig's natural order, so firstOrNull below picks the earliest
        // ready config in that order.
        popupConfigList.sort()
        // 查找第一个当前可被展示的配置
        val presentConfig = popupConfigList.firstOrNull {
            isPopupConfigReadyToPresent(it, event.pageScopeContextProvider.providePageScopeContext(), timeAfterLastPresent)
        }

        // When no config is ready this passes null, which still reaches showPopup, and no list
        // entry is removed.
        startPresentPopupNow(presentConfig, currentTime)
    }

    /**
     * 初始化，持续收集领域事件并处理
     */
    fun init(
        domainEventMonitor: DomainEventMonitor,
        context: Context,
        debugLogEnabled: Boolean,
    ) {
        // 记录初始化参数，拉取弹窗配置时使用
        initFlag = debugLogEnabled
        // 持续收集事件并处理
        appScopeCoroutineScope.launch(Dispatchers.IO) {
            // Events are handled one after another on Dispatchers.IO, so network fetches and the
            // link-post delay hold up every later event.
            domainEventMonitor.domainEventFlow.collect {
                HBLog.info("[$DEBUG_TAG][processEvent] >>> process event start: $it")
                // The start and end logs together give how long one event took through both paths.
                val startTime = System.currentTimeMillis()
                // 处理实时弹窗逻辑
                processEventForPopupConfigNow(it)
                // 处理弹窗配置加载及展示逻辑
                processEventForPopupConfig(it)
                val elapsedTimeMs = System.currentTimeMillis() - startTime
                HBLog.info("[$DEBUG_TAG][processEvent] <<< process event end: $it, cost: $elapsedTimeMs")
            }
        }
    }

    /**
     * 处理弹窗配置请求相关的事件
     *
     * isPopupV2Enabled == false 则仅仅会处理登出事件
     */
    private suspend fun processEventForPopupConfig(event: DomainEvent) {
        // 未开启popup v2，则只处理登出事件
        val popupV2Enable = isPopupV2Enabled()
        // With v2 disabled, only logout events get past this check.
        if (!popupV2Enable && !isLogoutEvent(event)) {
            return
        }

        // 非普通弹窗事件不处理
        if (!isNormalPopupEvent(event)) {
            return
        }

        // 顺序消费，避免并发问题
        processEventMutex.withLock {
            // This may reload configs over the network while the mutex is held.
            handlePopupEvent(event)

            // 检查是否满足弹窗条件并且显示弹窗
            if (event !is PageDomainEvent.PageEvent) {
                // Returning from inside the inline withLock exits the function and releases the
                // lock; non-page events only update the queue.
                return
            }
            // 根据页面事件触发弹窗
            presentNextPopupForEvent(event)
        }
    }

    /**
     * 实时弹窗配置的事件处理入口
     */
    private suspend fun processEventForPopupConfigNow(event: DomainEvent) {
        // 检查ab实验是否开启, 非实时弹窗事件不处理
        if (!isIntroPopupNewStyleEnabled() || !isNowPopupEvent(event)) return
        processEventMutex.withLock {
            // A null resolution is logged and ends processing of this event; the lock is released
            // on return.
            val (bizType, queryParams) = resolvePopupConfigNowQueryParams(event) ?: run {
                HBLog.error("[$DEBUG_TAG][processEventForPopupConfigNow] resolvePopupConfigNowQueryParams failed, event: $event")
                return
            }
            handlePopupConfigNow(bizType, queryParams, event)
        }
    }

    /**
     * 消费实时弹窗v2事件
     *
     * @param bizType 查询的类型
     * @param queryParams 查询的参数
     * @param event 事件本身，部分事件需要根据事件本身决定是否弹窗
     */
    private suspend fun handlePopupConfigNow(
        bizType: PopupBizType,
        queryParams: JsonObject?,
        event: DomainEvent,
    ) {
        // 1. 获取弹窗配置v2 now
        val popupConfig = try {
            // A failure becomes null so the fallback below still runs; an ApiException is also
            // passed to NetworkErrorHandler.
            accountRepository.getAccountPopupConfigForNow(
                type = bizType,
                configJson = queryParams,
                event
            )
        } catch (e: Throwable) {
            if (e is ApiException) {
                NetworkErrorHandler.handle(e, false)
            }
            HBLog.error("[$DEBUG_TAG][handlePopupConfigNow] error", e)
            null
        }

        // 链接帖子事件延迟后再继续
        if (event is CommonDomainEvent.LinkPostEvent) {
            // This 1.5 s delay runs inside the mutex and the collector, so all other event
            // handling waits for it.
            delay(1500)
        }
        // 2. 检查是否展示过当前popup配置，展示过则放弃展示
        val shown = accountRepository.hasPopupShownForUser(
            userId = userAccountManager.getUserId(),
            popupId = popupConfig?.popid,
            instantShow = true,
        )
        if (shown) {
            ignorePopupConfig(popupConfig, PopupIgnoreType.REPEAT)
        }
        // 3. 展示相关配置
        // 3.1 弹窗配置真实存在，则直接展示
        // 3.2 弹窗配置不存在或已展示过，根据event确认
        var finalConfig = if (shown) {
            null
        } else {
            popupConfig
        }

        // FollowGameEvent falls back to a LocalToast built from the event's toast; all other
        // events end with null.
        if (finalConfig == null) {
            // 3.2.1 event包含localToast相关信息，区分展示，没有则默认为空展示
            finalConfig = when (event) {
                is CommonDomainEvent.FollowGameEvent -> {
                    AccountPopupConfig.LocalToast(
                        toast = event.toast
                    )
                }

                else -> null
            }
        }
        // 4. 展示，完毕上报
        val currentTime = System.currentTimeMillis()
        // lastPresentTimeMillis is also updated for instant popups, which affects the readiness
        // timing of queued ones.
        startPresentPopupNow(finalConfig, currentTime)
    }

    /**
     * 根据事件解析实时弹窗的业务类型和查询参数
     */
    @VisibleForTesting
    fun resolvePopupConfigNowQueryParams(event: DomainEvent): Pair<PopupBizType, JsonObject?>? {
        // A FollowUserEvent with userId 42 gives (FOLLOW_USER, {"userid": 42}); the link events
        // and GameStatsViewEvent carry no params; DynamicTypeEvent passes its own params.
        return when (event) {
            is CommonDomainEvent.FollowUserEvent -> {
                val params = JsonObject()
                params.addProperty("userid", event.userId)
                Pair(PopupBizType.FOLLOW_USER, params)
            }

            is CommonDomainEvent.LinkPostEvent -> Pair(PopupBizType.LINK_POST, null)

            is CommonDomainEvent.FollowGameEvent -> {
                val params = JsonObject()
                params.addProperty("appid", event.appId)
                Pair(PopupBizType.FOLLOW_GAME, params)
            }

            is CommonDomainEvent.LinkCommentEvent -> Pair(PopupBizType.LINK_COMMENT, null)

            is CommonDomainEvent.GameStatsViewEvent -> Pair(PopupBizType.GAME_STATS_VIEW, null)

            is PageDomainEvent.PageEvent -> {
                // 页面参数中携带的业务类型
                val bizType = event.pageScopeContextProvider.providePageScopeContext()
                    ?.params
                    ?.get(POPUP_CONFIG_NOW_BIZ_TYPE_KEY) as? PopupBizType
                // A page event resolves only when the page params hold a PopupBizType under
                // POPUP_CONFIG_NOW_BIZ_TYPE_KEY; otherwise the caller logs an error and skips.
                bizType?.let { Pair(it, null) }
            }

            is CommonDomainEvent.DynamicTypeEvent -> Pair(PopupBizType.DYNAMIC_TYPE, event.params)

            else -> null
        }
    }

    @VisibleForTesting
    suspend fun startPresentPopupNow(
        popupConfigToShow: AccountPopupConfig?,
        now: Long,
    ) {
        // A newcomer popup's mall config fetch is started before the popup is shown, so the
        // deferred may still be pending while the popup is on screen.
        if (popupConfigToShow is AccountPopupConfig.NewComerPopupConfig) {
            handlePendingNewComerNotifyConfig(
                newComerPopupConfig = popupConfigToShow
            )
        }
        val success = accountPopupPresenter.showPopup(popupConfigToShow)
        if (!success) {
            // 移除popup队列中的当前popup，避免重复展示
            // 更新popup的忽略列表
            ignorePopupConfig(popupConfigToShow, PopupIgnoreType.SHOW_FAIL)
            popupConfigToShow?.let { popupConfigList.remove(popupConfigToShow) }
            HBLog.warn("[$DEBUG_TAG][presentPopupNow] popup show failed for $popupConfigToShow")
            return
        }

        // 记录已展示
        recordPopupShown(popupConfigToShow)
        reportPopupShown(popupConfigToShow)
        lastPresentTimeMillis = now

        // 移除popup队列中的当前popup，避免重复展示
        popupConfigToShow?.let { popupConfigList.remove(popupConfigToShow) }
        HBLog.info("[$DEBUG_TAG][presentPopupNow] popup show success for $popupConfigToShow")
    }

    private fun handlePendingNewComerNotifyConfig(newComerPopupConfig: AccountPopupConfig.NewComerPopupConfig) {
        // A previous deferred is cancelled before it is replaced; the warning is logged whenever
        // one existed, even if it had completed.
        newComerPopupConfig.newComerNotifyJsonDeferred?.cancel()
        if (newComerPopupConfig.newComerNotifyJsonDeferred != null) {
            HBLog.warn("[$DEBUG_TAG][handlePendingNewComerNotifyConfig] newComerNotifyJsonDeferred is not null")
        }
        // The deferred runs on the application scope and is not awaited here; whoever reads the
        // config consumes its result.
        newComerPopupConfig.newComerNotifyJsonDeferred = appScopeCoroutineScope.async(
            Dispatchers.IO
        ) {
            return@async accountRepository.getMallConfig()
        }
    }

    /**
     * 检查event是否需要重新拉取弹窗配置
     *
     * @param force 是否强制刷新，强制刷新时不检查加载状态和刷新间隔
     */
    @VisibleForTesting
    suspend fun schedulePopupConfigLoad(event: DomainEvent, force: Boolean = false) {
        // 当popup正在更新，则刷新事件无效
        if (isNewPopupConfigLoading && !force) {
            if (debugLogEnabled) {
                Log.d(
                    DEBUG_TAG,
                    "[schedulePopupConfigLoad] skip\n" +
                            "isNewPopupConfigLoading: $isNewPopupConfigLoading\n" +
                            "forceRefresh: $force\n" +
                            "event: $event"
                )
            }
            return
        }

        val now = System.currentTimeMillis()
        // 1. 检查刷新间隔, 如果未超过配置间隔，则不刷新弹窗配置
        // 2. 检查是否需要强制刷新，如果需要强制刷新，则不检查刷新间隔
        val elapsedTimeMs = now - lastPopupConfigLoadTimeMillis
        // With the default of 300 s, loads occur at most every 300000 ms; on the first load the
        // last-load time is 0, so the elapsed time is huge and a load runs; force bypasses the
        // interval.
        if (elapsedTimeMs > getRefreshIntervalMs() || force) {
            var newPopupConfigList: List<AccountPopupConfig>? = null
            try {
                isNewPopupConfigLoading = true
                // The AB flag chooses between getAccountPopupConfigs and
                // fetchAccountPopupConfigs(initFlag).
                newPopupConfigList = if (ABTestUtils.isAAMode(
                        abKey = "improve_ab_testdisable_getpopupv3",
                        aaResult = false
                    )
                ) {
                    accountRepository.getAccountPopupConfigs()
                } else {
                    accountRepository.fetchAccountPopupConfigs(initFlag)
                }
                // The timestamp is set only on success, so a failed load is retried on the next
                // refresh event without waiting for the interval.
                lastPopupConfigLoadTimeMillis = now
            } catch (e: Throwable) {
                if (e is ApiException) {
                    NetworkErrorHandler.handle(e, false)
                }
                HBLog.error("[$DEBUG_TAG][schedulePopupConfigLoad] error", e)
            }
            // This runs with null after a failure and then returns early, leaving the queue
            // unchanged.
            handleNewPopupConfigLoaded(newPopupConfigList)
            isNewPopupConfigLoading = false
        } else {
            if (debugLogEnabled) {
                Log.d(
                    DEBUG_TAG, "[schedulePopupConfigLoad] skip\n" +
                            "elapsedTimeMs: $elapsedTimeMs\n" +
                            "popupConfigRefreshIntervalMs: ${getRefreshIntervalMs()}\n" +
                            "forceRefresh: $force\n" +
                            "event: $event"
                )
            }
        }
    }

    /**
     * 处理新的弹窗配置
     * @param newPopupConfigList 新的弹窗配置
     */
    @VisibleForTesting
    suspend fun handleNewPopupConfigLoaded(newPopupConfigList: List<AccountPopupConfig>?) {
        // 未更新到数据，跳过
        if (newPopupConfigList.isNullOrEmpty()) {
            return
        }

        // 过滤掉当前用户已经弹出过的弹窗配置
        val filteredAccountPopupConfigList = mutableListOf<AccountPopupConfig>()
        val allowedAccountPopupConfigList = mutableListOf<AccountPopupConfig>()

        splitShownAccountPopupConfig(
            accountPopupConfigList = newPopupConfigList,
            filteredAccountPopupConfigList = filteredAccountPopupConfigList,
            allowedAccountPopupConfigList = allowedAccountPopupConfigList
        )

        // 刷新弹窗配置
        refreshPopupConfigList(allowedAccountPopupConfigList)

        // 更新popup的忽略列表
        ignorePopupConfigList(filteredAccountPopupConfigList, PopupIgnoreType.REPEAT)
    }

    /**
     * 处理弹窗相关的事件，包含登出事件的处理和刷新处理
     *
     * 1. 登出事件会清空弹窗配置
     * 2. 刷新事件会刷新弹窗配置
     *
     */
    @VisibleForTesting
    suspend fun handlePopupEvent(event: DomainEvent) {
        // Logout records every queued config as LOGOUT before clearing; the force check comes
        // before the plain refresh check, so an event matching both loads with force.
        if (isLogoutEvent(event)) {
            ignorePopupConfigList(popupConfigList, PopupIgnoreType.LOGOUT)
            // 登出事件，清空弹窗配置
            popupConfigList.clear()
        } else if (isForceRefreshEvent(event)) {
            // 刷新事件，刷新弹窗配置
            schedulePopupConfigLoad(event, true)
        } else if (isRefreshEvent(event)) {
            // 刷新事件，刷新弹窗配置
            schedulePopupConfigLoad(event, false)
        }
    }

    /**
     * 从列表中移除已过期的弹窗配置，并返回被移除的配置
     */
    @VisibleForTesting
    fun MutableList<AccountPopupConfig>.removeExpiredPopupConfigs(now: Long): List<AccountPopupConfig> {
        // removeAll drops every element equal to an expired one; the expired list is returned so
        // the caller can record it.
        val expiredList = filter { isExpiredPopupConfig(it, now) }
        removeAll(expiredList)
        return expiredList
    }

    /**
     * 获取刷新的间隔时间
     */
    private fun getRefreshIntervalMs(): Long = MMKVManager.getInt(
        mmkvId = "account",
        key = "accountpopup_config_refresh_interval",
        defaultValue = REFRESH_INTERVAL_DEFAULT_SECONDS,
        autoClear = true,
    ).toLong() * 1000


    /**
     * The three controller overrides only forward to popupIgnoreRecorder.
     */
    override fun ignorePopupConfig(popupConfig: AccountPopupConfig?, ignoreType: PopupIgnoreType) =
        popupIgnoreRecorder.ignore(popupConfig, ignoreType)

    override fun ignorePopupConfigList(ignorePopupConfigList: List<AccountPopupConfig>, ignoreType: PopupIgnoreType) =
        popupIgnoreRecorder.ignoreList(ignorePopupConfigList, ignoreType)

    override fun recordPopupShown(popupConfig: AccountPopupConfig?) = popupIgnoreRecorder.record(popupConfig)

    /**
     * 记录当前用户已展示的弹窗
     */
    @VisibleForTesting
    suspend fun reportPopupShown(popupConfig: AccountPopupConfig?) {
        // Null and LocalToast outcomes are not persisted, so toasts can repeat; other configs are
        // stored under the current user id and are checked later by splitShownAccountPopupConfig
        // and hasPopupShownForUser.
        if (popupConfig != null && popupConfig !is AccountPopupConfig.LocalToast) {
            accountRepository.insertShownPopup(userAccountManager.getUserId(), popupConfig)
        }
    }

    companion object {
        const val CLASS_TAG = "UserAccountPopupManager"
        private const val DEBUG_TAG = "UserAccountPopupManager-dbg"

        /** 弹窗配置刷新间隔的默认值(秒) **/
        const val REFRESH_INTERVAL_DEFAULT_SECONDS = 5 * 60

        /**
         * Key in a page's params map whose PopupBizType value lets a page event trigger the
         * instant path.
         */
        const val POPUP_CONFIG_NOW_BIZ_TYPE_KEY = "popup_config_now_biz_type"
    }
}
