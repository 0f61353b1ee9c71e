/*
 * Declares a synchronous hook for forwarding analytics tracking payloads.
 */
package com.elneren.core.rustcore.runtime

import com.elneren.core.rustcore.generated.TrackAnalyticsPayload

interface RustCoreAnalyticsCapability {
    fun track(payload: TrackAnalyticsPayload)
}
