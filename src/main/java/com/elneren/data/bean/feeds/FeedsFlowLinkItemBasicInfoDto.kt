/*
 * Basic info for one link, read from JSON through Gson, with the has_video, link_id, link_style
 * and link_tag keys mapped onto camel-case properties. All four values are non-null strings,
 * including the flag and the id. equals, hashCode and toString first try PatchProxy with the
 * shared changeQuickRedirect, and fall back to comparing, hashing or printing all four fields.
 */
package com.elneren.data.bean.feeds

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * Because of SerializedName, renaming a Kotlin property leaves the JSON key unchanged, while
 * changing the annotation string alters what is read.
 */
data class FeedsFlowLinkItemBasicInfoDto(@SerializedName("has_video") val hasVideo: String, @SerializedName("link_id") val linkId: String, @SerializedName("link_style") val linkStyle: String, @SerializedName("link_tag") val linkTag: String) {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 3402, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is FeedsFlowLinkItemBasicInfoDto) return false
        // Two instances are equal only when all four strings match.
        if (hasVideo != other.hasVideo) return false
        if (linkId != other.linkId) return false
        if (linkStyle != other.linkStyle) return false
        if (linkTag != other.linkTag) return false
        return true
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3401, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // Field order matters: with "a", "b", "c", "d" the hash is 97*29791 + 98*961 + 99*31 + 100
        // = 2987074, and swapping two values changes it.
        var result = hasVideo.hashCode()
        result = 31 * result + linkId.hashCode()
        result = 31 * result + linkStyle.hashCode()
        result = 31 * result + linkTag.hashCode()
        return result
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3400, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "FeedsFlowLinkItemBasicInfoDto(hasVideo=$hasVideo, linkId=$linkId, linkStyle=$linkStyle, linkTag=$linkTag)"
    }
}
