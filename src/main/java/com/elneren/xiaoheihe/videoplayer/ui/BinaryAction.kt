package com.elneren.xiaoheihe.videoplayer.ui

/**
 * 为了控制 当前功能 是否 处于 打开/关闭 状态 !
 */
interface BinaryAction<T> {
    /**
     * 二元谓词成立后执行的动作
     */
    fun actionT(param: T)

    /**
     * 二元谓词不成立后执行的动作
     */
    fun actionF(param: T)
}
