/*
 * Reacts to domain events by refreshing the message center view model whenever the app returns to
 * the foreground; all other events are ignored.
 */
package com.elneren.xiaoheihe.module.bbs.messagecenter

import com.elneren.common.common.hbdomainevent.LifecycleEvents
import com.elneren.common.common.hbdomainevent.DomainEvent

internal class MessageEventCollector(
    private val fragment: MessageCenterFragment,
) {
    suspend fun collectEvent(event: DomainEvent) {
        if (event is LifecycleEvents.ForegroundEvent) {
            fragment.getViewModel().refresh()
        }
    }
}
