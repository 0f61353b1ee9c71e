/*
 * Property reference bound to one manager whose get calls isActive on every read, so the result
 * always reflects the current state.
 */
package com.elneren.xiaoheihe.accelworld

import kotlin.jvm.internal.PropertyReference0Impl

internal class ShareHandlerActiveRef(manager: BBSShareDialogManager) : PropertyReference0Impl(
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
