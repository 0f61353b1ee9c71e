package com.elneren.xiaoheihe.service

import android.widget.ImageView

/**
 * 弹窗事件日志开关
 **/
interface IDialogEventLogSwitcher {
    /**
     * 初始化日志开关视图
     */
    fun initSwitchView(iv_switch: ImageView)
}
