/*
 * Logs a domain-event collection failure as a warning; the collector goes unused, so nothing is
 * emitted in place of the error.
 */
package com.elneren.xiaoheihe.module.bbs.messagecenter

import com.elneren.ixrilin.hblog.HBLog
import com.elneren.common.common.hbdomainevent.DomainEvent
import kotlinx.coroutines.flow.FlowCollector

internal class CollectErrorReporter {
    suspend operator fun invoke(collector: FlowCollector<DomainEvent>, e: Throwable) {
        HBLog.warn("[MessageCenterFragment] report catch collect error", e)
    }
}
