/*
 * Adapts a host to the capability view and maps analytics types to page event type codes.
 */
package com.elneren.core.rustcore.runtime

import com.elneren.core.rustcore.generated.TrackAnalyticsType

/**
 * Capability-backed hosts return their own capabilities; any other host is wrapped in the legacy
 * adapter, which is built new on each call.
 */
fun IxrilinRustCoreHost.asCapabilities(): IxrilinRustCoreHostCapabilities =
    when (this) {
        is CapabilityBackedIxrilinRustCoreHost -> capabilities
        else -> LegacyIxrilinRustCoreHostCapabilities(this)
    }

// Maps the analytics type to its numeric page event type string.
fun TrackAnalyticsType.toPageEventTypeValue(): String =
    when (this) {
        TrackAnalyticsType.VISIT -> "1"
        TrackAnalyticsType.STAY -> "2"
        TrackAnalyticsType.EXPOSURE -> "3"
        TrackAnalyticsType.CLICK -> "4"
        TrackAnalyticsType.TOTALEXPOSURE -> "5"
    }
