/*
 * Wraps an activity as a no-argument function that returns its default ViewModelProvider.Factory,
 * so the factory is read only when invoke runs, not at construction.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class DefaultFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(
    ): ViewModelProvider.Factory {
        var patch_sf = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 36300, arrayOf<Class<*>>(), ViewModelProvider.Factory::class.java)
        // When PatchProxy reports the call as supported, its result replaces the activity factory
        // and the lookup below is skipped.
        if(patch_sf.isSupported){
            return patch_sf.result as ViewModelProvider.Factory
        }
        return activity.defaultViewModelProviderFactory
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
