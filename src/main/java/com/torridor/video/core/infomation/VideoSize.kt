/*
 * Serializable integer width and height, both zero unless given.
 */
package com.torridor.video.core.infomation

import java.io.Serializable

data class VideoSize(
    var width:Int = 0,
    var height:Int = 0
):Serializable
