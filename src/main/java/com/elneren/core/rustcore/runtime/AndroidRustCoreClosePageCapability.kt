/*
 * Closes a page by finishing the top activity and ignores the op's fields; with no top activity it
 * does nothing.
 */
package com.elneren.core.rustcore.runtime

import com.elneren.core.rustcore.generated.ClosePageOp
import com.elneren.hbutils.utils.ActivityStackManager

class AndroidRustCoreClosePageCapability : RustCoreClosePageCapability {
    override fun closePage(op: ClosePageOp) {
        ActivityStackManager.getInstance().getTopActivity()?.finish()
    }
}
