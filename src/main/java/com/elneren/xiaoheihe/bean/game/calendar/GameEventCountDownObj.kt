/*
 * Holds nullable desc, start_timestamp and event_id strings as a serializable data class.
 */
package com.elneren.xiaoheihe.bean.game.calendar

import java.io.Serializable

data class GameEventCountDownObj(
        var desc: String?,
        var start_timestamp: String?,
        var event_id: String?
) : Serializable
