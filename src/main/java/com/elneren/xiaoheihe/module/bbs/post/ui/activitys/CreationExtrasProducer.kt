/*
 * Supplies the CreationExtras used when a ViewModel is built for a ComponentActivity. A producer
 * passed by the caller takes precedence, and the activity's default extras fill in otherwise.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class CreationExtrasProducer(private val extrasProducer: (() -> CreationExtras?)?, private val activity: ComponentActivity) :
    () -> CreationExtras {
    override fun invoke(
    ): CreationExtras {
        var patch_sf = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 36304, arrayOf<Class<*>>(), CreationExtras::class.java)
        if(patch_sf.isSupported){
            return patch_sf.result as CreationExtras
        }
        // Falls back to the activity defaults both when no producer was passed and when the
        // producer itself returns null.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
