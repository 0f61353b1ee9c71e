package com.elneren.common.common.hbdomainevent

import android.app.Application
import kotlinx.coroutines.flow.SharedFlow

/** App-wide bus of domain events. */
interface DomainEventMonitor {
    val domainEventFlow: SharedFlow<DomainEvent>

    fun notifyDomainEvent(event: DomainEvent)

    fun addListener(key: String, listener: DomainEventListener<DomainEvent>)

    fun start(application: Application)
}

/** Receives the events it accepts. */
interface DomainEventListener<T : DomainEvent> {
    fun accepts(event: T): Boolean

    fun handle(event: T)
}
