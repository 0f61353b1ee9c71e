/*
 * Sends each render-failure message to UMCrash as a custom log under one fixed label.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments

import com.umeng.umcrash.UMCrash

object PostWebNewsFragmentRenderFailedLogger : (String)->Unit{
    override fun invoke(message: String) {
        UMCrash.generateCustomLog(message, "link RenderFailed log")
    }
}
