package com.elneren.xiaoheihe.module.bbs.callback

/** The loading shown while picked media are prepared; dismiss() takes it away. */
interface LoadingController {
    fun dismiss()
}
