/*
 * Share payload for a game review post. It implements IShareModel by overriding the share content
 * and config, and both are nullable values that default to null.
 */
package com.elneren.data.model.game

import com.elneren.data.model.share.IShareConfigModel
import com.elneren.data.model.share.IShareModel
import com.meituan.robust.ChangeQuickRedirect

data class GameReviewPostShareModel(
    override val shareContent: GameReviewShareContentModel? = null,
    override val shareConfig: IShareConfigModel? = null
) : IShareModel {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
