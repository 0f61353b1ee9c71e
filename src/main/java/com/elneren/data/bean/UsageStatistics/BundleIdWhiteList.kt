/*
 * Holds two nullable lists of strings and a nullable version string as one Serializable value.
 * equals, hashCode and toString first defer to PatchProxy through the shared changeQuickRedirect.
 * They fall back to field-by-field logic only when the proxy result is not supported.
 */
package com.elneren.data.bean.UsageStatistics

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.io.Serializable

data class BundleIdWhiteList(
    var append_bundle_ids: List<String>?,
    var remove_bundle_ids: List<String>?,
    var version: String?
) : Serializable
{
    companion object
    {
        // Set by the Robust patch loader to redirect methods to a hotfix
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean
    {
        PatchProxy.proxy(
            arrayOf<Any?>(other), this, changeQuickRedirect, false, 3086,
            arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType
        ).let()
        {
            if (it.isSupported)
            {
                return it.result as Boolean
            }
        }
        if (this === other) return true
        if (other !is BundleIdWhiteList) return false

        // List equality depends on order, so the same strings in a different order make the
        // objects unequal.
        if (append_bundle_ids != other.append_bundle_ids) return false
        if (remove_bundle_ids != other.remove_bundle_ids) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int
    {
        PatchProxy.proxy(
            arrayOf(), this, changeQuickRedirect, false, 3085,
            arrayOf(), Int::class.javaPrimitiveType
        ).let()
        {
            if (it.isSupported)
            {
                return it.result as Int
            }
        }
        // Worked example: both lists null and version "a" give 0, then 31*0+0=0, then 31*0+97=97.
        var result = append_bundle_ids?.hashCode() ?: 0
        result = 31 * result + (remove_bundle_ids?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String
    {
        PatchProxy.proxy(
            arrayOf(), this, changeQuickRedirect, false, 3084,
            arrayOf(), String::class.java
        ).let()
        {
            if (it.isSupported)
            {
                return it.result as String
            }
        }
        // Each list prints through its own toString, so a null list shows as null and an empty one
        // as [].
        return "BundleIdWhiteList(append_bundle_ids=$append_bundle_ids, remove_bundle_ids=$remove_bundle_ids, version=$version)"
    }


}
