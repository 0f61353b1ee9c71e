/*
 * Contract for receiving lifecycle events forwarded by the lifecycle hub.
 */
package com.elneren.core.rustcore.runtime

interface RustCoreLifecycleSubscriber {
    fun dispatchLifecycle(event: LifecycleEvent)
}
