/*
 * Serializable pair of integers, what and extra, both defaulting to zero.
 */
package com.torridor.video.core.infomation

import java.io.Serializable

data class PlayInfo(
    var what:Int = 0,
    var extra:Int = 0
):Serializable
