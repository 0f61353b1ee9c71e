package com.elneren.xiaoheihe.okflutter

/**
 * FLUTTER混合栈 路由管理者
 *
 */
class OkFlutterRouteStackManager {
}
