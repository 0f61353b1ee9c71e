/*
 * Supplies the JVM name of the inlined view model class as a string, the same key
 * FragmentViewModelFactory passes to Mavericks, unless PatchProxy answers first.
 */
package com.elneren.feature.feeds

import kotlin.reflect.KClass
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ViewModelClassNameProvider(private val inlinedViewModelClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            9586,
            arrayOf<Class<*>>(),
            String::class.java
        )
        // A supported proxy result must be a String, or the cast throws.
        return if (result.isSupported) result.result as String else inlinedViewModelClass.java.name
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
