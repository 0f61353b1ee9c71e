/*
 * Result callback for a hybrid-platform font load that reports the outcome by toast; success goes
 * through onFontLoaded, and errors include the exception message.
 */
package com.elneren.xiaoheihe.module.debugsetting

import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.okflutter.pigeon.IHybridPlatform

class FontLoadCallback : IHybridPlatform.Result<ByteArray> {

    override fun success(data: ByteArray) {
       onFontLoaded(data)
    }

    fun onFontLoaded(data: ByteArray) {
        ToastUtils.show("字体加载成功")
    }

    override fun error(e: Throwable) {
        ToastUtils.show("字体加载失败 ${e.message}")
    }
}
