package com.elneren.xiaoheihe.module.littleprogram

import androidx.fragment.app.Fragment

interface LittleProgramFragment {
    /**
     * Builds the fragment to show; params may be null.
     */
    fun getNewInstance(params: Map<String, Any>?): Fragment
}
