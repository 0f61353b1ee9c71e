/*
 * Lays out, as a JNA structure, the callback table for the redirect interface, holding free and
 * clone callbacks plus willPerformRedirection. UniffiByValue passes it by value and uniffiSetValue
 * copies it.
 */
package com.ixrilin.proxy

import com.sun.jna.Structure

/**
 * JNA lays out memory by this list rather than by declaration order, so the names here must match
 * the fields and follow the order that native code expects.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "willPerformRedirection")
internal open class UniffiVTableCallbackInterfaceRedirectCallback(
    
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField var willPerformRedirection: UniffiCallbackInterfaceRedirectCallbackMethod0? = null,
) : Structure() {

    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceRedirectCallback) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        willPerformRedirection = other.willPerformRedirection
    }

    /**
     * This variant takes the same three optional callbacks and adds Structure.ByValue, so JNA
     * passes the table by value instead of by pointer.
     */
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        willPerformRedirection: UniffiCallbackInterfaceRedirectCallbackMethod0? = null,
    ): UniffiVTableCallbackInterfaceRedirectCallback(uniffiFree,uniffiClone,willPerformRedirection,), Structure.ByValue
}
