/*
 * Exposes one shared MallHelper, created on first access under a lock so concurrent callers get
 * the same instance.
 */
package com.elneren.xiaoheihe.module.mall

import com.elneren.xiaoheihe.base.adapter.AdapterHelper

class MallHelper : AdapterHelper {
    companion object {
        @JvmStatic
        val instance: MallHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MallHelper()
        }
    }
}
