/*
 * Describes one share action entry: a display name, an optional resource id or image url, a
 * protocol, an icon url and tint colour, and the IAction to run. It is not part of the rich-text
 * model tree, but toString, hashCode and equals use the same Robust hook. Each passes its
 * arguments, their classes and its own method number to PatchProxy.proxy, and returns the patched
 * value only when isSupported is true.
 */
package com.elneren.data.bean.share

import com.elneren.data.model.share.IAction
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Only name and action are required; every other field defaults to null, so callers may pass just
 * those two.
 */
data class ActionObj(
    val name: String,
    val image_resource_id: Int? = null,
    val image_url: String? = null,
    val protocol: String? = null,
    val icon_url: String? = null,
    val icon_tint_color: String? = null,
    val action: IAction
) {

    override fun toString(): String {
        return PatchProxy.proxy(
            arrayOfNulls(
                0
            ), this, changeQuickRedirect, false, 3497, arrayOfNulls<Class<*>?>(0), String::class.java
        ).let {
            if (it.isSupported) it.result as String else
                "ActionObj(name=$name, image_resource_id=$image_resource_id, image_url=$image_url, protocol=$protocol, icon_url=$icon_url, icon_tint_color=$icon_tint_color, action=$action)"
        }
    }

    override fun hashCode(): Int {
        return PatchProxy.proxy(
            arrayOfNulls(
                0
            ), this, changeQuickRedirect, false, 3498, arrayOfNulls<Class<*>?>(0), Int::class.java
        ).let {
            // name and action are non-null and hashed directly, while the nullable fields count as
            // 0. With all optional fields null, the result is 31^6*name.hashCode() +
            // action.hashCode(), wrapping on overflow.
            if (it.isSupported) it.result as Int else
                31 * (31 * (31 * (31 * (31 * (31 * (name.hashCode()) + (image_resource_id?.hashCode()
                    ?: 0)) + (image_url?.hashCode() ?: 0)) + (protocol?.hashCode() ?: 0)) + (icon_url?.hashCode()
                    ?: 0)) + (icon_tint_color?.hashCode() ?: 0)) + action.hashCode()
        }
    }

    override fun equals(other: Any?): Boolean {
        // other is the single argument, declared as Any, so a patch receives the compared object.
        return PatchProxy.proxy(
            arrayOf<Any?>(
                other
            ), this, changeQuickRedirect, false, 3499,
            arrayOf<Class<*>?>(Any::class.java), Boolean::class.java
        ).let {
            if (it.isSupported) it.result as Boolean else {
                if (this === other) return true
                val obj = other as? ActionObj ?: return false
                when {
                    name != obj.name -> false
                    image_resource_id != obj.image_resource_id -> false
                    image_url != obj.image_url -> false
                    protocol != obj.protocol -> false
                    icon_url != obj.icon_url -> false
                    icon_tint_color != obj.icon_tint_color -> false
                    // action is checked last with IAction's own equals, so entries with identical
                    // display fields still differ when their actions are unequal.
                    action != obj.action -> false
                    else -> true
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
