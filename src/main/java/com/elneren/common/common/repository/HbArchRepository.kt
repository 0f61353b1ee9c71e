/*
 * Keeps UI state objects for the current user in a small in-memory LRU map, backed by JSON files
 * on disk with a database row pointing at each file. A write updates memory first, then serializes
 * the state, has the file cache manager store it (compressed when large), and records the returned
 * path and size in the database. A read tries memory, then follows the database reference to load
 * and parse the file. If a read fails, that key's stored state is deleted. One mutex guards the
 * map, while disk and database work run outside it on the IO dispatcher.
 */
package com.elneren.common.common.repository

import com.elneren.common.common.arch.UiState
import com.elneren.common.common.arch.UiStateRepository
import com.elneren.common.common.datasource.UserCommonDbDataSource
import com.elneren.common.common.storage.UiStateFileCacheManager
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.utils.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import com.elneren.common.common.useraccount.UserAccountManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HbArchRepository @Inject constructor(
    private val userAccountManager: UserAccountManager,
    private val userCommonDbDataSource: UserCommonDbDataSource,
    private val uiStateFileManager: UiStateFileCacheManager,
) : UiStateRepository {

    companion object {
        const val CACHE_DIR_NAME = "feeds_cache"
        /**
         * Compared with the JSON string's character count, not bytes. Every state is still written
         * to a file; this only decides compression, so 102,401 characters is compressed and
         * 102,400 is not.
         */
        private const val MAX_INLINE_SIZE = 100 * 1024 // 超过此大小时压缩存储
        private const val MAX_CACHE_SIZE = 8
    }

    // 简单的内存缓存，LRU 限制容量
    private val inMemoryUiStateCache = object : LinkedHashMap<String, UiState>(MAX_CACHE_SIZE, 0.75f, true) {
        // The map is in access order, so reads also refresh entries. A put that brings the size to
        // 9 evicts the least recently used key.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, UiState>?): Boolean {
            return size > MAX_CACHE_SIZE
        }
    }

    // 并发控制：保护内存缓存的读写
    private val mutex = Mutex()

    /**
     * A null state is ignored, so any earlier memory or disk copy for the key stays.
     */
    override suspend fun <S : UiState> persistUiState(uiUniqueKey: String, uiState: S?): Unit = withContext(Dispatchers.IO) {
        if (uiState == null) return@withContext

        // 1. 写内存缓存
        mutex.withLock {
            // Memory is updated before serialization, so a state that fails to serialize is still
            // served from memory in this process.
            inMemoryUiStateCache[uiUniqueKey] = uiState
        }

        // 2. 序列化
        val json = JsonUtils.toJson(uiState)
        if (json == null) return@withContext

        // 3. 根据大小决定是否压缩
        val useCompression = json.length > MAX_INLINE_SIZE

        // File and database errors are logged and swallowed, so callers never see a failed save.
        runCatching {
            val (filePath, fileSize) = uiStateFileManager.saveUiState(
                userAccountManager.getUserId(),
                uiUniqueKey,
                json,
                useCompression
            )
            // 文件存储：只记录引用
            userCommonDbDataSource.saveUiStateReference(
                userAccountManager.getUserId(),
                uiUniqueKey,
                filePath,
                fileSize,
                useCompression
            )
        }.onFailure {
            HBLog.warn("[savePersistedUiState] failed: ${it.message}", it)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun <S : UiState> getPersistedUiState(
        uiUniqueKey: String,
        clazz: Class<S>
    ): S? = withContext(Dispatchers.IO) {
        // 1. 内存优先
        mutex.withLock {
            val cached = inMemoryUiStateCache[uiUniqueKey]
            // An entry cached as another class falls through to the disk lookup instead of failing
            // the cast.
            if (cached != null && clazz.isInstance(cached)) {
                return@withContext clazz.cast(cached)
            }
        }

        // 2. DB 查询
        runCatching {
            // A state loaded from disk is not put back into the memory map, so each miss reads the
            // file again.
            val ref = userCommonDbDataSource.getUiStateReference(userAccountManager.getUserId(), uiUniqueKey)
            val json = when {
                ref == null -> null
                // A reference without a file path is treated the same as having no stored state.
                ref.filePath != null -> uiStateFileManager.loadUiState(ref.filePath, ref.isCompressed)
                else -> null
            }
            if (json != null) {
                JsonUtils.fromJson(json, clazz)
            } else {
                null
            }
        }.getOrElse {
            // 出错时清理脏数据
            userCommonDbDataSource.removePersistedUiState(userAccountManager.getUserId(), uiUniqueKey)
            HBLog.warn("[getPersistedUiState] failed: ${it.message}", it)
            null
        }
    }

    /**
     * Only memory is cleared, and states can still be reloaded from disk.
     */
    override suspend fun clearAllUiStateMemCache(): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            inMemoryUiStateCache.clear()
        }
    }

    override suspend fun clearUiStateMemCache(uiUniqueKey: String): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            inMemoryUiStateCache.remove(uiUniqueKey)
        }
    }

    /**
     * 36 hours is 129,600,000 ms, passed as a maximum age first to the file cleanup and then to
     * the database cleanup.
     */
    override suspend fun cleanExpiredUiStateCache(): Unit = withContext(Dispatchers.IO) {
        // 清理超过36小时的过期缓存
        val expiredThreshold = 36 * 60 * 60 * 1000L // 36 hours in milliseconds

        // 先清理文件
        uiStateFileManager.cleanExpiredFiles(expiredThreshold)

        // 再清理 DB 中的过期记录
        userCommonDbDataSource.deleteExpiredUiStates(expiredThreshold)
    }

    /**
     * The whole memory map is cleared because its keys carry no user id.
     */
    override suspend fun clearAllForUser(userId: String?): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            inMemoryUiStateCache.clear()
        }
        // 删除该用户的所有磁盘文件
        uiStateFileManager.deleteAllForUser(userId)
        // 删除该用户的所有 DB 行
        userCommonDbDataSource.clearPersistedUiState(userId)
    }
}
