/*
 * Declares a synchronous handler that closes a page as described by ClosePageOp.
 */
package com.elneren.core.rustcore.runtime

import com.elneren.core.rustcore.generated.ClosePageOp

interface RustCoreClosePageCapability {
    fun closePage(op: ClosePageOp)
}
