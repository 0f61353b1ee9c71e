/*
 * Carries notification settings for room, channel, personal and system messages as string maps;
 * each defaults to an empty map but may be set to null.
 */
package com.elneren.data.bean.chat

import java.io.Serializable
import java.util.HashMap

class UserMessageNotifyObj(
        // 群 room 消息设置
        var room_notify_settings: Map<String, String>? = HashMap(),
        // 群 channel 消息设置
        var group_notify_settings: Map<String, String>? =HashMap(),
        // 个人群聊消息设置
        var user_notify_settings: Map<String, String>? = HashMap(),
        // 系统消息设置
        var system_notify_settings: Map<String, String>? = HashMap()
): Serializable
