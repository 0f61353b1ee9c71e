/*
 * Converts a server popup DTO into a typed AccountPopupConfig. Trigger scenes become page scope
 * contexts, priority, cool-down and expiry strings are parsed with times scaled from seconds to
 * milliseconds, and the type string picks the config subclass.
 */
@file:JvmName("AccountPopupV2DtoKt")

package com.elneren.data.bean.popup

import com.elneren.data.model.AccountPopupConfig
import com.elneren.data.model.PageScopeContext
import com.elneren.xiaoheihe.utils.NumberUtils

const val TYPE_NEWCOMER = "newcomer"
const val TYPE_PROTOCOL = "protocol"

/**
 * 转换为弹窗配置，未知类型返回 null
 */
fun AccountPopupV2Dto.mapToAccountPopupConfig(
    isFromWeb: Boolean = false
): AccountPopupConfig? {
    // A null trigger_scene gives an empty list, and entries whose path is null or empty are
    // dropped by mapNotNull.
    val scopeContextList = this.trigger_scene?.mapNotNull { context ->
        when {
            "home" == context?.path -> {
                // The literal path "home" maps to the main page scope, and its params are ignored.
                PageScopeContext.MainPageScopeContext()
            }

            !context?.path.isNullOrEmpty() -> {
                PageScopeContext.RoutePathPageScopeContext(context?.path!!, context.params)
            }

            else -> null
        }
    } ?: emptyList()
    val priority = NumberUtils.parseInt(this.priority)
    // Converts seconds to milliseconds: "30" becomes 30000, and the Long literal makes the product
    // a Long.
    val coolDownMs = NumberUtils.parseInt(cool_down) * 1_000L
    val expiredTimeMs = NumberUtils.parseLong(expired) * 1_000L

    // A null or unknown type makes the whole mapping return null.
    return when (type) {
        TYPE_PROTOCOL -> {
            AccountPopupConfig.ProtocolPopupConfig(popid, biz, isFromWeb).apply {
                this.priority = priority
                triggerScene = scopeContextList
                this.coolDownMs = coolDownMs
                this.expiredTimestampMs = expiredTimeMs
                this.adReport = ad_report
                this.protocol = trigger_protocol
            }
        }

        // Sets the same fields as the protocol case, except that protocol is left unset.
        TYPE_NEWCOMER -> {
            AccountPopupConfig.NewComerPopupConfig(popid, biz, isFromWeb).apply {
                this.priority = priority
                triggerScene = scopeContextList
                this.coolDownMs = coolDownMs
                this.expiredTimestampMs = expiredTimeMs
                this.adReport = ad_report
            }
        }

        else -> null
    }
}
