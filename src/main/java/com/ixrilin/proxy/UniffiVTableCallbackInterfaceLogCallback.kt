/*
 * Lays out, as a JNA structure, the table of callbacks for the log interface that native code
 * receives. JNA places the fields in the order set by FieldOrder: uniffiFree, uniffiClone, then
 * log.
 */
package com.ixrilin.proxy

import com.sun.jna.Structure

// VTable structs.

@Structure.FieldOrder("uniffiFree", "uniffiClone", "log")
internal open class UniffiVTableCallbackInterfaceLogCallback(
    
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField var log: UniffiCallbackInterfaceLogCallbackMethod0? = null,
) : Structure() {

    /**
     * Copies all three callback references. Every field is nullable and defaults to null, so a
     * table built with no arguments holds no callbacks.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceLogCallback) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        log = other.log
    }

    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        log: UniffiCallbackInterfaceLogCallbackMethod0? = null,
    ): UniffiVTableCallbackInterfaceLogCallback(uniffiFree,uniffiClone,log,), Structure.ByValue
}
