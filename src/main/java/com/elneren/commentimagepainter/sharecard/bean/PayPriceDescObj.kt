/*
 * Carries a price description as three optional text pieces (prefix, percent and suffix) and can
 * be serialized. equals, hashCode and toString are written out by hand over those three fields.
 * Each one first passes the call to Robust's PatchProxy, and runs its own body only when the proxy
 * result is not supported.
 */
package com.elneren.commentimagepainter.sharecard.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

data class PayPriceDescObj(
    var prefix: String?,
    var percent: String?,
    var suffix: String?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        val  patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(other), this, changeQuickRedirect, false, 1332,
            arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is PayPriceDescObj) return false

        // The fields are compared in order, and the first difference returns false. A null field
        // matches only another null.
        if (prefix != other.prefix) return false
        if (percent != other.percent) return false
        if (suffix != other.suffix) return false

        return true
    }

    override fun hashCode(): Int {
        val  patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 1331,
            arrayOf<Class<*>>(), Int::class.javaPrimitiveType
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // This folds the fields with the multiplier 31, counting a null field as 0. For example,
        // prefix null, percent "a" and suffix null give 0, then 31*0+97=97, then 31*97+0=3007.
        var result = prefix?.hashCode() ?: 0
        result = 31 * result + (percent?.hashCode() ?: 0)
        result = 31 * result + (suffix?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val  patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 1330,
            arrayOf<Class<*>>(), String::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // Null fields print as the word null.
        return "PayPriceDescObj(prefix=$prefix, percent=$percent, suffix=$suffix)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
