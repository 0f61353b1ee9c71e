/*
 * Event kinds, each with an integer code; Timeout and Retry take the negative codes.
 */
package com.torridor.video.core.infomation

enum class Operation(val code: Int) {
    Timeout(-2),
    Retry(-1),
    Unknown(0),
    StartBuffering(1),
    EndBuffering(2),
    StartRendering(3),
    OrientationChange(4)
}
