/*
 * Holds three nullable display settings for a news content view, all kept as strings, and
 * compares, hashes and prints instances by those three fields. Each of equals, hashCode and
 * toString first asks PatchProxy, passing the shared changeQuickRedirect, whether a patched result
 * is available, and returns it when isSupported is true. Only otherwise does the field-by-field
 * logic below run. Serializable lets instances go through Java object serialization.
 */
package com.elneren.data.bean.feeds

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.Serializable

data class ContentViewNewsConfig(var img_width_expression: String?, var img_height_expression: String?, var title_lines: String?) : Serializable {
    companion object {
        /**
         * Null by default and shared by every instance, because it sits on the companion; every
         * PatchProxy call in this class reads it.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 3387, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is ContentViewNewsConfig) return false
        // Kotlin's != calls equals and handles null, so two null expressions count as equal and a
        // null never equals a non-null value.
        if (img_width_expression != other.img_width_expression) return false
        if (img_height_expression != other.img_height_expression) return false
        if (title_lines != other.title_lines) return false
        return true
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3386, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // A null field contributes 0; for example width "a" (hash 97) with the other two null
        // gives 97*31*31 = 93217.
        var result = img_width_expression?.hashCode() ?: 0
        result = 31 * result + (img_height_expression?.hashCode() ?: 0)
        result = 31 * result + (title_lines?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3385, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "ContentViewNewsConfig(img_width_expression=$img_width_expression, img_height_expression=$img_height_expression, title_lines=$title_lines)"
    }
}
