/*
 * An empty singleton object that declares no members and holds no state.
 */
package com.ixrilin.proxy

internal object UniffiWithHandle
