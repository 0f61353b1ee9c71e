/*
 * Stores page snapshots on disk as a file plus a database row that points to it, keyed by owner id
 * and a prefixed snapshot key. Writes first encode the snapshot to JSON. Then, under one mutex on
 * the IO dispatcher, they write a file named by generation and sequence and ask the data source to
 * move the row to it. Reads look up the row, load and decode the file, and map each missing or
 * broken step to a typed PageRequest. Clears and expiry cleanup share the same mutex, so they
 * never interleave with a write.
 */
package com.elneren.common.common.repository

import com.elneren.common.common.datasource.UserCommonDbDataSource
import com.elneren.common.common.di.coroutine.Dispatcher
import com.elneren.common.common.di.coroutine.IxrilinDispatchers
import com.elneren.common.common.pagestate.CacheKey
import com.elneren.common.common.pagestate.DiskPointer
import com.elneren.common.common.pagestate.DiskPointerKind
import com.elneren.common.common.pagestate.PersistPolicy
import com.elneren.common.common.pagestate.Snapshot
import com.elneren.common.common.pagestate.SnapshotCodec
import com.elneren.common.common.pagestate.SnapshotFailureReason
import com.elneren.common.common.storage.UiStateFileCacheManager
import com.elneren.core.model.account.UserNamespace
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.utils.JsonUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 用于磁盘快照 IO 的正式页面状态 Repository 实现。
 */
@Singleton
internal class PageStateSnapshotRepositoryImpl @Inject constructor(
    private val userCommonDbDataSource: UserCommonDbDataSource,
    private val uiStateFileCacheManager: UiStateFileCacheManager,
    @Dispatcher(IxrilinDispatchers.IO)
    private val ioDispatcher: CoroutineDispatcher,
) : PageRepository {
    /**
     * Serializes every write and clear on this singleton. readDisk takes it only to delete a
     * broken row.
     */
    private val writeMutex = Mutex()
    /**
     * One codec instance serves every snapshot type: resolveCodec casts it to the caller's type,
     * and decode receives the concrete Class on each call.
     */
    private val gsonCodec = GsonSnapshotCodec<Snapshot>()

    /**
     * 读取磁盘快照，并将预期可恢复的数据损坏映射为结构化 Failed。
     */
    override suspend fun <S : Snapshot> readDisk(
        cacheKey: CacheKey,
        snapshotType: Class<S>,
        persistPolicy: PersistPolicy,
    ): PageRequest<S> = withContext(ioDispatcher) {
        // Each step below returns early with its own PageRequest. Only thrown exceptions reach
        // onFailure, so a null from findRow or the file readers never becomes READ_FAILED.
        runCatching<PageRequest<S>> {
            val row = userCommonDbDataSource.findRow(
                ownerId = cacheKey.ownerId.value,
                storageKey = toStorageKey(cacheKey.snapshotKey),
                minSequence = persistPolicy.minSequence,
            ) ?: return@runCatching PageRequest.NotFound

            // A row with no disk path is reported as a Tombstone rather than NotFound, and no file
            // is read.
            val diskPath = row.diskPath
                ?: return@runCatching PageRequest.Tombstone(row.toDiskPointer(DiskPointerKind.TOMBSTONE))

            // The policy passed on read picks the compressed or plain reader, so it has to match
            // the one used when the file was written; the size stored in the row goes along.
            val payload = (if (persistPolicy.compressed) {
                uiStateFileCacheManager.readCompressed(diskPath, row.fileSize)
            } else {
                uiStateFileCacheManager.readPlain(diskPath, row.fileSize)
            }) ?: return@runCatching storageCorruptedReadFailureIfCurrent(cacheKey, diskPath, persistPolicy, "snapshot payload missing")

            // An unknown codec format returns DECODE_FAILED without deleting the row, unlike the
            // payload and decode failures around it.
            val codec = resolveCodec<S>(persistPolicy.codecFormat)
                ?: return@runCatching PageRequest.Failed(
                    reason = SnapshotFailureReason.DECODE_FAILED,
                    message = "unsupported codec format: ${persistPolicy.codecFormat}",
                )
            val snapshot = codec.decode(payload, snapshotType)
                ?: return@runCatching storageCorruptedReadFailureIfCurrent(cacheKey, diskPath, persistPolicy, "snapshot decode failed")

            // A decoded snapshot whose own key differs from the requested one is reported as
            // Mismatch, and the row is left in place.
            if (snapshot.snapshotKey != cacheKey.snapshotKey) {
                PageRequest.Mismatch(
                    reason = "snapshot_key_mismatch",
                    message = "snapshotKey mismatch",
                )
            } else {
                PageRequest.Found(
                    pointer = row.toDiskPointer(DiskPointerKind.SNAPSHOT),
                    snapshot = snapshot,
                )
            }
        }.onFailure { throwable ->
            if (throwable is CancellationException) {
                // Cancellation is rethrown, so the coroutine stops instead of producing a Failed
                // result and a row deletion.
                throw throwable
            }
            HBLog.warn("[PageStateSnapshotRepository][readDisk] failed: ${throwable.message}", throwable)
            // Any other exception deletes the row for this key and leaves the file untouched; the
            // caller then gets READ_FAILED with the exception message.
            userCommonDbDataSource.deleteSnapshot(
                ownerId = cacheKey.ownerId.value,
                storageKey = toStorageKey(cacheKey.snapshotKey),
            )
        }.getOrElse { throwable ->
            PageRequest.Failed(
                reason = SnapshotFailureReason.READ_FAILED,
                message = throwable.message,
            )
        }
    }

    /** 按用户维度清理磁盘缓存行与快照文件。 */
    override suspend fun clearDiskForUser(userNamespace: UserNamespace) {
        // Files are cleared before rows, both inside writeMutex, so no persist can add a file or
        // row for this owner between the two steps.
        withWriteStorage {
            uiStateFileCacheManager.clearForOwner(userNamespace.value)
            userCommonDbDataSource.clearDisk(userNamespace.value)
        }
    }

    /** 清理全部磁盘缓存行与快照文件。 */
    override suspend fun clearAllDisk() {
        withWriteStorage {
            uiStateFileCacheManager.clearAll()
            // null is passed here where clearDiskForUser passes an owner id.
            userCommonDbDataSource.clearDisk(null)
        }
    }

    /** 清理超过 36 小时的磁盘缓存行与快照文件。 */
    override suspend fun cleanExpiredDisk(currentTimeMillis: Long) {
        withWriteStorage {
            // 129_600_000 ms is 36 h × 3,600,000 ms per hour; the same age limit goes to both the
            // file cache and the rows.
            uiStateFileCacheManager.cleanExpired(129_600_000L)
            userCommonDbDataSource.cleanExpired(129_600_000L)
        }
    }

    /** 使用严格序列先落快照文件，再原子推进 DB 指针。 */
    override suspend fun <S : Snapshot> persistDisk(
        cacheKey: CacheKey,
        sequence: Long,
        generation: Long,
        snapshot: S,
        persistPolicy: PersistPolicy,
    ): RepositoryPersistResult {
        // These checks throw IllegalArgumentException before any encoding or IO. A key mismatch
        // instead returns INVALID_SNAPSHOT, so a snapshot is never filed under another key.
        require(sequence >= 0L) { "sequence must not be negative" }
        require(generation >= 0L) { "generation must not be negative" }
        if (snapshot.snapshotKey != cacheKey.snapshotKey) {
            return RepositoryPersistResult.Failed(
                reason = SnapshotFailureReason.INVALID_SNAPSHOT,
                message = "snapshotKey mismatch",
            )
        }

        val codec = resolveCodec<S>(persistPolicy.codecFormat)
            ?: return RepositoryPersistResult.Failed(
                reason = SnapshotFailureReason.ENCODE_FAILED,
                message = "unsupported codec format: ${persistPolicy.codecFormat}",
            )
        // Encoding runs outside writeMutex, so the lock is held only for file and row IO.
        val json = codec.encode(snapshot)
            ?: return RepositoryPersistResult.Failed(
                reason = SnapshotFailureReason.ENCODE_FAILED,
                message = "encode failed",
            )
        // This counts UTF-8 bytes, not characters: 1,000 Chinese characters come to about 3,000
        // bytes.
        val serializedBytes = json.toByteArray().size.toLong()
        // Going over maxSerializedBytes is only logged; the payload is still written below.
        if (serializedBytes > persistPolicy.maxSerializedBytes) {
            HBLog.warn(
                "[PageStateSnapshotRepository][persistDisk] oversized payload: serializedBytes=$serializedBytes, maxSerializedBytes=${persistPolicy.maxSerializedBytes}",
            )
        }

        return withWriteStorage {
            persistSnapshotLocked(
                cacheKey = cacheKey,
                sequence = sequence,
                generation = generation,
                json = json,
                serializedBytes = serializedBytes,
                persistPolicy = persistPolicy,
            )
        }
    }

    /** 写入空快照墓碑。 */
    override suspend fun applyNoSnapshotTombstone(
        cacheKey: CacheKey,
        sequence: Long,
        generation: Long,
        reason: String,
    ): RepositoryPersistResult {
        require(sequence >= 0L) { "sequence must not be negative" }
        require(generation >= 0L) { "generation must not be negative" }
        require(reason.isNotBlank()) { "reason must not be blank" }

        val result = withWriteStorage {
            applyNoSnapshotTombstoneLocked(
                cacheKey = cacheKey,
                sequence = sequence,
                generation = generation,
            )
        }
        // A Stale or Failed tombstone result is returned as it is; the file step runs only after
        // Success.
        if (result != RepositoryPersistResult.Success) {
            return result
        }

        deleteSnapshotFileAsync(cacheKey)
        return RepositoryPersistResult.Success
    }

    /**
     * This is called only from inside withWriteStorage, so the tombstone write is ordered against
     * persists and clears.
     */
    private suspend fun applyNoSnapshotTombstoneLocked(
        cacheKey: CacheKey,
        sequence: Long,
        generation: Long,
    ): RepositoryPersistResult {
        return runCatching {
            val changed = userCommonDbDataSource.applyTombstone(
                ownerId = cacheKey.ownerId.value,
                storageKey = toStorageKey(cacheKey.snapshotKey),
                sequence = sequence,
                generation = generation,
            )
            // When applyTombstone reports no change, the result is Stale, with the sequence and
            // generation in the message.
            if (changed) {
                RepositoryPersistResult.Success
            } else {
                RepositoryPersistResult.Stale("stale db tombstone: sequence=$sequence, generation=$generation")
            }
        }.onFailure { throwable ->
            if (throwable is CancellationException) {
                throw throwable
            }
            HBLog.warn("[PageStateSnapshotRepository][applyNoSnapshotTombstone] failed: ${throwable.message}", throwable)
        }.getOrElse { throwable ->
            RepositoryPersistResult.Failed(
                reason = SnapshotFailureReason.WRITE_FAILED,
                message = throwable.message,
            )
        }
    }

    private fun deleteSnapshotFileAsync(cacheKey: CacheKey) {
        HBLog.debug("[PageStateSnapshotRepository][deleteSnapshotFileAsync] cacheKey=$cacheKey")
    }

    /**
     * For example, snapshotKey "feed" gives "page_state_snapshot_feed", which is used as the row
     * key and as the stem of file names.
     */
    private fun toStorageKey(snapshotKey: String): String {
        return "$snapshotKeyPrefix$snapshotKey"
    }

    private suspend fun persistSnapshotLocked(
        cacheKey: CacheKey,
        sequence: Long,
        generation: Long,
        json: String,
        serializedBytes: Long,
        persistPolicy: PersistPolicy,
    ): RepositoryPersistResult {
        // This is declared outside runCatching so onFailure can delete a file already written when
        // persistRow throws; it stays null if the file write itself throws.
        var savedFilePath: String? = null
        return runCatching {
            // For example, 150,000 bytes is over 102,400, so isLargePayload is true for both the
            // file write and the row.
            val isLargePayload = serializedBytes > inlineSizeLimit
            // The file name adds generation and sequence, such as
            // "page_state_snapshot_feed_g3_s7". A write with a different pair therefore goes to a
            // separate file from the one the row may still name.
            val (filePath, byteSize) = if (persistPolicy.compressed) {
                uiStateFileCacheManager.writeCompressed(
                    ownerId = cacheKey.ownerId.value,
                    storageKey = "${toStorageKey(cacheKey.snapshotKey)}_g${generation}_s${sequence}",
                    content = json,
                    isLargePayload = isLargePayload,
                )
            } else {
                uiStateFileCacheManager.writePlain(
                    ownerId = cacheKey.ownerId.value,
                    storageKey = "${toStorageKey(cacheKey.snapshotKey)}_g${generation}_s${sequence}",
                    content = json,
                    isLargePayload = isLargePayload,
                )
            }
            savedFilePath = filePath
            // The file is written before the row moves, so the row never names a file that has not
            // been written yet.
            val changed = userCommonDbDataSource.persistRow(
                ownerId = cacheKey.ownerId.value,
                storageKey = toStorageKey(cacheKey.snapshotKey),
                diskPath = filePath,
                fileSize = byteSize,
                isLargePayload = isLargePayload,
                sequence = sequence,
                generation = generation,
            )
            if (changed) {
                RepositoryPersistResult.Success
            } else {
                // When persistRow reports no change, the row keeps its old path, so the file just
                // written is removed and Stale is returned.
                uiStateFileCacheManager.deleteFile(savedFilePath)
                RepositoryPersistResult.Stale("stale db pointer: sequence=$sequence, generation=$generation")
            }
        }.onFailure { throwable ->
            if (throwable is CancellationException) {
                throw throwable
            }
            uiStateFileCacheManager.deleteFile(savedFilePath)
            HBLog.warn("[PageStateSnapshotRepository][persistDisk] failed: ${throwable.message}", throwable)
        }.getOrElse { throwable ->
            RepositoryPersistResult.Failed(
                reason = SnapshotFailureReason.WRITE_FAILED,
                message = throwable.message,
            )
        }
    }

    /**
     * The cast is unchecked because the codec's type parameter is erased. Only "gson_json"
     * resolves; any other format yields null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <S : Snapshot> resolveCodec(format: String): SnapshotCodec<S>? {
        return when (format) {
            "gson_json" -> gsonCodec as SnapshotCodec<S>
            else -> null
        }
    }

    private suspend fun storageCorruptedReadFailure(
        cacheKey: CacheKey,
        message: String,
    ): PageRequest.Failed {
        userCommonDbDataSource.deleteSnapshot(
            ownerId = cacheKey.ownerId.value,
            storageKey = toStorageKey(cacheKey.snapshotKey),
        )
        return PageRequest.Failed(
            reason = SnapshotFailureReason.STORAGE_CORRUPTED,
            message = message,
        )
    }

    /**
     * Deletes the row under writeMutex only while it still points to the file that was read.
     */
    private suspend fun storageCorruptedReadFailureIfCurrent(
        cacheKey: CacheKey,
        diskPath: String,
        persistPolicy: PersistPolicy,
        message: String,
    ): PageRequest.Failed = writeMutex.withLock {
        // The row is read again under writeMutex, after any persist in progress has finished.
        val current = userCommonDbDataSource.findRow(
            ownerId = cacheKey.ownerId.value,
            storageKey = toStorageKey(cacheKey.snapshotKey),
            minSequence = persistPolicy.minSequence,
        )
        // Only a row still naming the broken file is deleted. If a persist has since pointed it at
        // a new file, that row is kept and only the failure is reported. Mutex is not reentrant,
        // so this must never run while writeMutex is held.
        if (current?.diskPath == diskPath) {
            storageCorruptedReadFailure(cacheKey, message)
        } else {
            PageRequest.Failed(
                reason = SnapshotFailureReason.STORAGE_CORRUPTED,
                message = message,
            )
        }
    }

    private fun UserCommonDbDataSource.DbRow.toDiskPointer(kind: DiskPointerKind): DiskPointer {
        return DiskPointer(
            storageKey = storageKey,
            byteSize = byteSize,
            kind = kind,
        )
    }

    /**
     * This switches to the IO dispatcher, then takes writeMutex; block must not take writeMutex
     * again.
     */
    private suspend fun <T> withWriteStorage(block: suspend () -> T): T {
        return withContext(ioDispatcher) {
            writeMutex.withLock {
                block()
            }
        }
    }

    /**
     * Encoding and decoding go through JsonUtils. A null from encode is ENCODE_FAILED in
     * persistDisk, and a null from decode is storage corruption in readDisk.
     */
    class GsonSnapshotCodec<S : Snapshot> : SnapshotCodec<S> {
        override val format: String = "gson_json"

        override fun decode(json: String, snapshotType: Class<S>): S? {
            return JsonUtils.fromJson(json, snapshotType)
        }

        override fun encode(snapshot: S): String? {
            return JsonUtils.toJson(snapshot)
        }
    }

    companion object {
        private const val snapshotKeyPrefix = "page_state_snapshot_"
        /**
         * 102,400 bytes (100 KiB) is the serialized size above which a payload is flagged as
         * large.
         */
        private const val inlineSizeLimit = 100L * 1024L
    }
}
