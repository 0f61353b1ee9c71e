/*
 * Public variant of the bound isActive reference with an internal constructor; each get reads
 * isActive from its manager again.
 */
package com.elneren.xiaoheihe.accelworld

import kotlin.jvm.internal.PropertyReference0Impl

class ShareHandlerActiveRef2 internal constructor(manager: BBSShareDialogManager) : PropertyReference0Impl(
  manager,
  BBSShareDialogManager::class.java,
  "isActive",
  "isActive()Z",
  0
) {
  override fun get(): Any? {
    return (this.receiver as BBSShareDialogManager).isActive()
  }
}
