/*
 * Rewrites only a link config's pin setting, leaving the other fields as they were through copy.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.elneren.data.model.community.LinkContentConfigModel
import com.elneren.data.model.community.PinPostSettings

internal class TopStatusUpdater(
    private val needCancelTopLink: Boolean
) : Function1<LinkContentConfigModel, LinkContentConfigModel> {
    override fun invoke(config: LinkContentConfigModel): LinkContentConfigModel {
        // A true flag yields NOT_PINNED and false yields HAS_PINNED, whatever the config held
        // before.
        return config.copy(
            pinPostSettings = if (needCancelTopLink) {
                PinPostSettings.NOT_PINNED
            } else {
                PinPostSettings.HAS_PINNED
            }
        )
    }
}
