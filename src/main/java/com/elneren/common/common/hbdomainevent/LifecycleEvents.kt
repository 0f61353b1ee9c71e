package com.elneren.common.common.hbdomainevent

/** App lifecycle moments published on the domain event bus. */
sealed interface LifecycleEvents : DomainEvent {
    object AppInitialized : LifecycleEvents
    object ForegroundEvent : LifecycleEvents
    object ResumedEvent : LifecycleEvents
    object StoppedEvent : LifecycleEvents
    object DestroyedEvent : LifecycleEvents
    object Generic : LifecycleEvents
    object Lifecycle : LifecycleEvents
}
