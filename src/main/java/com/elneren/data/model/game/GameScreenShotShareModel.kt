/*
 * Groups screenshot content, screenshot config and a listener into one IShareModel, and each of
 * the three may be null.
 */
package com.elneren.data.model.game

import com.elneren.data.model.share.IShareListener
import com.elneren.data.model.share.IShareModel

data class GameScreenShotShareModel(
    override val shareContent: GameScreenShotContentModel?,
    override val shareConfig: GameScreenShotConfigModel?,
    override val shareListener: IShareListener?
): IShareModel
