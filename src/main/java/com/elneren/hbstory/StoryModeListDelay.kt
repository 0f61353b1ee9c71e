/*
 * Waits two seconds, then hands each story item to the fragment in list order for display.
 */
package com.elneren.hbstory

import com.elneren.hbstory.bean.StoryItemsObj
import kotlinx.coroutines.delay

suspend fun storyModeListDelay(items: List<StoryItemsObj>, fragment: StoryPlayerFragment) {
    delay(2000)
    for (item in items) {
        fragment.showStoryItem(item)
    }
}
