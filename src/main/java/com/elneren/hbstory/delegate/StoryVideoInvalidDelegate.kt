/*
 * Detects dead video links in a story pager and removes them. Link checks run for the current page
 * and its two neighbours whenever the page, the item list or the resume state changes. While the
 * user stays on a video, a repeating timer checks again after each long-stay window. If the
 * current video comes back invalid, a five-second countdown runs and then the pager moves to the
 * next valid item, the previous valid item, or closes the activity. Invalid neighbours are removed
 * at once without a countdown. A remote flag switches all of this to a simpler path that only
 * removes items and checks nothing.
 */
package com.elneren.hbstory.delegate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.elneren.hbstory.StoryContext
import com.elneren.hbstory.StoryInteractor
import com.elneren.hbstory.StoryPlayerFragment
import com.elneren.hbstory.bean.StoryItemsObj
import com.elneren.hbstory.utils.getStoryItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.elneren.common.common.provider.RichTextProvider

class StoryVideoInvalidDelegate(private val storyContext: StoryContext) : StoryDelegate {

    companion object {
        /**
         * Number of one-second ticks shown before leaving an invalid current page.
         */
        private const val COUNTDOWN_SECONDS = 5
        /**
         * Positions checked relative to the current page: previous, current and next.
         */
        private val NEIGHBOR_OFFSETS = listOf(-1, 0, 1)
    }

    // ===== 当前可见页倒计时状态 =====
    private var invalidItemId: String? = null
    /**
     * Countdown coroutine for invalidItemId, which is non-null only while that countdown is
     * pending or running.
     */
    private var visibleInvalidJob: Job? = null
    /**
     * True while removeItemsAndMove rearranges pages, so that onPageReady calls triggered by the
     * resulting page or list changes are ignored until the move is finished.
     */
    private var scrolling = false

    // ===== 链接检测状态 =====
    private var longStayJob: Job? = null
    /**
     * Time an item was last confirmed valid. An entry stops that item from being checked again
     * until the long-stay window has passed.
     */
    private val visibleSinceMillis = LinkedHashMap<String, Long>() // itemId -> 上次校验有效的时刻
    /**
     * Items whose link check has not answered yet. They are left out of new requests, and their
     * long-stay wait restarts from the full delay.
     */
    private val requestedItemIds: MutableSet<String> = mutableSetOf() // 正在请求中的 itemId

    /**
     * The observers attach here, so storyContext.fragment and interactor must already be set when
     * this delegate is built, or no checks ever start.
     */
    init {
        observeStoryItems()
        observeCurrentPage()
        registerLifecycleObserver()
    }

    // ========================================================================
    // 公共工具
    // ========================================================================

    private fun findNextValid(g: StoryInteractor, from: Int): Int {
        // Searches strictly after from. For example, with 5 positions (lastIndex 4) and from 2,
        // only 3 and 4 are tried; -1 means nothing valid lies ahead.
        val lastIndex = g.pagerState.positions.lastIndex
        if (from >= lastIndex) return -1
        return (from + 1..lastIndex).firstOrNull { !g.isInvalidAt(it) } ?: -1
    }

    private fun findPrevValid(g: StoryInteractor, from: Int): Int {
        // Searches strictly before from, nearest first; -1 when from is the first page or every
        // earlier page is invalid.
        if (from <= 0) return -1
        return (from - 1 downTo 0).firstOrNull { !g.isInvalidAt(it) } ?: -1
    }

    private fun scrollPager(position: Int, smooth: Boolean) {
        storyContext.pager?.setCurrentItem(position, smooth)
        // A jump without animation also updates the interactor's position straight away; smooth
        // scrolls leave that to the pager's own page change.
        if (!smooth) storyContext.interactor?.setCurrentPosition(position)
    }

    private fun scrollTo(position: Int, smooth: Boolean) {
        val pager = storyContext.pager ?: return
        // Posted to the pager's message queue, so the scroll runs after the current callback
        // returns rather than inside it.
        pager.post { scrollPager(position, smooth) }
    }

    private fun removeItemsFromCurrent(ids: Set<String>) {
        // Removing other items must keep the user on the item they are viewing, so the current id
        // is passed as the target to stay on.
        removeAndMove(ids, getCurrentItemId())
    }

    // ========================================================================
    // Item 提取工具（统一通过 getStoryItem）
    // ========================================================================

    private fun getCurrentItemId(): String? {
        // Prefers the interactor's current page and falls back to the pager's item when that value
        // is still null.
        val position = storyContext.interactor?.currentPage?.value ?: storyContext.pager?.currentItem ?: return null
        return storyContext.getStoryItem(position)?.card_id_info?.item_id
    }

    /** 返回当前页面的 itemId（仅视频且有效） */
    private fun getPlayableItemId(): String? {
        // Same position lookup as getCurrentItemId, but yields null for non-video or blank-id
        // items, so long-stay timing only runs on videos.
        val position = storyContext.interactor?.currentPage?.value ?: storyContext.pager?.currentItem ?: return null
        return storyContext.getStoryItem(position)
            ?.takeIf { it.isVideo }
            ?.card_id_info?.item_id
            ?.takeIf { it.isNotBlank() }
    }

    private fun getLongStaySeconds(): Long? {
        if (isAbTestDisabled()) return null
        // Null when the flag is on, config is missing, or the configured value is zero or
        // negative.
        val seconds = storyContext.config?.getLongStaySeconds() ?: 0L
        return seconds.takeIf { it > 0 }
    }

    /**
     * For example, with totalDelay 10000 and the item validated 3000 ms ago, the result is 7000;
     * after 12000 ms it is clamped to 0. Items never validated or still in flight wait the full
     * delay.
     */
    private fun getRemainingDelay(itemId: String, totalDelay: Long): Long {
        if (itemId in requestedItemIds) return totalDelay
        val since = visibleSinceMillis[itemId] ?: return totalDelay
        val remaining = totalDelay - (System.currentTimeMillis() - since)
        return remaining.coerceAtLeast(0)
    }

    private fun collectCheckIds(longStaySeconds: Long, offsets: List<Int>): List<String> {
        val g = storyContext.interactor ?: return emptyList()
        val currentPos = g.currentPage.value
            ?: storyContext.pager?.currentItem
            ?: return emptyList()
        val now = System.currentTimeMillis()

        // Keeps only video items with a non-blank id that the interactor has not handled and that
        // have no request in flight. Positions that yield no item are skipped.
        return offsets.mapNotNull { offset ->
            val istem = storyContext.getStoryItem(currentPos + offset)
            val id = istem
                ?.takeIf { it.isVideo }
                ?.card_id_info?.item_id
                ?.takeIf { it.isNotBlank() }
                ?.takeIf { !g.isItemHandled(it) && it !in requestedItemIds }
                ?: return@mapNotNull null

            // An item is included if it was never validated, or if its validation is older than
            // the window. For example, with a 10 s window, an item validated 4 s ago is left out.
            val since = visibleSinceMillis[id] ?: 0L
            if (since <= 0L || now - since >= longStaySeconds * 1000L) id else null
        }.distinct()
    }

    /**
     * Drops timing and in-flight entries for items no longer in the list, so both collections stay
     * bounded by the current list.
     */
    private fun retainItems(items: List<StoryItemsObj>) {
        val currentIds = items.mapNotNullTo(mutableSetOf()) { it.card_id_info?.item_id?.takeIf { s -> s!!.isNotBlank() } }
        visibleSinceMillis.keys.retainAll(currentIds)
        requestedItemIds.retainAll(currentIds)
    }

    // ========================================================================
    // 失效删除
    // ========================================================================

    private fun removeAndMove(invalidIds: Set<String>, currentItemId: String?): Boolean {
        val g = storyContext.interactor ?: return false

        // Flag path: removal is all or nothing through canRemoveAll, and the pager jumps back to
        // the current item's new index. It returns true even when that item is gone and the list
        // is not empty.
        if (isAbTestDisabled()) {
            if (!g.canRemoveAll(invalidIds)) return false
            removeItems(invalidIds)
            val targetIndex = g.indexOfItem(currentItemId)
            if (targetIndex >= 0) {
                scrollTo(targetIndex, smooth = false)
            } else if (g.pagerState.positions.isEmpty()) {
                storyContext.fragment?.activity?.finish()
            }
            return true
        }

        // Set before the interactor changes pages, and cleared on every branch below.
        // handleMoveResult clears it itself before it calls onPageReady.
        scrolling = true
        val result = g.removeItemsAndMove(invalidIds, currentItemId)
        // Null means the interactor refused the removal. Callers then treat nothing as removed.
        if (result == null) {
            scrolling = false
            return false
        }
        removeItems(result.removedIds)
        if (result.needsMove) {
            handleMoveResult(result)
        } else if (g.pagerState.positions.isEmpty()) {
            scrolling = false
            storyContext.fragment?.activity?.finish()
        } else {
            scrolling = false
            onPageReady()
        }
        return true
    }

    // ========================================================================
    // 当前可见页圆环倒计时 + 自动切换
    // ========================================================================

    private fun startVisibleInvalidPage(itemId: String) {
        // The same item with a running countdown is left alone, so repeated invalid results do not
        // restart the ring.
        if (itemId == invalidItemId && visibleInvalidJob?.isActive == true) return
        val index = storyContext.interactor?.indexOfItem(itemId) ?: -1
        if (index < 0) return
        // Stops any earlier countdown but keeps the interactor's invalid mark, because the new
        // item is about to take over.
        clearInvalidPage(clearInvalidItem = false)
        invalidItemId = itemId
        val fragment = storyContext.fragment ?: return
        if (fragment.view == null) return
        // Runs in the view lifecycle scope, so the countdown dies with the fragment's view. It
        // shows 5, 4, 3, 2, 1 one second apart, then acts about five seconds after starting.
        visibleInvalidJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
            for (progress in COUNTDOWN_SECONDS downTo 1) {
                storyContext.interactor?.showCountdown(itemId, progress)
                delay(1000)
            }
            moveIfInvalid(itemId)
        }
    }

    private fun moveIfInvalid(itemId: String) {
        // A page change or clearInvalidPage resets invalidItemId, which makes a finished countdown
        // for an item the user already left do nothing.
        if (invalidItemId != itemId) return
        val g = storyContext.interactor ?: return
        val index = g.indexOfItem(itemId)
        if (index < 0) {
            clearInvalidPage(clearInvalidItem = true)
            return
        }
        val nextValid = findNextValid(g, index)
        if (nextValid >= 0) {
            // The resulting page change reaches checkInvalidOnChange, which removes the invalid
            // item once the user has left it.
            scrollTo(nextValid, smooth = true)
            return
        }
        requestNextPageThenMoveOrFallback(itemId, index)
    }

    private fun requestNextPageThenMoveOrFallback(itemId: String, index: Int) {
        val g = storyContext.interactor ?: return
        val nextPageMeta = g.pagerState.nextPage
        // When more pages exist, the search waits for the load, then runs again from the same
        // index and falls back only if the new pages add nothing valid.
        if (nextPageMeta != null) {
            val fragment = storyContext.fragment as? StoryPlayerFragment ?: return
            // The countdown item is checked again after loading, since the user may have moved in
            // the meantime.
            fragment.whenPageLoaded {
                if (invalidItemId != itemId) return@whenPageLoaded
                val validIndex = findNextValid(g, index)
                if (validIndex >= 0) scrollTo(validIndex, smooth = true)
                else fallbackPosition(g, index)
            }
        } else {
            fallbackPosition(g, index)
        }
    }

    private fun fallbackPosition(g: StoryInteractor, index: Int) {
        // With no valid item on either side, the invalid state is cleared and the activity closes.
        val prev = findPrevValid(g, index)
        if (prev >= 0) {
            scrollTo(prev, smooth = true)
        } else {
            clearInvalidPage(clearInvalidItem = true)
            storyContext.fragment?.activity?.finish()
        }
    }

    private fun clearInvalidPage(clearInvalidItem: Boolean = true) {
        // The id is read before the field is cleared so the interactor can be told which item to
        // un-mark.
        val itemId = invalidItemId
        visibleInvalidJob?.cancel()
        visibleInvalidJob = null
        invalidItemId = null
        if (clearInvalidItem) {
            storyContext.interactor?.clearInvalidItem(itemId)
        }
    }

    // ========================================================================
    // 链接检测：邻域
    // ========================================================================

    private fun requestCheck(offsets: List<Int>) {
        if (isAbTestDisabled()) return
        val longStaySeconds = storyContext.config?.getLongStaySeconds() ?: 0L
        if (longStaySeconds <= 0L) return
        val requestIds = collectCheckIds(longStaySeconds, offsets)
        if (requestIds.isEmpty()) return

        val requestedSet = requestIds.toSet()
        // Marked as in flight before the request, and cleared in the success finally block or the
        // failure callback so items are not left blocked.
        requestedItemIds.addAll(requestedSet)

        storyContext.config?.requestLinkCheck(requestIds, success = { linkValidMap ->
            try {
                // The flag is read again because it may have changed while the request was out.
                // Answers for ids not asked for are dropped.
                if (isAbTestDisabled()) return@requestLinkCheck
                val filtered = linkValidMap.filterKeys { it in requestedSet }
                applyLinkValidMap(filtered)
            } finally {
                requestedItemIds.removeAll(requestedSet)
            }
        }, failed = {
            requestedItemIds.removeAll(requestedSet)
        })
    }

    // ========================================================================
    // 页面就绪
    // ========================================================================

    private fun onPageReady() {
        // Checks pause while a move is in progress or while the interactor is paging.
        if (scrolling) return
        if (storyContext.interactor?.isPaging == true) return
        requestNeighborCheck()
        scheduleLongStayCheck(delayOverride = null)
    }

    // ========================================================================
    // 链接检测：长停留检测
    // ========================================================================

    private fun requestNeighborCheck() {
        requestCheck(NEIGHBOR_OFFSETS)
    }

    private fun scheduleLongStayCheck(delayOverride: Long?) {
        longStayJob?.cancel()
        longStayJob = null

        // Chain of guards: no timer without a positive window, a playable current video, an
        // unhandled item and a live view.
        val totalDelay = getLongStaySeconds() ?: return
        val itemId = getPlayableItemId() ?: return
        val g = storyContext.interactor ?: return
        if (g.isItemHandled(itemId)) return
        val fragment = storyContext.fragment ?: return
        if (fragment.view == null) return

        val fullDelay = totalDelay * 1000L
        // The first round waits only what remains of the window. Later rounds pass fullDelay, so
        // for a 10 s window the checks repeat every 10000 ms.
        val waitDelay = delayOverride ?: getRemainingDelay(itemId, fullDelay)

        longStayJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
            delay(waitDelay)
            // 重新用 itemId 判断界面是否还是同一个 item
            if (getPlayableItemId() != itemId) return@launch
            requestNeighborCheck()
            scheduleLongStayCheck(delayOverride = fullDelay)
        }
    }

    // ========================================================================
    // 结果应用
    // ========================================================================

    private fun applyLinkValidMap(validMap: Map<String, Boolean>) {
        // Valid answers restart each item's long-stay window from now.
        val now = System.currentTimeMillis()
        for ((id, valid) in validMap) {
            if (valid) { visibleSinceMillis[id] = now }
        }

        val currentId = getCurrentItemId()
        val invalidIds = validMap.filterValues { !it }.keys

        // 当前 itemId 无效 → 走失效处理
        if (currentId != null && currentId in invalidIds) {
            // Only the current item gets the countdown. Every other invalid id is dropped without
            // showing anything.
            markInvalid(currentId, isCurrent = true)
        }
        // 邻域无效：直接删除（不走圆环）
        val otherInvalid = if (currentId != null) invalidIds - currentId else invalidIds
        if (otherInvalid.isNotEmpty()) {
            for (id in otherInvalid) {
                storyContext.interactor?.removeItem(id)
            }
            // After the interactor drops each neighbour, the pager is rebuilt around the item
            // still on screen.
            removeItemsFromCurrent(otherInvalid)
        }
    }

    private fun markInvalid(itemId: String, isCurrent: Boolean) {
        val g = storyContext.interactor ?: return
        g.removeItem(itemId)

        if (isCurrent) {
            // The long-stay timer is stopped so no further checks run against a page that is
            // counting down.
            cancelLongStayJob()
            startVisibleInvalidPage(itemId)
        } else {
            removeItemsFromCurrent(setOf(itemId))
        }
    }

    // ========================================================================
    // AB 测试
    // ========================================================================

    private fun isAbTestDisabled(): Boolean =
        RichTextProvider.getInstance()?.getBoolean("improve_ab_testdisable_story_invalid_deal", false) ?: false

    // ========================================================================
    // 内部清理
    // ========================================================================

    private fun removeItems(removedIds: Set<String>) {
        // Clears only this delegate's tracking; the interactor's list is changed by the caller.
        visibleSinceMillis.keys.removeAll(removedIds)
        requestedItemIds.removeAll(removedIds)
    }

    // ========================================================================
    // 拦截页变化时的失效检测
    // ========================================================================

    private fun checkInvalidOnChange(): Boolean {
        // Returns true only when a countdown item exists and the user has moved to a different
        // item. That item is then removed and checks are restarted.
        val itemId = invalidItemId ?: return false
        val currentItemId = getCurrentItemId()
        if (currentItemId == itemId) return false
        clearInvalidPage(clearInvalidItem = true)
        // If nothing could be removed, checks still restart directly. On success, the move's own
        // path calls onPageReady.
        if (!removeAndMove(setOf(itemId), currentItemId)) {
            requestNeighborCheck()
            scheduleLongStayCheck(delayOverride = null)
        }
        return true
    }

    // ========================================================================
    // 移动结果
    // ========================================================================

    private fun handleMoveResult(result: StoryInteractor.PageMoveResult) {
        val targetIndex = result.targetPosition
        val g = storyContext.interactor
        if (g == null) {
            scrolling = false
            return
        }
        val pager = storyContext.pager
        if (pager == null) {
            g.setCurrentPosition(targetIndex)
            scrolling = false
            onPageReady()
            return
        }
        // The pager is moved without animation only when it is not already on the target, so no
        // extra page change is triggered.
        if (pager.currentItem != targetIndex) {
            pager.setCurrentItem(targetIndex, false)
        }
        g.setCurrentPosition(targetIndex)
        scrolling = false
        onPageReady()
    }

    // ========================================================================
    // 观察者
    // ========================================================================

    private fun observeCurrentPage() {
        val fragment = storyContext.fragment ?: return
        val g = storyContext.interactor ?: return
        // Tied to the fragment's lifecycle. A handled page change skips onPageReady because the
        // removal path starts checks itself.
        g.currentPage.observe(fragment, Observer {
            val handled = checkInvalidOnChange()
            if (!handled) onPageReady()
        })
    }

    private fun observeStoryItems() {
        val fragment = storyContext.fragment ?: return
        val g = storyContext.interactor ?: return
        // Every new list prunes the tracking state, then checks the pages around the current one.
        g.storyItems.observe(fragment, Observer { items ->
            retainItems(items)
            onPageReady()
        })
    }

    private fun registerLifecycleObserver() {
        storyContext.fragment?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                // Pausing stops only the long-stay timer; a running countdown keeps going. Destroy
                // clears both and un-marks the countdown item.
                Lifecycle.Event.ON_RESUME -> onPageReady()
                Lifecycle.Event.ON_PAUSE -> cancelLongStayJob()
                Lifecycle.Event.ON_DESTROY -> { clearInvalidPage(clearInvalidItem = true); cancelLongStayJob() }
                else -> {}
            }
        })
    }

    // ========================================================================
    // 内部工具
    // ========================================================================

    private fun cancelLongStayJob() {
        longStayJob?.cancel()
        longStayJob = null
    }
}
