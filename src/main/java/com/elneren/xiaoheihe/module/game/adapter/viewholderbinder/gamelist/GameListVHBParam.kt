package com.elneren.xiaoheihe.module.game.adapter.viewholderbinder.gamelist

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.VHBParam
import com.elneren.xiaoheihe.module.game.SimpleDownloadController

/**
 * What the game-list row binders share: the list's adapter, the download buttons' controller of
 * mobile games and the list's key (the row type its game rows are bound for).
 */
data class GameListVHBParam(
        var context: Context,
        var adapter: RecyclerView.Adapter<*>,
        var appDownloadController: SimpleDownloadController?,
        var keyPoint: String?
) : VHBParam
