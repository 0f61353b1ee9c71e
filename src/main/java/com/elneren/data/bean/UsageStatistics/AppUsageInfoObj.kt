/*
 * Carries one usage record as a Serializable element of AppUsageInfoListObj: a nullable bundle_id
 * string and six nullable Long values. Each override asks PatchProxy first and uses its result
 * only when isSupported is true. Otherwise equals, hashCode and toString walk the seven fields in
 * declaration order, so a new field has to be added to all three.
 */
package com.elneren.data.bean.UsageStatistics

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.io.Serializable

data class AppUsageInfoObj(
    var bundle_id: String?,
    var _tenDaysUseTime: Long?,
    var _todayUseTime: Long?,
    var _twoWeeksUseTime: Long?,
    var _beginningTime: Long?,
    var last_played: Long?,
    var _foregroundTime: Long?
) : Serializable
{
    // The @JvmField in the companion makes changeQuickRedirect a static field of the outer class.
    // It is therefore shared by every instance and skipped by Java serialization.
    companion object
    {
        // Set by the Robust patch loader to redirect methods to a hotfix
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean
    {
        PatchProxy.proxy(
            arrayOf<Any?>(other), this, changeQuickRedirect, false, 3081,
            arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType
        ).let()
        {
            if (it.isSupported)
            {
                return it.result as Boolean
            }
        }
        if (this === other) return true
        if (other !is AppUsageInfoObj) return false

        // Each != calls equals on the boxed values. Two Longs match by numeric value and two nulls
        // match, but a null never matches a value.
        if (bundle_id != other.bundle_id) return false
        if (_tenDaysUseTime != other._tenDaysUseTime) return false
        if (_todayUseTime != other._todayUseTime) return false
        if (_twoWeeksUseTime != other._twoWeeksUseTime) return false
        if (_beginningTime != other._beginningTime) return false
        if (last_played != other.last_played) return false
        if (_foregroundTime != other._foregroundTime) return false

        return true
    }

    override fun hashCode(): Int
    {
        PatchProxy.proxy(
            arrayOf(), this, changeQuickRedirect, false, 3080,
            arrayOf(), Int::class.javaPrimitiveType
        ).let()
        {
            if (it.isSupported)
            {
                return it.result as Int
            }
        }
        // Starts from the bundle_id hash (0 for null) and folds in each later field as
        // 31*result+hash in Int arithmetic, which wraps silently on overflow. For example, seven
        // null fields give 0.
        var result = bundle_id?.hashCode() ?: 0
        result = 31 * result + (_tenDaysUseTime?.hashCode() ?: 0)
        result = 31 * result + (_todayUseTime?.hashCode() ?: 0)
        result = 31 * result + (_twoWeeksUseTime?.hashCode() ?: 0)
        result = 31 * result + (_beginningTime?.hashCode() ?: 0)
        result = 31 * result + (last_played?.hashCode() ?: 0)
        result = 31 * result + (_foregroundTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String
    {
        PatchProxy.proxy(
            arrayOf(), this, changeQuickRedirect, false, 3079,
            arrayOf(), String::class.java
        ).let()
        {
            if (it.isSupported)
            {
                return it.result as String
            }
        }
        return "AppUsageInfoObj(bundle_id=$bundle_id, _tenDaysUseTime=$_tenDaysUseTime, _todayUseTime=$_todayUseTime, _twoWeeksUseTime=$_twoWeeksUseTime, _beginningTime=$_beginningTime, last_played=$last_played, _foregroundTime=$_foregroundTime)"
    }


}
