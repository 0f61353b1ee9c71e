/*
 * Holds a chat group's id, name and avatar as a serializable value with hand-written equals and
 * hashCode. Each override first asks Robust's PatchProxy, through changeQuickRedirect, whether a
 * replacement applies, and if not, compares or hashes the three nullable fields.
 */
package com.elneren.xiaoheihe.bean.bbs

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.Serializable

data class ChatGroupCardObj(var chat_group_id: String?, var chat_group_name: String?, var chat_group_avatar: String?): Serializable {

    companion object {
        /**
         * Stays null unless assigned from outside; equals and hashCode pass it to PatchProxy on
         * every call.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 20489, arrayOf<Class<*>>(Any::class.java), Boolean::class.java)
        if (patchResult.isSupported) return patchResult.result as Boolean
        if (this === other) return true
        if (other !is ChatGroupCardObj) return false

        if (chat_group_id != other.chat_group_id) return false
        if (chat_group_name != other.chat_group_name) return false
        if (chat_group_avatar != other.chat_group_avatar) return false

        return true
    }

    override fun hashCode(): Int {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 20488, arrayOf<Class<*>>(), Int::class.java)
        if (patchResult.isSupported) return patchResult.result as Int
        // Null fields count as 0; e.g. with only an id whose hash is 5, the result is
        // 31*(31*5+0)+0 = 4805.
        var result = chat_group_id?.hashCode() ?: 0
        result = 31 * result + (chat_group_name?.hashCode() ?: 0)
        result = 31 * result + (chat_group_avatar?.hashCode() ?: 0)
        return result
    }
}
