/*
 * A click handler that hides the expand button and adds every game card after the first three to
 * the card list.
 */
package com.elneren.xiaoheihe.module.bbs.concept

import android.view.View
import com.elneren.hbcommon.component.ExpandMoreButton
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.bbs.GamesInfoResultObj

class ExpandGameCardsClickListener(
    private val button: ExpandMoreButton,
    private val count: Int,
    private val result: Result<GamesInfoResultObj>,
    private val render: ConceptLinkContentRender
) : View.OnClickListener {
    override fun onClick(v: View?) {
        button.visibility = View.GONE
        // The loop covers indices 3 until count. With a count of 5, cards 3 and 4 are added. It
        // skips a null result and any index missing from base_infos.
        for (i in 3 until count) {
            val info = result.result?.base_infos?.getOrNull(i) ?: continue
            render.addGameCard(info, render.binding().vgGamecardList)
        }
    }
}
