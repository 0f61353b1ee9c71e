/*
 * Holds a guide card's fields as read by Gson, with equals, hashCode and toString written out
 * field by field. Each of the three overrides first asks Robust's PatchProxy and returns a
 * supported patch's result. Otherwise it compares, hashes or prints all five properties in
 * declaration order.
 */
package com.elneren.data.model

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * description also accepts the JSON key desc, and protocol also accepts prot. Every property may
 * be null.
 */
data class PostGuideCardModel(
    @SerializedName("icon")
    val icon: String? = null,

    @SerializedName("text")
    val text: String? = null,

    @SerializedName(value = "description", alternate = ["desc"])
    val description: String? = null,

    @SerializedName(value = "protocol", alternate = ["prot"])
    val protocol: String? = null,

    @SerializedName("first_appear_protocol")
    val firstAppearProtocol: String? = null

) {
    /**
     * Must stay consistent with hashCode: a property added here must also be added there, or equal
     * cards could hash differently.
     */
    override fun equals(other: Any?): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 3711, arrayOf<Class<*>>(Any::class.java), Boolean::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }

        if (this === other) return true
        // Any other type, null included, is unequal.
        if (other !is PostGuideCardModel) return false

        if (icon != other.icon) return false
        if (text != other.text) return false
        if (description != other.description) return false
        if (protocol != other.protocol) return false
        if (firstAppearProtocol != other.firstAppearProtocol) return false

        return true
    }


    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3710, arrayOf<Class<*>>(), Int::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // A null property contributes 0, and each step multiplies by 31 and adds the next hash,
        // wrapping on Int overflow. An all-null card hashes to 0.
        var result = icon?.hashCode() ?: 0
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (protocol?.hashCode() ?: 0)
        result = 31 * result + (firstAppearProtocol?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3709, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // Null properties print as the text null.
        return "PostGuideCardModel(icon=$icon, text=$text, description=$description, protocol=$protocol, firstAppearProtocol=$firstAppearProtocol)"
    }

    companion object {
        /**
         * One hook shared by all cards and read by the three overrides.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
