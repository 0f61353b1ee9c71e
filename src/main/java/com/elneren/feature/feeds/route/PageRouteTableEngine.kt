package com.elneren.feature.feeds.route

import android.content.Context
import android.content.Intent
import com.elneren.data.model.feeds.LinkFeedsFlowItemModel
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper
import javax.inject.Inject

/** A page that a feed item leads to. */
sealed interface FeedsRoute {
    data class Link(val link: LinkFeedsFlowItemModel) : FeedsRoute

    data class UserHome(val userId: String) : FeedsRoute

    data object Login : FeedsRoute
}

/** Opens the page of a route: a post by its own protocol or its id, a user's home, the login. */
class PageRouteTableEngine @Inject constructor() {
    fun navigate(context: Context, route: FeedsRoute) {
        when (route) {
            is FeedsRoute.Link -> {
                val link = route.link
                if (link.protocol.isNullOrEmpty() || !LinkRouter.openProtocol(context, link.protocol)) {
                    BBSLinkHelper.openLink(context, link.hSrc, link.linkId.toString(), null, if (link.hasVideo()) "1" else "0", null)
                }
            }
            is FeedsRoute.UserHome -> LinkRouter.toUserProfile(context, route.userId, null).start()
            FeedsRoute.Login -> context.startActivity(Intent(context, RegisterOrLoginActivityV2::class.java))
        }
    }
}
