/*
 * Saves and restores page snapshots for the current user by pairing each caller's key with the
 * active user namespace and passing the request to a snapshot actor manager. Requests with a blank
 * key are dropped, as are saves with a mismatched snapshot key or a blank reason. It also turns
 * Android trim-memory levels into pressure kinds and clears user-scoped caches. Disk clears first
 * clear the actor manager's memory, then the repository's disk data.
 */
package com.elneren.common.common.pagestate

import android.content.ComponentCallbacks2
import com.elneren.common.common.di.coroutine.ApplicationScope
import com.elneren.common.common.pagestate.actor.MemoryPressureKind
import com.elneren.common.common.pagestate.actor.PageSnapshotActorManager
import com.elneren.common.common.repository.PageRepository
import com.elneren.common.common.storage.UserScopedCacheCleaner
import com.elneren.core.model.account.UserNamespace
import com.elneren.core.model.account.UserNamespaceProvider
import com.elneren.ixrilin.hblog.HBLog
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PageStateReconstructionCoordinator @Inject constructor(
    private val actorManager: PageSnapshotActorManager,
    private val repository: PageRepository,
    private val userNamespaceProvider: UserNamespaceProvider
) : UserScopedCacheCleaner {

    /**
     * Builds its own actor manager on the application scope, sharing the repository instance
     * passed here.
     */
    constructor(
        repository: PageRepository,
        userNamespaceProvider: UserNamespaceProvider,
        @ApplicationScope appScopeCoroutineScope: CoroutineScope
    ) : this(PageSnapshotActorManager(repository, appScopeCoroutineScope), repository, userNamespaceProvider)

    /**
     * The namespace is read on every call, so if the user changes between a save and a restore,
     * the same key string gives a different CacheKey.
     */
    private fun buildSnapshotKey(snapshotKey: String): CacheKey {
        return CacheKey(
            userNamespace = userNamespaceProvider.current(),
            pageIdentity = snapshotKey
        )
    }

    /**
     * Critical is tested first because levels of 80 and above would also pass the background test.
     * For example, COMPLETE (80) and RUNNING_CRITICAL (15) give Critical, MODERATE (60) and
     * BACKGROUND (40) give Moderate, and UI_HIDDEN (20) gives null.
     */
    private fun toPressureKind(level: Int): MemoryPressureKind? {
        return when {
            level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL || level >= ComponentCallbacks2.TRIM_MEMORY_COMPLETE ->
                MemoryPressureKind.Critical

            level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND ||
                level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW ||
                level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE -> MemoryPressureKind.Moderate

            else -> null
        }
    }

    suspend fun <S : Snapshot> restoreSnapshot(
        snapshotKey: String,
        spec: PageSpec<S>,
        debugTracer: DebugTracer = DebugTracer.default()
    ): PageRestoreResult<S> {
        // A blank key returns Skipped without contacting the actor manager.
        if(snapshotKey.isBlank()) {
            HBLog.v("[PageStateReconstructionCoordinator][restoreAfterPendingSave] snapshotKey is blank")
            return PageRestoreResult.Skipped
        }
        return actorManager.restore(buildSnapshotKey(snapshotKey), spec, debugTracer)
    }

    fun <S : Snapshot> saveSnapshot(
        snapshotKey: String,
        spec: PageSpec<S>,
        snapshot: S,
        debugTracer: DebugTracer = DebugTracer.default()
    ) {
        if(snapshotKey.isBlank()) {
            HBLog.v("[PageStateReconstructionCoordinator][saveSnapshot] snapshotKey is blank")
            return
        }
        // The snapshot must carry the same key as the request. For example, a request for "feed"
        // with a snapshot keyed "feed_2" saves nothing, and the caller gets no signal beyond the
        // verbose log.
        if(snapshot.snapshotKey != snapshotKey) {
            HBLog.v("[PageStateReconstructionCoordinator][saveSnapshot] snapshotKey mismatch: request=$snapshotKey, snapshot=${snapshot.snapshotKey}")
            return
        }
        actorManager.saveSnapshot(buildSnapshotKey(snapshotKey), spec, snapshot, debugTracer)
    }

    fun <S : Snapshot> saveWithoutSnapshot(
        snapshotKey: String,
        spec: PageSpec<S>,
        reason: String,
        debugTracer: DebugTracer = DebugTracer.default()
    ) {
        if(snapshotKey.isBlank()) {
            HBLog.v("[PageStateReconstructionCoordinator][saveNoSnapshot] snapshotKey is blank")
            return
        }
        // A blank reason is also dropped, so every save without a snapshot that gets through
        // carries a reason.
        if(reason.isBlank()) {
            HBLog.v("[PageStateReconstructionCoordinator][saveNoSnapshot] reason is blank")
            return
        }
        actorManager.saveWithoutSnapshot(buildSnapshotKey(snapshotKey), spec, reason, debugTracer)
    }

    fun onMemoryPressure(level: Int) {
        // Levels that map to null, such as UI_HIDDEN, are ignored.
        val pressureKind = toPressureKind(level) ?: return
        actorManager.onMemoryPressure(pressureKind)
    }

    /**
     * The reason strings passed below label which kind of clear caused the eviction.
     */
    override suspend fun clearMemoryForUser(userNamespace: UserNamespace) {
        actorManager.clearMemoryForUser(userNamespace, "memory_cleared")
    }

    override suspend fun clearAllMemory() {
        actorManager.clearAllMemory("all_memory_cleared")
    }

    /**
     * Both layers are cleared for the same namespace, memory first, then disk.
     */
    override suspend fun clearDiskCacheForUser(userNamespace: UserNamespace) {
        actorManager.clearMemoryForUser(userNamespace, "disk_cleared")
        repository.clearDiskCacheForUser(userNamespace)
    }

    override suspend fun clearAllDiskCache() {
        actorManager.clearAllMemory("all_disk_cleared")
        repository.clearDiskCache()
    }

    /**
     * Only the repository is touched here, and entries held in the actor manager's memory are left
     * as they are.
     */
    override suspend fun clearDiskCacheBefore(timestamp: Long) {
        repository.clearDiskCacheBefore(timestamp)
    }
}
