/*
 * Holds a game comment count, two nullable strings and a score; Gson fills the first three from
 * the named JSON keys and the score from its own property name. Before running its own
 * field-by-field logic, each of toString, hashCode and equals calls PatchProxy with the shared
 * changeQuickRedirect. When the proxy reports isSupported, that method returns the proxy's result
 * instead.
 */
package com.elneren.data.bean.game

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

data class GameCommentShareDto(
    @field: SerializedName("game_comment_num")
    var gameCommentNum: Int = 0,

    @field: SerializedName("ixrilin_download")
    var ixrilinDownload: String? = null,

    @field: SerializedName("play_state")
    var playState: String? = null,

    var score: Int = 0
) {
    companion object {
        /**
         * With JvmField this is a plain static field shared by every instance, so setting it
         * affects all later calls on all objects.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        // The prefix is built before the proxy check and is thrown away when a proxied result is
        // returned.
        var str = "GameCommentShareDto(gameCommentNum=" + this.gameCommentNum + ", ixrilinDownload="
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3431, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) return result.result as String
        return str + this.ixrilinDownload + ", playState=" + this.playState + ", score=" + this.score + ")"
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3432, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) return (result.result as Int)
        // Fields fold in declaration order with multiplier 31 and null strings count as 0, e.g.
        // count 2, both strings null, score 5 gives ((2*31)*31)*31+5 = 59587.
        var ret = this.gameCommentNum * 31
        val download = this.ixrilinDownload
        ret = (ret + (download?.hashCode() ?: 0)) * 31
        val state = this.playState
        ret = (ret + (state?.hashCode() ?: 0)) * 31
        return ret + this.score
    }

    override fun equals(obj: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(obj), this, changeQuickRedirect, false, 3433, arrayOf<Class<*>>(Any::class.java), Boolean::class.java)
        if (result.isSupported) return (result.result as Boolean)
        if (this === obj) return true
        if (obj !is GameCommentShareDto) return false
        val other = obj
        return when {
            // Checks stop at the first differing field; strings compare by value, so two nulls
            // match.
            this.gameCommentNum != other.gameCommentNum -> false
            this.ixrilinDownload != other.ixrilinDownload -> false
            this.playState != other.playState -> false
            this.score != other.score -> false
            else -> true
        }
    }
}
