/*
 * Describes popup and toast requests as a sealed hierarchy of three data classes that share popid,
 * biz and instantShow, plus mutable scheduling fields that are set after construction. Ordering
 * uses priority alone, so sorting a list of configs arranges them by ascending priority.
 */
package com.elneren.data.model

import com.google.gson.JsonObject
import kotlinx.coroutines.Deferred

/**
 * 各种业务期望弹出的弹窗/Toast
 * 排序方式：按优先级比较
 */
sealed class AccountPopupConfig() : Comparable<AccountPopupConfig> {
    abstract val popid: String
    abstract val biz: String
    abstract val instantShow: Boolean
    /**
     * 弹窗展示时能匹配的场景，可以同时指定 mainPage(该页面内的展示) 和 其他activity(该activity上覆盖一层弹窗的展示)
     */
    public var triggerScene: List<PageScopeContext> = emptyList()
    /**
     * Configs with equal priority compare as 0 regardless of popid, for example two configs left
     * at the default 500.
     */
    var priority = DEFAULT_PRIORITY_THRESHOLD
    var expiredTimestampMs: Long = Long.MAX_VALUE
    var coolDownMs = 0L

    /**
     * 不同弹窗本身可能因为不同的原因需要做曝光上报等操作需要保留有用的信息
     */
    var adReport: JsonObject? = null

    companion object {
        const val DEFAULT_PRIORITY_THRESHOLD: Int = 500
        const val LOCAL_POPUP_ID: String = "local_popup_id"
        const val LOCAL_POPUP_BIZ: String = "local_popup_biz"
    }

    // 协议弹窗
    public data class ProtocolPopupConfig(
        override val popid: String,
        override val biz: String,
        override val instantShow: Boolean
    ) : AccountPopupConfig() {
        /**
         * Declared in the body, so it is left out of equals, hashCode, toString and copy.
         */
        var protocol: String? = null
    }

    public data class NewComerPopupConfig(
        override val popid: String,
        override val biz: String,
        override val instantShow: Boolean
    ) : AccountPopupConfig() {
        var newComerNotifyJsonDeferred: Deferred<JsonObject?>? = null
    }

    // 普通的toast
    public data class LocalToast(
        override val popid: String = LOCAL_POPUP_ID,
        override val biz: String = LOCAL_POPUP_BIZ,
        override val instantShow: Boolean = true,
        val toast: String
    ) : AccountPopupConfig()

    /**
     * Ascending order: a config with priority 300 compared against one with 500 returns a negative
     * value.
     */
    override fun compareTo(other: AccountPopupConfig): Int = priority.compareTo(other.priority)
}
