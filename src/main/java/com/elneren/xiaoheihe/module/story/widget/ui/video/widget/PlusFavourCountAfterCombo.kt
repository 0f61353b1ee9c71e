/*
 * Callback run with a combo response that raises the item's favour count by one and pushes the new
 * value to the post-page bottom bar.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

import com.elneren.hbstory.bean.StoryItemsObj
import com.elneren.xiaoheihe.module.bbs.component.bottomeditorbar.BottomEditorBarPostPageImpl
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class PlusFavourCountAfterCombo(private val impl: BottomEditorBarPostPageImpl) : (StoryItemsObj?) -> Unit {
    override fun invoke(p1: StoryItemsObj?) {
        plusFavourCount(p1)
    }

    fun plusFavourCount(comboResponse: StoryItemsObj?) {
        if (PatchProxy.proxy(arrayOf<Any?>(comboResponse), this, changeQuickRedirect, false, 54097, arrayOf<Class<*>>(StoryItemsObj::class.java), Void.TYPE).isSupported) return
        // A null response, card info or stat info makes the call do nothing.
        comboResponse?.link_card_info?.stat_info?.let {
            // For example, a stored count of 7 becomes 8, is written back into the response
            // object, then passed to updateFavourCount.
            val favourCount = it.link_favour_num + 1
            it.link_favour_num = favourCount

            // plus favour count
            impl.updateFavourCount(favourCount)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
