/*
 * Holds a tool card read by Gson from JSON, including an optional rich UI object, and defines
 * value equality, hashing and text output over all nine properties. Each override first lets
 * Robust's PatchProxy supply the result. Without a supported patch, it falls through to
 * field-by-field code in declaration order.
 */
package com.elneren.data.model

import com.google.gson.annotations.SerializedName
import com.elneren.hbuikit.bean.UiKitViewObj
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * protocol is the only constructor parameter without a default, so Kotlin callers must pass it,
 * even as null.
 */
data class ToolCardModel(
    @SerializedName("card_id")
    val cardId: String? = null,

    @SerializedName("icon")
    val icon: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("desc")
    val desc: String? = null,

    @SerializedName("image")
    val image: String? = null,

    @SerializedName("text")
    val text: String? = null,

    @SerializedName("btn")
    val btn: String? = null,

    @SerializedName("protocol")
    val protocol: String?,

    @SerializedName("rich_ui")
    val richUi: UiKitViewObj? = null

) {
    /**
     * richUi is compared through UiKitViewObj's own equals, so whether two cards with separate
     * rich UI objects match depends on that class.
     */
    override fun equals(other: Any?): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 3716, arrayOf<Class<*>>(Any::class.java), Boolean::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }

        if (this === other) return true
        // Any other type, null included, is unequal.
        if (other !is ToolCardModel) return false

        if (cardId != other.cardId) return false
        if (icon != other.icon) return false
        if (title != other.title) return false
        if (desc != other.desc) return false
        if (image != other.image) return false
        if (text != other.text) return false
        if (btn != other.btn) return false
        if (protocol != other.protocol) return false
        if (richUi != other.richUi) return false

        return true
    }


    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3715, arrayOf<Class<*>>(), Int::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // Same 31-based scheme and order as equals. A card with only cardId set hashes to
        // cardId.hashCode() times 31 to the eighth power, wrapping on Int overflow.
        var result = cardId?.hashCode() ?: 0
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (btn?.hashCode() ?: 0)
        result = 31 * result + (protocol?.hashCode() ?: 0)
        // Must use UiKitViewObj's hashCode so that cards equal under equals also hash equally.
        result = 31 * result + (richUi?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3714, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // richUi is printed through its own toString, and null properties print as null.
        return "ToolCardModel(cardId=$cardId, icon=$icon, title=$title, desc=$desc, image=$image, text=$text, btn=$btn, protocol=$protocol, richUi=$richUi)"
    }

    companion object {
        /**
         * One hook shared by all cards and read by the three overrides.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
