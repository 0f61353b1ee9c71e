/*
 * Builds the image card shared for a followed moment, picked by type. Achievement moments get an
 * achievement card, and follow or purchase moments get a game card with a caption. Any other type
 * yields null. The activity comes from the manager, and the images, counts and user details come
 * from the moment.
 */
package com.elneren.xiaoheihe.accelworld

import android.view.View
import android.view.ViewGroup
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSFollowedMomentObj
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.module.account.ShareImageHelper
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.ShareViewUtil

internal class BBSShareViewProvider(
  private val type: String,
  private val moment: BBSFollowedMomentObj,
  private val manager: BBSShareDialogManager
) : ShareImageHelper.ShareViewCreator {

  override fun createView(parent: ViewGroup): View? {
    var barData: String = ""
    var text: String? = ""
    var text2 = ""
    if (type == "game_achieve") {
      val game = moment.game
      // The count is taken from achieve_count, or from achieve_stats.achieved when achieve_count
      // is null, and is then parsed to an int.
      val achievedCount = NumberUtils.parseInt(moment.achieve_count ?: moment.achieve_stats.achieved)
      val appicon = game.appicon
      return ShareViewUtil.createAchievementView(
        manager.getActivity(),
        parent,
        game.image,
        appicon,
        game.name,
        achievedCount,
        moment.unlocktime,
        game.items,
        moment.user.avartar,
        moment.user.username
      )
    }
    // Only game_achieve, follow_game and game_purchase produce a view; every other type returns
    // null, so the caller gets no share view.
    if ("follow_game" != type && "game_purchase" != type) {
      return null
    }
    // The moment must hold at least one game, because index 0 throws on an empty list; that game's
    // cover image becomes the card background.
    val game2 = moment.games[0] as GameObj
    val coverImg = game2.image
    // A follow caption fills follow_count into its format string. A purchase caption starts with a
    // store label, picked by a case-insensitive "ixrilin" match on purchase_channel, and then
    // appends the formatted purchase_count; for example, a count of 3 goes into
    // purchase_game_format after the label.
    if ("follow_game" == type) {
      barData = ResourceUtils.getString(R.string.follow_game_format)
      text = String.format(barData, moment.follow_count)
    } else {
      barData = if ("ixrilin".equals(moment.purchase_channel, ignoreCase = true)) ResourceUtils.getString(R.string.at_ixrilin) else ResourceUtils.getString(R.string.at_steam)
      text2 = ResourceUtils.getString(R.string.purchase_game_format)
      text = barData + String.format(text2, moment.purchase_count)
    }
    return ShareViewUtil.createGameView(
      manager.getActivity(),
      parent,
      coverImg,
      text,
      moment.user.avartar,
      moment.user.username,
      moment.timestamp,
      moment.games
    )
  }
}
