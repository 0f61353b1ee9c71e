/*
 * Groups three nullable Long values, start_time, end_time and total, into one Serializable value
 * compared on all three. Each override tries PatchProxy with changeQuickRedirect first and keeps
 * its own result only when the proxy does not report isSupported.
 */
package com.elneren.data.bean.UsageStatistics

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.io.Serializable

data class DetailTotalUsageTimeObj(
    var start_time: Long?,
    var end_time: Long?,
    var total: Long?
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
            arrayOf<Any?>(other), this, changeQuickRedirect, false, 3091,
            arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType
        ).let()
        {
            if (it.isSupported)
            {
                return it.result as Boolean
            }
        }
        if (this === other) return true
        if (other !is DetailTotalUsageTimeObj) return false

        // The three values are compared independently, and nothing checks how total relates to
        // start_time or end_time.
        if (start_time != other.start_time) return false
        if (end_time != other.end_time) return false
        if (total != other.total) return false

        return true
    }

    // All fields are var, so changing one after the object is stored in a hash-based collection
    // changes hashCode and can leave the entry impossible to find.
    override fun hashCode(): Int
    {
        PatchProxy.proxy(
            arrayOf(), this, changeQuickRedirect, false, 3090,
            arrayOf(), Int::class.javaPrimitiveType
        ).let()
        {
            if (it.isSupported)
            {
                return it.result as Int
            }
        }
        // With start_time=1, end_time=2 and total=3, each Long hashes to its own value, giving 1,
        // then 31*1+2=33, then 31*33+3=1026.
        var result = start_time?.hashCode() ?: 0
        result = 31 * result + (end_time?.hashCode() ?: 0)
        result = 31 * result + (total?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String
    {
        PatchProxy.proxy(
            arrayOf(), this, changeQuickRedirect, false, 3089,
            arrayOf(), String::class.java
        ).let()
        {
            if (it.isSupported)
            {
                return it.result as String
            }
        }
        return "DetailTotalUsageTimeObj(start_time=$start_time, end_time=$end_time, total=$total)"
    }


}
