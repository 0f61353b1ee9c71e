/*
 * Carries a user star and a user label as a Java-serializable pair. Each of toString, hashCode and
 * equals first calls PatchProxy with the shared changeQuickRedirect. If the proxy reports
 * isSupported, its result is returned; otherwise the method works from both fields.
 */
package com.elneren.data.bean.game

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.Serializable

data class PostMultiDimensionObj(
    var user_star: String?,
    var user_label: String?
) : Serializable {
    companion object {
        /**
         * Static via JvmField and null unless assigned, so it applies to every instance at once.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        var str = "PostMultiDimensionObj(user_star=" + this.user_star + ", user_label="
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3443, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) return result.result as String
        return str + this.user_label + ")"
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3444, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) return (result.result as Int)
        val star = this.user_star
        var ret = 0
        // The hash is star hash times 31 plus label hash, null counting as 0, e.g. a null star
        // with label hash 7 gives 7.
        var ret1 = if (star != null) star.hashCode() else 0
        val label = this.user_label
        if (label != null) ret = label.hashCode()
        return (ret1 * 31 + ret)
    }

    override fun equals(obj: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(obj), this, changeQuickRedirect, false, 3445, arrayOf<Class<*>>(Any::class.java), Boolean::class.java)
        if (result.isSupported) return (result.result as Boolean)
        if (this === obj) return true
        if (obj !is PostMultiDimensionObj) return false
        val other = obj
        return when {
            // True only when both fields are equal; a differing star yields false without
            // comparing labels.
            if (this.user_star != other.user_star) false else this.user_label == other.user_label -> true
            else -> false
        }
    }
}
