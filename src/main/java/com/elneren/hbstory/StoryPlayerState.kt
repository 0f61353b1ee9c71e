/*
 * Holds the story player's state as plain mutable fields behind the StoryPlayerStateApi getters
 * and setters. Setters store values unchecked, so the index is not clamped to the item list and
 * the total count can differ from the list size; callers keep them consistent. The list is stored
 * by reference.
 */
package com.elneren.hbstory

import com.elneren.hbstory.bean.StoryItemsObj
import com.elneren.hbstory.bean.StoryNextOffsetCardObj
import com.elneren.hbstory.storystate.StoryPlayerStateApi

/**
 * 故事播放状态
 * 实现 StoryPlayerStateApi 接口
 */
class StoryPlayerState : StoryPlayerStateApi {
    /**
     * Starts as an empty list and only accepts non-null lists, so getItems never returns null.
     */
    private var items: List<StoryItemsObj> = ArrayList()
    /**
     * Defaults describe an empty, paused, unmuted player at index 0, with no progress and no
     * further pages.
     */
    private var currentIndex: Int = 0
    private var totalCount: Int = 0
    private var isAutoPlay: Boolean = false
    private var isMuted: Boolean = false
    private var hasMore: Boolean = false
    private var progress: Int = 0
    /**
     * Nullable; setNextOffsetCard(null) clears it.
     */
    private var nextOffsetCard: StoryNextOffsetCardObj? = null

    override fun setItems(items: List<StoryItemsObj>) {
        this.items = items
    }

    override fun setCurrentIndex(index: Int) {
        this.currentIndex = index
    }

    override fun setTotalCount(count: Int) {
        this.totalCount = count
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        this.isAutoPlay = autoPlay
    }

    override fun setMuted(muted: Boolean) {
        this.isMuted = muted
    }

    override fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    override fun setProgress(progress: Int) {
        this.progress = progress
    }

    override fun setNextOffsetCard(card: StoryNextOffsetCardObj?) {
        this.nextOffsetCard = card
    }

    override fun getItems(): List<StoryItemsObj> = items
    override fun getCurrentIndex(): Int = currentIndex
    override fun getTotalCount(): Int = totalCount
    override fun isAutoPlay(): Boolean = isAutoPlay
    override fun isMuted(): Boolean = isMuted
    override fun isHasMore(): Boolean = hasMore
    override fun getProgress(): Int = progress
    override fun getNextOffsetCard(): StoryNextOffsetCardObj? = nextOffsetCard
}
