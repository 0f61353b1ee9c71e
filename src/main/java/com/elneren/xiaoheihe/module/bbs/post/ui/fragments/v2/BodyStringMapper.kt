package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import okhttp3.ResponseBody
import qk.o_2

object BodyStringMapper : o_2<ResponseBody, String> {
    /**
     * OkHttp's string() reads the whole body and closes it, so it can be applied once per body.
     */
    override fun apply(t: ResponseBody): String = t.string()
}
