/*
 * Describes a stack layout node: alignment, axis, width and spacing as strings, plus a list of
 * BaseRichModelObj children. Because the class itself extends BaseRichModelObj, stacks can nest.
 * toString, hashCode and equals go through the same Robust patch hook first, then fall back to
 * field-by-field data-class behaviour.
 */
package com.elneren.data.bean.richtext

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class RichStackModelObj(
    // 对齐
    var alignment: String?,
    // 排列
    var axis: String?,
    var width: String?,
    // 组件模型
    var models: List<BaseRichModelObj>?,
    // 组件间距
    var space: String?
) : BaseRichModelObj() {

    override fun toString(): String {
        return PatchProxy.proxy(
            arrayOfNulls(
                0
            ), this, changeQuickRedirect, false, 3492, arrayOfNulls<Class<*>?>(0), String::class.java
        ).let {
            if (it.isSupported) it.result as String else
                "RichStackModelObj(alignment=$alignment, axis=$axis, width=$width, models=$models, space=$space)"
        }
    }

    override fun hashCode(): Int {
        return PatchProxy.proxy(
            arrayOfNulls(
                0
            ), this, changeQuickRedirect, false, 3493, arrayOfNulls<Class<*>?>(0), Int::class.java
        ).let {
            // Fields fold in declaration order with factor 31, and null counts as 0. With only
            // axis set to a string hashing to h, the result is 31*31*31*h = 29791*h, which wraps
            // on Int overflow.
            if (it.isSupported) it.result as Int else
                31 * (31 * (31 * (31 * (alignment?.hashCode() ?: 0) + (axis?.hashCode() ?: 0)) + (width?.hashCode()
                    ?: 0)) + (models?.hashCode() ?: 0)) + (space?.hashCode() ?: 0)
        }
    }

    override fun equals(other: Any?): Boolean {
        return PatchProxy.proxy(
            arrayOf<Any?>(
                other
            ), this, changeQuickRedirect, false, 3494,
            arrayOf<Class<*>?>(Any::class.java), Boolean::class.java
        ).let {
            if (it.isSupported) it.result as Boolean else {
                if (this === other) return true
                val obj = other as? RichStackModelObj ?: return false
                when {
                    alignment != obj.alignment -> false
                    axis != obj.axis -> false
                    width != obj.width -> false
                    // models uses List equality, element by element, so child stacks are compared
                    // by recursing into their own equals.
                    models != obj.models -> false
                    space != obj.space -> false
                    else -> true
                }
            }
        }
    }

    companion object {
        /**
         * JvmField exposes this as a plain static field, so it can be assigned from Java. While it
         * is null, the proxy reports no support and every override takes its fallback path.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
