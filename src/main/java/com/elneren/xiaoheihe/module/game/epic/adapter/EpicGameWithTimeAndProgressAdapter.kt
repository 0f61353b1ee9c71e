/*
 * Binds GameObj entries into rows that show an icon, a name, a free-get badge, formatted play time
 * and a play-time progress bar. Each convert call looks up the row's views, sets or hides each
 * one, and attaches a click listener that opens the game detail page. The public isCanClick flag
 * is read when a click happens, not when the row is bound. Changing it therefore also affects rows
 * already on screen.
 */
package com.elneren.xiaoheihe.module.game.epic.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils
import com.elneren.xiaoheihe.module.account.utils.PlayTimeUtils
import com.elneren.xiaoheihe.module.game.GameCardBinder
import com.elneren.xiaoheihe.module.game.GameIntentFactory
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.UserUtils

/**
 * 带游戏时长和进度的游戏列表适配器
 */
class EpicGameWithTimeAndProgressAdapter(
    private val mContext: Context,
    list: List<GameObj?>?
) : BaseRecyclerAdapter<GameObj>(
    mContext,
    list,
    R.layout.item_my_game_with_time_and_progress
) {
    // 是否允许点击条目进入游戏详情
    var isCanClick = true
    /**
     * A null game returns before any view is touched, so the recycled row keeps its old content.
     */
    override fun convert(viewHolder: BaseRecyclerAdapter.ViewHolder?, obj: GameObj?) {
        val gameInfo = obj ?: return
        val mGameIcon : ImageView? = viewHolder?.getView(R.id.iv_game_icon)
        val mGameName : TextView? = viewHolder?.getView(R.id.tv_game_name)
        val mDesc : TextView? = viewHolder?.getView(R.id.tv_free_get)
        val mPlayTime : TextView? = viewHolder?.getView(R.id.tv_play_time)
        val pb : ProgressBar? = viewHolder?.getView(R.id.pb)
        // The badge is set to VISIBLE or GONE on every bind, so a reused row never keeps a badge
        // from a free game it showed earlier.
        if(gameInfo.isIs_free_get){
            mDesc?.visibility = View.VISIBLE

        }else{
            mDesc?.visibility = View.GONE
        }
        // The image loads only when the icon view exists, and the placeholder shows until the load
        // finishes.
        if (mGameIcon != null) {
            ImageLoader.loadImageWithPlaceholder(
                gameInfo.image,
                mGameIcon,
                R.drawable.common_default_placeholder_375x210
            )
        }
        mGameName?.text = gameInfo.name
        // The raw playtime_forever value becomes display text only through
        // PlayTimeUtils.formatPlayTime.
        mPlayTime?.text = PlayTimeUtils.formatPlayTime(gameInfo.playtime_forever)

        // playtime_percent sets the bar's progress, and the next call styles the same bar from the
        // whole game object.
        AccountViewUtils.setPlayTimeProgress(gameInfo.playtime_percent,pb)
        AccountViewUtils.setProgressStyle(pb,gameInfo)
        // The listener is replaced on every bind and captures this bind's gameInfo, so a recycled
        // row opens the game it now shows.
        viewHolder?.itemView?.setOnClickListener {
            if (isCanClick) {
                // The detail page opens with the current user's Steam id and Ixrilin id.
                mContext.startActivity(
                    GameIntentFactory.getGameDetailIntent(
                        mContext,
                        gameInfo.h_src,
                        GameCardBinder.getGameAppId(gameInfo),
                        gameInfo.game_type,
                        null,
                        UserUtils.getSteamId(),
                        UserUtils.getUserId(),
                        null
                    )
                )
            }
        }
    }
}
