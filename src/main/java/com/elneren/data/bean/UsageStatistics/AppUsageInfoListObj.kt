/*
 * Holds a nullable list of AppUsageInfoObj entries as one Serializable value whose equality, hash
 * and text form depend only on that list. Each override first passes its call to PatchProxy with
 * the shared changeQuickRedirect, and returns the proxy's result only when that result reports
 * isSupported.
 */
package com.elneren.data.bean.UsageStatistics

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.io.Serializable

data class AppUsageInfoListObj(
    var usageInfoList: List<AppUsageInfoObj>?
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
            arrayOf<Any?>(other), this, changeQuickRedirect, false, 3076,
            arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType
        ).let()
        {
            if (it.isSupported)
            {
                return it.result as Boolean
            }
        }
        if (this === other) return true
        if (other !is AppUsageInfoListObj) return false

        // List equality compares elements in order through AppUsageInfoObj.equals. A null list
        // equals only another null list, never an empty one.
        if (usageInfoList != other.usageInfoList) return false

        return true
    }

    override fun hashCode(): Int
    {
        PatchProxy.proxy(
            arrayOf(), this, changeQuickRedirect, false, 3075,
            arrayOf(), Int::class.javaPrimitiveType
        ).let()
        {
            if (it.isSupported)
            {
                return it.result as Int
            }
        }
        // A null list hashes to 0, while an empty list hashes to 1 under the List contract, so
        // hashing keeps the two apart just as equals does.
        return usageInfoList?.hashCode() ?: 0
    }

    override fun toString(): String
    {
        PatchProxy.proxy(
            arrayOf(), this, changeQuickRedirect, false, 3074,
            arrayOf(), String::class.java
        ).let()
        {
            if (it.isSupported)
            {
                return it.result as String
            }
        }
        return "AppUsageInfoListObj(usageInfoList=$usageInfoList)"
    }


}
