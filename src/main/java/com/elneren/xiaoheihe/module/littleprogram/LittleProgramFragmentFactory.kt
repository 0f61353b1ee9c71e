/*
 * Lets callers build a little-program Fragment from optional, possibly null, parameters.
 */
package com.elneren.xiaoheihe.module.littleprogram

import androidx.fragment.app.Fragment

interface LittleProgramFragmentFactory {
    fun createFragment(params: Map<String, Any>?): Fragment
}
