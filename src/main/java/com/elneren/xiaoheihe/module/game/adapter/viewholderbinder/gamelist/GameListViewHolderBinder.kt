package com.elneren.xiaoheihe.module.game.adapter.viewholderbinder.gamelist

import android.content.Context
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.ViewHolderBinder
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.module.game.SimpleDownloadController

/** Base of the game-list row binders: binds a game row through contentBinding. */
abstract class GameListViewHolderBinder(val param: GameListVHBParam) : ViewHolderBinder<GameObj>() {
    val context: Context = param.context
    val previewType: String? = param.keyPoint
    val extraInfo: GameListVHBParam = param
    val gameListConfig: SimpleDownloadController? = param.appDownloadController

    abstract fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: GameObj)

    override fun bindView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: GameObj) {
        contentBinding(viewHolder, data)
    }
}
