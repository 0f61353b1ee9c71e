package com.elneren.xiaoheihe.base.router

import android.content.Context
import com.elneren.xiaoheihe.router.extras.putExtra

/**
 * The short forms that the click listeners call to open a link or an app page; each hands on to
 * LinkRouter.
 */
object Router {

    /** An app route ("ixrilin://app/..."), a web protocol ("ixrilin://...") or a web link; false when nothing handles it. */
    @JvmStatic
    fun openProtocol(context: Context?, protocol: String?): Boolean =
        context != null && LinkRouter.openProtocol(context, protocol)

    @JvmStatic
    fun openProtocolFromContext(context: Context?, protocol: String?): Boolean = openProtocol(context, protocol)

    @JvmStatic
    fun handleProtocol(context: Context?, protocol: String?): Boolean = openProtocol(context, protocol)

    @JvmStatic
    fun openLink(context: Context?, url: String?): Boolean = openProtocol(context, url)

    @JvmStatic
    fun openUrl(context: Context?, url: String?): Boolean = openProtocol(context, url)

    /** An app path ("/setting/push") opens its page; anything else goes through openProtocol. */
    @JvmStatic
    fun navigate(context: Context?, route: String?): Boolean =
        if (context != null && route != null && route.startsWith("/")) LinkRouter.route(context, route) == 200
        else openProtocol(context, route)

    /** The page registered for an app path, started by the caller. */
    @JvmStatic
    fun buildRequest(context: Context, path: String): Route = Route(LinkRouter.buildRequest(context, path))

    @JvmStatic
    fun route(context: Context, path: String): Route = buildRequest(context, path)

    /** Opens the page of an app path at once, each parameter a string extra. */
    @JvmStatic
    fun routeWithParams(context: Context, path: String, params: Map<String, String?>): Int {
        val route = buildRequest(context, path)
        params.forEach { (name, value) -> route.put(name, value) }
        return route.start()
    }

    /** The user's message list of a list type and message type (may be null). */
    @JvmStatic
    fun routeMessageType(context: Context, listType: String?, messageType: String?): Route =
        Route(LinkRouter.userMessageList(context, listType, messageType))

    /** A user's home page; the Steam id may be null. */
    @JvmStatic
    @JvmOverloads
    fun toUserHome(context: Context, userId: String?, steamId: String? = null): Route =
        Route(LinkRouter.toUserProfile(context, userId, steamId))

    @JvmStatic
    fun userHomePage(context: Context, userId: String?, steamId: String?): Route = toUserHome(context, userId, steamId)

    @JvmStatic
    fun buildUserProfileRoute(context: Context, userId: String?, steamId: String?): Route = toUserHome(context, userId, steamId)

    /** A request from the context alone, with no path: starting it opens nothing. */
    @JvmStatic
    fun forContext(context: Context): Route = Route(LinkRouter.buildRequest(context, ""))

    /** A request that its caller fills and starts. */
    class Route(val request: LinkRouter.Request) {
        fun put(name: String, value: String?): Route = apply { request.putExtra(name, value) }

        fun putParam(name: String, value: String?): Route = put(name, value)

        fun putBoolean(name: String, value: Boolean): Route = apply { request.putExtra(name, value) }

        fun setRequestCode(code: Int): Route = apply { request.setRequestCode(code) }

        /** 200 once the page is started, 404 when no page has the path. */
        fun start(): Int = request.start()

        fun navigate(): Int = start()
    }
}
