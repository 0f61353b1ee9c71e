/*
 * Fallback game list binder, returned by GameListVHBFactory for any layout id other than the
 * mobile or script ones. It binds each item through BundleViewBinder with the inherited
 * previewType and extraInfo.
 */
package com.elneren.xiaoheihe.module.game.adapter.viewholderbinder.gamelist

import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.module.game.BundleViewBinder

class GameListPreviewVHB (param: GameListVHBParam) : GameListViewHolderBinder(param) {
    override fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: GameObj) {
        BundleViewBinder.bindGameItem(viewHolder, null, data, previewType, true, extraInfo)
    }
}
