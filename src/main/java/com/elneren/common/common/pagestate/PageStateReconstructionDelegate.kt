/*
 * Gives each page a snapshot key and drives saving and restoring of that page's snapshot through
 * the coordinator, including a saved scroll viewport. init chooses the key from saved state, then
 * arguments, then a new one; withRestoreResult reads the stored snapshot, arms any viewport it
 * holds and then marks restore handled. requestSave checks that mark before writing anything. An
 * armed viewport is applied only once a restored state and a rendered state are both present, an
 * adapter exists and the adapter says the two hold the same content; either callback can be the
 * one that completes this. All state lives in plain mutable fields with no locking, and restore is
 * marked main-thread.
 */
package com.elneren.common.common.pagestate

import android.os.Bundle
import android.util.Log
import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import com.elneren.ixrilin.hblog.HBLog
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * MVVM 页面重建基础委托，宿主需提供开关、页面级 snapshot spec 与保存决策。
 */
abstract class PageStateReconstructionDelegate<UiState : Any, S : Snapshot>(
    private val coordinator: PageStateReconstructionCoordinator
) {

    /**
     * Set once by init and reused by later init calls; while it is null, every save, restore and
     * mark-handled path returns early.
     */
    private var snapshotKey: String? = null
    /**
     * Last state passed to onUiStateObserved; requestSave saves it and rerenderViewport replays
     * it. Nothing in this class clears it.
     */
    private var latestState: UiState? = null
    /**
     * True after a non-explicit save has been submitted; only onPageVisible sets it back to false,
     * so automatic triggers save at most once per visible period.
     */
    private var automaticSaveSubmitted: Boolean = false
    private var adapter: WidgetRequest<UiState>? = null
    /**
     * Viewport taken from a Restored result, waiting until tryConsumeViewport can apply it.
     */
    private var pendingViewport: ViewportState? = null
    private var restoredState: UiState? = null
    private var renderedState: UiState? = null
    /**
     * Opens the gate in requestSave. No code in this class sets it back to false.
     */
    private var restoreHandled: Boolean = false
    /**
     * True only when restore produced a viewport and the adapter declares a viewportClass.
     */
    private var viewportRestoreArmed: Boolean = false
    /**
     * Never assigned in this class, so isDebugLogEnabled returns false unless a subclass overrides
     * one of them.
     */
    private var debugLogEnabled: Boolean = false
    private val logTag = "PageStateReconstructionDebug"

    abstract fun isEnabled(): Boolean

    abstract fun createSnapshotSpec(): PageSpec<S>

    /**
     * requestSave passes a provider that calls adapter.captureViewport, so the viewport is only
     * captured if the implementation asks for it. Any exception other than cancellation is turned
     * into a "provider_failed" tombstone.
     */
    abstract fun toSaveDecision(
        latestState: UiState,
        key: String,
        provider: () -> ViewportState? = { null }
    ): SaveDecision<S>

    open fun describeState(state: UiState): String? = null

    open fun isDebugLogEnabled(): Boolean = debugLogEnabled

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    open fun logMessage(tag: String, message: String) {
        Log.d(tag, message)
    }

    /**
     * Produces keys such as "page_state_" followed by a random UUID string.
     */
    open fun newPageStateKey(): String = "page_state_${UUID.randomUUID()}"

    open fun getLogTag(): String = logTag

    /**
     * Only records the state and logs it; it neither saves nor tries to apply a viewport.
     */
    fun onUiStateObserved(state: UiState) {
        if (!isEnabled()) return
        latestState = state
        logEvent(
            "onUiStateObserved",
            "stateSummary" to describeState(state)
        )
    }

    @VisibleForTesting
    fun onViewportHostRendered(state: UiState): Boolean {
        if (!isEnabled()) return false
        renderedState = state
        logEvent(
            "viewportHostRendered",
            "stateSummary" to describeState(state)
        )
        return tryConsumeViewport("viewportHostRendered")
    }

    /**
     * Has no isEnabled check. It clears the pending viewport and armed flag too, so a host created
     * after this will not receive the old viewport.
     */
    fun onViewportHostDestroyed() {
        resetViewportState(clearRendered = true)
        logEvent("viewportHostDestroyed")
    }

    /**
     * Treats the last observed state as freshly rendered, so a host can retry applying the
     * viewport without a new state emission.
     */
    fun rerenderViewport(): Boolean {
        val state = latestState
        return if (state != null) {
            onViewportHostRendered(state)
        } else {
            logEvent(
                "viewportHostRenderedSkipped",
                "reason" to "latest_state_null"
            )
            false
        }
    }

    /**
     * Allows one more automatic save. It has no isEnabled check.
     */
    fun onPageVisible() {
        automaticSaveSubmitted = false
        logEvent("onPageVisible")
    }

    /**
     * The other half of the pairing in tryConsumeViewport; whichever of this and
     * onViewportHostRendered runs second can apply the viewport.
     */
    fun onRestoredStateApplied(state: UiState): Boolean {
        if (!isEnabled()) return false
        restoredState = state
        logEvent(
            "restoredUiStateApplied",
            "stateSummary" to describeState(state)
        )
        return tryConsumeViewport("restoredUiStateApplied")
    }

    fun onSaveInstanceState(outState: Bundle): String? {
        if (!isEnabled()) {
            debugLog("[onSaveInstanceState] skip: disabled")
            return null
        }
        val key = snapshotKey
        if (key == null) {
            debugLog("[onSaveInstanceState] skip: snapshotKey is null")
            return null
        }
        // Writing the key lets init after recreation read it back from savedInstanceState and
        // restore the same snapshot.
        outState.putString(PAGE_STATE_KEY, key)
        debugLog("[onSaveInstanceState] key=$key")
        return key
    }

    fun init(
        savedInstanceState: Bundle? = null,
        arguments: Bundle? = null,
        adapter: WidgetRequest<UiState>? = null
    ): String? {
        if (!isEnabled()) {
            debugLog("[init] skip: disabled")
            return null
        }
        this.adapter = adapter
        // Runs on every enabled init, even when the key is reused, so a viewport left over from a
        // previous view is dropped.
        resetViewportState(clearRendered = true)
        val existingKey = snapshotKey
        // Reuses the existing key, but the adapter assignment and viewport reset above still take
        // effect.
        if (existingKey != null) {
            debugLog("[init] reuse key=$existingKey")
            return existingKey
        }
        val restoredKey = savedInstanceState?.getString(PAGE_STATE_KEY)
        val argumentKey = arguments?.getString(PAGE_STATE_KEY)
        // The saved key wins over the argument key. Example: saved null and argument "k1" gives
        // "k1"; both null gives a new UUID key.
        val key = firstValidKey(restoredKey, argumentKey) ?: newPageStateKey()
        snapshotKey = key
        debugLog(
            "[init] key=$key, hasSavedKey=${!restoredKey.isNullOrBlank()}, " +
                "hasArgumentKey=${!argumentKey.isNullOrBlank()}, " +
                "hasAdapter=${adapter != null}, " +
                "viewportClass=${adapter?.viewportClass?.name}"
        )
        // With no incoming key there is nothing to restore, so saves are allowed at once. A key of
        // only spaces is not empty here, so saves still wait for withRestoreResult although a new
        // key was generated.
        if (restoredKey.isNullOrEmpty() && argumentKey.isNullOrEmpty()) {
            markRestoreHandled()
        }
        return key
    }

    fun requestSave(trigger: SaveTrigger, reason: String? = null) {
        if (!isEnabled()) {
            debugLog("[requestSave] skip: disabled, trigger=$trigger, reason=$reason")
            return
        }
        // Stops a save from overwriting the stored snapshot before withRestoreResult has read it.
        if (!restoreHandled) {
            debugLog("[requestSave] skip: restore not handled, trigger=$trigger, reason=$reason")
            return
        }
        // Explicit triggers bypass this limit; every other trigger is blocked after the first
        // automatic save.
        if (trigger != SaveTrigger.Explicit && automaticSaveSubmitted) {
            debugLog("[requestSave] skip: automatic save already submitted, trigger=$trigger, reason=$reason")
            return
        }
        val key = snapshotKey
        if (key == null) {
            debugLog("[requestSave] skip: snapshotKey is null, trigger=$trigger, reason=$reason")
            return
        }
        val state = latestState
        // With no observed state, a tombstone is stored under the key instead of a snapshot.
        if (state == null) {
            debugLog("[requestSave] no latest state, save tombstone, key=$key, trigger=$trigger, reason=$reason")
            coordinator.saveWithoutSnapshot(
                key = key,
                spec = createSnapshotSpec(),
                noSnapshotReason = "no_observed_state",
                logger = createLogger()
            )
            markAutomaticSave(trigger)
            return
        }
        // Cancellation is rethrown so coroutine cancellation still propagates.
        val decision = runCatching { toSaveDecision(state, key) { adapter?.captureViewport(state) } }
            .getOrElse { error ->
            if (error is CancellationException) throw error
            HBLog.error("[PageStateReconstructionDelegate][requestSave] save decision failed: $reason", error)
            SaveDecision.Tombstone(noSnapshotReason = "provider_failed")
        }
        when (decision) {
            is SaveDecision.Save -> {
                debugLog(
                    "[requestSave] save snapshot, key=$key, trigger=$trigger, reason=$reason, " +
                        "viewport=${describeViewport(decision.snapshot.viewport)}"
                )
                coordinator.saveSnapshot(
                    key = key,
                    spec = createSnapshotSpec(),
                    snapshot = decision.snapshot,
                    logger = createLogger()
                )
            }

            is SaveDecision.Tombstone -> {
                debugLog(
                    "[requestSave] save tombstone, key=$key, trigger=$trigger, reason=$reason, " +
                        "noSnapshotReason=${decision.noSnapshotReason}"
                )
                coordinator.saveWithoutSnapshot(
                    key = key,
                    spec = createSnapshotSpec(),
                    noSnapshotReason = decision.noSnapshotReason,
                    logger = createLogger()
                )
            }
        }
        // Counted for either a snapshot or a tombstone.
        markAutomaticSave(trigger)
    }

    fun withRestoreResult(
        viewLifecycleScope: CoroutineScope,
        onSuccess: (PageRestoreResult.Restored<S>) -> Unit,
        orElse: (PageRestoreResult<S>) -> Unit
    ): Job {
        // Main.immediate runs the body straight away when already on the main thread, up to the
        // first suspension inside restore.
        return viewLifecycleScope.launch(Dispatchers.Main.immediate) {
            when (val result = restore()) {
                is PageRestoreResult.Restored -> {
                    debugLog(
                        "[withRestoreResult] restored, key=$snapshotKey, viewport=${describeViewport(result.snapshot.viewport)}"
                    )
                    onSuccess(result)
                }

                is PageRestoreResult.Skipped -> {
                    debugLog("[withRestoreResult] missing, key=$snapshotKey")
                    orElse(result)
                }

                is PageRestoreResult.Invalid -> {
                    // Invalid and Failed results go to orElse before they are logged.
                    orElse(result)
                    HBLog.warn(
                        "[PageStateReconstructionDelegate][withRestoreResult] invalid: " +
                            "${result.reason}, message=${result.message}, key=$snapshotKey"
                    )
                }

                is PageRestoreResult.Failed -> {
                    orElse(result)
                    HBLog.error(
                        "[PageStateReconstructionDelegate][withRestoreResult] failed: " +
                            "${result.failure}, message=${result.message}, key=$snapshotKey"
                    )
                }
            }
            // Runs after the callbacks. If the job is cancelled or a callback throws first,
            // restore is never marked handled, and requestSave keeps skipping.
            markRestoreHandled()
        }
    }

    @VisibleForTesting
    fun markRestoreHandled() {
        // Does nothing when disabled or before init has set a key.
        if (!isEnabled() || snapshotKey == null) return
        restoreHandled = true
        logEvent("markRestoreHandled")
    }

    private fun markAutomaticSave(trigger: SaveTrigger) {
        if (trigger != SaveTrigger.Explicit) {
            automaticSaveSubmitted = true
        }
    }

    @MainThread
    private suspend fun restore(): PageRestoreResult<S> {
        if (!isEnabled()) return PageRestoreResult.Skipped
        val key = snapshotKey ?: return PageRestoreResult.Skipped
        val restoreResult = coordinator.restoreSnapshot(
            key = key,
            spec = createSnapshotSpec(),
            logger = createLogger()
        )
        val currentAdapter = adapter
        // The viewport is kept only when the adapter declares viewportClass; with no adapter, it
        // is discarded.
        pendingViewport = (restoreResult as? PageRestoreResult.Restored<S>)
            ?.snapshot
            ?.viewport
            ?.takeIf { currentAdapter?.viewportClass != null }
        viewportRestoreArmed = pendingViewport != null
        // Clears any state applied before this restore so it cannot be paired with the new
        // viewport; renderedState is kept.
        restoredState = null
        debugLog(
            "[restore] result=${describeRestoreResult(restoreResult)}, key=$key, " +
                "pendingViewport=${describeViewport(pendingViewport)}, " +
                "viewportRestoreArmed=$viewportRestoreArmed"
        )
        return restoreResult
    }

    private fun describeRestoreResult(result: PageRestoreResult<S>): String {
        return when (result) {
            is PageRestoreResult.Restored<S> ->
                "Restored(viewport=${describeViewport(result.snapshot.viewport)})"

            is PageRestoreResult.Skipped ->
                "Missing"

            is PageRestoreResult.Invalid ->
                "Invalid(reason=${result.reason}, message=${result.message})"

            is PageRestoreResult.Failed ->
                "Failed(failure=${result.failure}, message=${result.message})"
        }
    }

    private fun describeViewport(viewport: ViewportState?): String {
        if (viewport == null) return "null"
        return when (viewport) {
            is ListViewportSnapshot ->
                "ListViewportSnapshot(viewportKey=${viewport.viewportKey}, anchorItemId=${viewport.anchorItemId}, anchorOffsetPx=${viewport.anchorOffsetPx})"

            else ->
                "${viewport::class.java.name}(viewportKey=${viewport.viewportKey})"
        }
    }

    /**
     * Each early false leaves the pending viewport in place, so a later callback can retry. The
     * checks run in a fixed order: armed, pending, restored state, rendered state, adapter, then
     * content match.
     */
    private fun tryConsumeViewport(source: String): Boolean {
        if (!viewportRestoreArmed) {
            logEvent(
                "viewportConsumeSkipped",
                "source" to source,
                "reason" to "not_armed"
            )
            return false
        }
        val viewport = pendingViewport ?: run {
            logEvent(
                "viewportConsumeSkipped",
                "source" to source,
                "reason" to "pending_null"
            )
            return false
        }
        val restored = restoredState ?: run {
            logEvent(
                "viewportConsumeSkipped",
                "source" to source,
                "reason" to "restored_state_null"
            )
            return false
        }
        val rendered = renderedState ?: run {
            logEvent(
                "viewportConsumeSkipped",
                "source" to source,
                "reason" to "rendered_state_null"
            )
            return false
        }
        val currentAdapter = adapter ?: run {
            logEvent(
                "viewportConsumeSkipped",
                "source" to source,
                "reason" to "adapter_null"
            )
            return false
        }
        // Stops a viewport saved for one set of content from being applied to other content.
        if (!currentAdapter.isSameContent(rendered, restored)) {
            logEvent(
                "viewportConsumeSkipped",
                "source" to source,
                "reason" to "content_mismatch",
                "renderedState" to describeState(rendered),
                "restoredState" to describeState(restored)
            )
            return false
        }
        // The rendered state, not the restored one, is passed so the viewport is applied to what
        // is actually shown.
        return consumeWithAdapter(
            adapter = currentAdapter,
            viewport = viewport,
            state = rendered,
            source = source
        )
    }

    private fun resetViewportState(clearRendered: Boolean) {
        pendingViewport = null
        restoredState = null
        viewportRestoreArmed = false
        if (clearRendered) {
            renderedState = null
        }
    }

    private fun consumeWithAdapter(
        adapter: WidgetRequest<UiState>,
        viewport: ViewportState,
        state: UiState,
        source: String
    ): Boolean {
        val expectedType = adapter.viewportClass
        // 类型不匹配时丢弃待恢复的 viewport，并视为已处理
        if (expectedType != null && !expectedType.isInstance(viewport)) {
            HBLog.error(
                "[PageStateReconstructionDelegate][tryConsume] viewport type mismatch: " +
                    "expected=${expectedType.name}, actual=${viewport::class.java.name}"
            )
            // The rendered state is kept, so later renders stay known.
            resetViewportState(clearRendered = false)
            return true
        }
        logEvent(
            "viewportConsumeStart",
            "source" to source,
            "viewport" to describeViewport(viewport),
            "stateSummary" to describeState(state)
        )
        val consumed = adapter.restoreViewport(viewport, state)
        logEvent(
            "viewportConsumeResult",
            "source" to source,
            "result" to consumed,
            "viewport" to describeViewport(viewport)
        )
        // When the adapter returns false the viewport stays pending, so the next render or
        // restored state can retry.
        if (consumed) {
            resetViewportState(clearRendered = false)
        }
        return consumed
    }

    private fun logEvent(event: String, vararg pairs: Pair<String, Any?>) {
        // Each event is recorded with the current key in front of the caller's pairs.
        PageStateSnapshotRepository.record(
            createLogger(),
            event,
            "key" to snapshotKey,
            *pairs
        )
    }

    /**
     * Public, so hosts can write to the same tag; it logs only when debug logging is on.
     */
    fun debugLog(message: String) {
        if (!isDebugLogEnabled()) return
        logMessage(getLogTag(), message)
    }

    /**
     * A new tracer is built on every call, so a change to isDebugLogEnabled applies to the next
     * save or restore.
     */
    private fun createLogger(): DebugTracer {
        return if (isDebugLogEnabled()) {
            object : DebugTracer {
                override fun log(message: String) {
                    logMessage(getLogTag(), message)
                }
            }
        } else {
            DebugTracer.noop()
        }
    }

    /**
     * Returns the first key that is not null or blank. Example: ("", "abc") logs one error for ""
     * and returns "abc"; (null, null) returns null without logging.
     */
    private fun firstValidKey(vararg keys: String?): String? {
        for (key in keys) {
            if (!key.isNullOrBlank()) return key
            if (key != null) {
                HBLog.error("[PageStateReconstructionDelegate][firstValidKey] blank pageStateKey")
            }
        }
        return null
    }

    companion object {
        /**
         * The Bundle entry name used both in saved state and in arguments.
         */
        private const val PAGE_STATE_KEY = "pageStateKey"
    }
}
