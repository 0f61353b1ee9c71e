/*
 * Supplies CreationExtras for view model creation as a zero-argument function. It returns the
 * extras from the optional extrasProducer when that yields non-null, and otherwise the activity's
 * defaultViewModelCreationExtras.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import kotlin.jvm.internal.Lambda

class SpecialViewModelsExtrasProducer(val extrasProducer: Function0<CreationExtras>?, val thisViewModels: ComponentActivity, ) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    public override fun invoke(): CreationExtras {
        // When PatchProxy reports the call supported, its result is returned as the extras
        // instead.
        val result: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 36692, arrayOf<Class<*>>(), CreationExtras::class.java)
        if (result.isSupported) {
            return result.result as CreationExtras
        }
        // A null producer and a producer that returns null both fall through to the activity
        // default.
        val creationExtras: CreationExtras? = extrasProducer?.invoke()
        if (creationExtras != null) {
            return creationExtras
        }
        return thisViewModels.defaultViewModelCreationExtras
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
