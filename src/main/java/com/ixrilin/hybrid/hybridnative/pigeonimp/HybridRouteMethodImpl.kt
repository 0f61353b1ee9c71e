/*
 * Routes Dart navigation calls to host actions held by FlutterHelper.
 */
package com.ixrilin.hybrid.hybridnative.pigeonimp

import com.ixrilin.hybrid.hybridnative.FlutterHelper
import com.ixrilin.hybrid.pigeon.IHybridRoute

/**
 *
 * 用于处理Dart路由跳转
 *
 */
class HybridRouteMethodImpl : IHybridRoute.HostRouterMethod {
    /**
     * This is captured at construction, so a later reassignment on FlutterHelper does not reach
     * this instance.
     */
    var routeAction: (String, String) -> Unit = FlutterHelper.instance.routeAction

    override fun to(param: IHybridRoute.HybridRouteInfo) {
        // A null url skips routing.
        param.url?.run {
            routeAction(this, param.paramJson)
        }
    }

    override fun bringToFront(url: String, engineID: String) {
        FlutterHelper.instance.bringToFront(url, engineID)
    }
}
