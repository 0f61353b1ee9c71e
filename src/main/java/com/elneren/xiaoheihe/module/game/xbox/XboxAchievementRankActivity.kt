package com.elneren.xiaoheihe.module.game.xbox

import android.content.Context
import android.content.Intent
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.game.xbox.XboxFriendInfoWrapper
import com.elneren.xiaoheihe.network.ApiClient
import io.reactivex.Observable

/** The gamer score ranking of an Xbox player among their friends (the player's row marked), from the Xbox page. */
class XboxAchievementRankActivity : XBoxFriendListNewActivity() {
    override fun request(offset: Int): Observable<Result<XboxFriendInfoWrapper>> =
        ApiClient.getApi().getXboxGameScoreRank(mXUID, offset, 30)

    override fun titleRes(): Int = R.string.xbox_achievement_rank

    companion object {
        @JvmStatic
        fun start(context: Context, userId: String?, xuid: String?) {
            context.startActivity(Intent(context, XboxAchievementRankActivity::class.java)
                .putExtra(ARG_USERID, userId).putExtra(ARG_XUID, xuid))
        }
    }
}
