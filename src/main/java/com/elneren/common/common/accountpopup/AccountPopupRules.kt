package com.elneren.common.common.accountpopup

import com.elneren.common.common.hbdomainevent.CommonDomainEvent
import com.elneren.common.common.hbdomainevent.DomainEvent
import com.elneren.common.common.hbdomainevent.LifecycleEvents
import com.elneren.common.common.hbdomainevent.PageDomainEvent
import com.elneren.data.model.AccountPopupConfig
import com.elneren.data.model.PageScopeContext

/** Which domain events [UserAccountPopupManager] acts on, and when a queued config may be shown. */
fun isLogoutEvent(event: DomainEvent): Boolean = event is CommonDomainEvent.LogoutEvent

/** A new run of the app loads the configs whatever the interval. */
fun isForceRefreshEvent(event: DomainEvent): Boolean = event is LifecycleEvents.AppInitialized

/** Coming to the foreground and each page loads the configs once the refresh interval has passed. */
fun isRefreshEvent(event: DomainEvent): Boolean =
    event is LifecycleEvents.ForegroundEvent || event is PageDomainEvent.PageEvent

fun isNormalPopupEvent(event: DomainEvent): Boolean =
    event is PageDomainEvent.PageEvent || isLogoutEvent(event) || isForceRefreshEvent(event) || isRefreshEvent(event)

/** The user's actions, and a page whose parameters name a pop-up type, ask the server at once. */
fun isNowPopupEvent(event: DomainEvent): Boolean = when (event) {
    is CommonDomainEvent.FollowUserEvent, CommonDomainEvent.LinkPostEvent, is CommonDomainEvent.FollowGameEvent,
    CommonDomainEvent.LinkCommentEvent, CommonDomainEvent.GameStatsViewEvent, is CommonDomainEvent.DynamicTypeEvent -> true
    is PageDomainEvent.PageEvent -> event.pageScopeContextProvider.providePageScopeContext()?.params
        ?.containsKey(UserAccountPopupManager.POPUP_CONFIG_NOW_BIZ_TYPE_KEY) == true
    else -> false
}

fun isExpiredPopupConfig(config: AccountPopupConfig, now: Long): Boolean = config.expiredTimestampMs <= now

/** The config's cool-down has passed since the last pop-up, and one of its scenes is the page. */
fun isPopupConfigReadyToPresent(
    config: AccountPopupConfig,
    pageScopeContext: PageScopeContext?,
    timeAfterLastPresent: Long,
): Boolean = timeAfterLastPresent >= config.coolDownMs && config.triggerScene.any { it.matchPageScene(pageScopeContext) }
