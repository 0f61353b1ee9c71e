/*
 * Holds the Flutter route path for the mini program center.
 */
package com.elneren.xiaoheihe.okflutter

/**
 * description: flutter 路由常量
 */
class FlutterRouterConst {
    companion object {
        @JvmStatic
        val ADDR_HBMiniProgramCenter: String = "/flutter/miniprogram_center"
    }
}
