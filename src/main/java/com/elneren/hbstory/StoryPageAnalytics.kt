/*
 * Supplies page-view logging data for the story player: a fixed page path, a JSON extra describing
 * the story now shown, and no click source. Most other callbacks forward to PageLogDefaults and
 * pass this object as the callback, so the shared logging behaviour stays there.
 */
package com.elneren.hbstory

import android.view.View
import com.google.gson.JsonObject
import com.elneren.xiaoheihe.aspect.EventLogManager
import com.elneren.hbcommon.analytics.PageLogDefaults
import com.elneren.hbcommon.bean.analytics.PathSrcNode
import com.elneren.hbstory.utils.getStoryItem

class StoryPageAnalytics(private val fragment: StoryPlayerFragment) :
    EventLogManager.PageLogCallback {

    override fun getPagePath(): String? = "/user_home"

    override fun getPageId(): String = PageLogDefaults.getPageId(this)

    override fun isSrcEnabled(): Boolean = PageLogDefaults.isSrcEnabled(this)

    override fun getPageSrc(): String = PageLogDefaults.getPageSrc(this)

    override fun isPageVisited(): Boolean = PageLogDefaults.isPageVisited(this)

    override fun setPageVisited(visited: Boolean) = PageLogDefaults.setPageVisited(this, visited)

    override fun isPageLogEnabled(): Boolean = PageLogDefaults.isPageLogEnabled(this)

    override fun onPageVisitSuccess() = PageLogDefaults.onPageVisitSuccess(this)

    override fun getPageAdditional(): String? {
        val additional = JsonObject()
        // The index comes from the fragment's view state; when it is null, no fields are added and
        // the result is an empty JSON object, "{}".
        val currentIndex = fragment.mStoryContext.viewState?.currentIndex?.value
        if(currentIndex !=null){
           val story = fragment.mStoryContext.getStoryItem(currentIndex)
            // A missing story still yields the fixed referer and is_gesture fields, while userid
            // and h_src are then written as null.
            val userId = story?.link_card_info?.user_info?.userid
            additional.addProperty("userid", userId)
            additional.addProperty("referer", "/bbs/link")
            additional.addProperty("h_src", story?.h_src)
            additional.addProperty("is_gesture", true)
        }
        return additional.toString()
    }

    /**
     * No click source is kept: the getter always returns null and the setter discards its
     * argument.
     */
    override fun getClickSrc(): PathSrcNode? = null

    override fun setClickSrc(clickSrc: PathSrcNode?) {
    }

    override fun recordViewClick(view: View) = PageLogDefaults.recordViewClick(this, view)

}
