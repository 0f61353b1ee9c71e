/*
 * Requires implementers to expose one read-only IxrilinRustCoreHostCapabilities value through the
 * capabilities property.
 */
package com.elneren.core.rustcore.runtime

public interface CapabilityBackedIxrilinRustCoreHost {
    public val capabilities: IxrilinRustCoreHostCapabilities
}
