/*
 * Holds an attributed-text model as a BaseRichModelObj: text alignment, a line count kept as a
 * string, and the top-level attrs list. Each of toString, hashCode and equals first calls the
 * Robust PatchProxy with changeQuickRedirect. A patched result is used only when the proxy reports
 * isSupported; otherwise the data-class logic written below runs.
 */
package com.elneren.data.bean.richtext

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class RichAttributeModelObj(
    // 文本局部的对齐
    var text_alignment: String?,
    // Attributed使用的行数（和text不同）
    var number_of_lines: String?,
    // attributed的顶级attrs数据
    var attrs: List<AttrObj>?
) : BaseRichModelObj() {

    override fun toString(): String {
        return PatchProxy.proxy(
            arrayOfNulls(
                0
            ), this, changeQuickRedirect, false, 3487, arrayOfNulls<Class<*>?>(0), String::class.java
        ).let {
            // A supported result is cast straight to String, so a patch for this method must
            // return that type.
            if (it.isSupported) it.result as String else
                "RichAttributeModelObj(text_alignment=$text_alignment, number_of_lines=$number_of_lines, attrs=$attrs)"
        }
    }

    override fun hashCode(): Int {
        return PatchProxy.proxy(
            arrayOfNulls(
                0
            ), this, changeQuickRedirect, false, 3488, arrayOfNulls<Class<*>?>(0), Int::class.java
        ).let {
            // Null fields count as 0, so an instance with all three fields null hashes to
            // 31*(31*0+0)+0 = 0, and one with only attrs set hashes to attrs.hashCode().
            if (it.isSupported) it.result as Int else
                31 * (31 * (text_alignment?.hashCode() ?: 0) + (number_of_lines?.hashCode() ?: 0)) + (attrs?.hashCode()
                    ?: 0)
        }
    }

    override fun equals(other: Any?): Boolean {
        return PatchProxy.proxy(
            arrayOf<Any?>(
                other
            ), this, changeQuickRedirect, false, 3489,
            arrayOf<Class<*>?>(Any::class.java), Boolean::class.java
        ).let {
            if (it.isSupported) it.result as Boolean else {
                // These returns exit equals itself, not just the let block, so identity or a type
                // mismatch skips the field checks.
                if (this === other) return true
                val obj = other as? RichAttributeModelObj ?: return false
                when {
                    text_alignment != obj.text_alignment -> false
                    number_of_lines != obj.number_of_lines -> false
                    attrs != obj.attrs -> false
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
