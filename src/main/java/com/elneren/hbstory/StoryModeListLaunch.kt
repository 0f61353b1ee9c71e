/*
 * Switches to the main dispatcher before the delayed item display, so the fragment calls run on
 * the main thread.
 */
package com.elneren.hbstory

import com.elneren.hbstory.bean.StoryItemsObj
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun storyModeListLaunch(
    items: List<StoryItemsObj>,
    fragment: StoryPlayerFragment
) {
    withContext(Dispatchers.Main) {
        storyModeListDelay(items, fragment)
    }
}
