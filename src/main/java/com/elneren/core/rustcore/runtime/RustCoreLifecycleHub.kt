/*
 * Holds lifecycle subscribers through weak references, without duplicates, and forwards each
 * dispatched event to those still alive; register, unregister and dispatch all synchronize on this
 * object.
 */
package com.elneren.core.rustcore.runtime

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object RustCoreLifecycleHub {
    private val subscribers = CopyOnWriteArrayList<WeakReference<RustCoreLifecycleSubscriber>>()

    // Drops references whose subscriber has already been collected.
    private fun prune() {
        subscribers.removeAll { it.get() == null }
    }

    @Synchronized
    fun register(subscriber: RustCoreLifecycleSubscriber) {
        prune()
        // Identity check, so an equal but distinct subscriber instance is still added.
        if (subscribers.any { it.get() === subscriber }) return
        subscribers.add(WeakReference(subscriber))
    }

    @Synchronized
    fun unregister(subscriber: RustCoreLifecycleSubscriber) {
        subscribers.removeAll {
            val current = it.get()
            current == null || current === subscriber
        }
    }

    @Synchronized
    fun dispatch(event: LifecycleEvent) {
        prune()
        // A subscriber collected after pruning yields null here and is skipped.
        subscribers.forEach { ref -> ref.get()?.dispatchLifecycle(event) }
    }
}
