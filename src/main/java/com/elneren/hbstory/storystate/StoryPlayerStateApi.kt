package com.elneren.hbstory.storystate

import com.elneren.hbstory.bean.StoryItemsObj
import com.elneren.hbstory.bean.StoryNextOffsetCardObj

/** Playback state of the story player: the items, position and play flags. */
interface StoryPlayerStateApi {
    fun setItems(items: List<StoryItemsObj>)
    fun setCurrentIndex(index: Int)
    fun setTotalCount(count: Int)
    fun setAutoPlay(autoPlay: Boolean)
    fun setMuted(muted: Boolean)
    fun setHasMore(hasMore: Boolean)
    fun setProgress(progress: Int)
    fun setNextOffsetCard(card: StoryNextOffsetCardObj?)
    fun getItems(): List<StoryItemsObj>
    fun getCurrentIndex(): Int
    fun getTotalCount(): Int
    fun isAutoPlay(): Boolean
    fun isMuted(): Boolean
    fun isHasMore(): Boolean
    fun getProgress(): Int
    fun getNextOffsetCard(): StoryNextOffsetCardObj?
}
