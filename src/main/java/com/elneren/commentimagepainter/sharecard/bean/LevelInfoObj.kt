/*
 * Holds one nullable level number as a serializable value, with equality, hashing and text written
 * out by hand from that single field. Each of the three overrides first hands the call to Robust's
 * PatchProxy. It returns the patched result when the proxy reports it as supported, and otherwise
 * runs its own body.
 */
package com.elneren.commentimagepainter.sharecard.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

data class LevelInfoObj(
    var level: Int?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        val  patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(other), this, changeQuickRedirect, false, 1327,
            arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is LevelInfoObj) return false

        // Equality rests on level alone: two objects with null level are equal, and != compares
        // the boxed Ints by value.
        if (level != other.level) return false

        return true
    }

    override fun hashCode(): Int {
        val  patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 1326,
            arrayOf<Class<*>>(), Int::class.javaPrimitiveType
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // This matches equals. A null level hashes to 0, and level 7 hashes to 7. Level 0 also
        // hashes to 0, but equals still tells it apart from null.
        return level?.hashCode() ?: 0
    }

    override fun toString(): String {
        val  patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 1325,
            arrayOf<Class<*>>(), String::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "LevelInfoObj(level=$level)"
    }

    companion object {
        /**
         * This stays null unless a patch sets it. JvmField makes it a plain static field, which
         * each method passes to PatchProxy.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
