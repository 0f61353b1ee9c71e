package com.elneren.xiaoheihe.module.bbs.video

import com.elneren.hbcommon.network.NetworkCallback
import com.elneren.xiaoheihe.bean.Result

/**
 * 不做额外处理的网络回调。
 */
class ReportResultCallback : NetworkCallback<Result<*>>()
