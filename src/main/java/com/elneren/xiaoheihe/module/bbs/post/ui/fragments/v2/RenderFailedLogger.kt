/*
 * Records each render-failure message as a custom UMCrash log under one fixed type.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.umeng.umcrash.UMCrash

object RenderFailedLogger : (String) -> Unit {
    override fun invoke(message: String) {
        UMCrash.generateCustomLog(message, "link RenderFailed log")
    }
}
