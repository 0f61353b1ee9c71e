/*
 * Runs onDomainEvent for each domain event and suspends while the flow is collected.
 */
package com.elneren.common.common.cache

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import com.elneren.common.common.hbdomainevent.DomainEventMonitor

internal suspend fun CacheDataManager.initDomainEvents(domainEventMonitor: DomainEventMonitor) {
    domainEventMonitor
        .domainEventFlow
        .onEach { event ->
            onDomainEvent(event)
        }
        .catch {
            // Errors from the flow or from onDomainEvent are logged, and then collection stops.
            logInitError(it)
        }
        .collect()
}
