/*
 * Fixed set of player states, each a singleton with a code that is a distinct single bit, from 0x2
 * up to 0x800.
 */
package com.torridor.video.core.infomation

/**
 * Since each code is its own bit, codes can be OR-ed into a mask and tested with AND; IDLE with
 * PAUSED gives 0x82.
 */
sealed class PlayerState(val code: Int) {
    object IDLE : PlayerState(0x00000002)
    object INITIALIZED : PlayerState(0x00000004)
    object PREPARING : PlayerState(0x00000008)
    object PREPARED : PlayerState(0x00000010)
    object STARTED : PlayerState(0x00000020)
    object CACHING : PlayerState(0x00000040)
    object PAUSED : PlayerState(0x00000080)
    object STOPPED : PlayerState(0x00000100)
    object COMPLETED : PlayerState(0x00000200)
    object ERROR : PlayerState(0x00000400)
    object END : PlayerState(0x00000800)
}
