/*
 * Supplies the given activity's own viewModelStore as a zero-argument function, so view models
 * requested through it are kept in that activity's store.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import kotlin.jvm.internal.Lambda

class SpecialViewModelsStoreProducer(val thisViewModels: ComponentActivity, ) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    public override fun invoke(): ViewModelStore {
        // When PatchProxy reports the call supported, its result is used as the store instead.
        val result: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 36690, arrayOf<Class<*>>(), ViewModelStore::class.java)
        if (result.isSupported) {
            return result.result as ViewModelStore
        }
        return thisViewModels.viewModelStore
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
