/*
 * Calls refreshCaches on login or logout events only; every other domain event is ignored.
 */
package com.elneren.common.common.cache

import com.elneren.common.common.hbdomainevent.AccountDomainEvent
import com.elneren.common.common.hbdomainevent.DomainEvent

internal suspend fun CacheDataManager.onDomainEvent(event: DomainEvent) {
    if (event is AccountDomainEvent.Login || event is AccountDomainEvent.Logout) {
        refreshCaches()
    }
}
