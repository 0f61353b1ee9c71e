/*
 * Wraps an activity as a no-argument function that returns its ViewModelStore. The store is read
 * at each invoke, so ViewModels live in the store owned by that activity.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(
    ): ViewModelStore {
        var patch_sf = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 36302, arrayOf<Class<*>>(), ViewModelStore::class.java)
        if(patch_sf.isSupported){
            // A supported PatchProxy result takes the place of the activity's own store.
            return patch_sf.result as ViewModelStore
        }
        return activity.viewModelStore
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
