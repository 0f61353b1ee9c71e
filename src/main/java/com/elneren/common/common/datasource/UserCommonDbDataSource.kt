/*
 * Wraps three DAOs from UserCommonDatabase behind suspend functions for popup view records, image
 * traffic statistics and persisted UI state. The DAOs are fetched once at construction and held
 * for the singleton's lifetime. UI state rows are addressed by a key built from an optional user
 * id and a caller key. Both read paths treat a row with a createdAt older than 36 hours as absent,
 * while deleteExpiredUiStates removes rows by a caller-chosen age. One row type carries two
 * storage forms: an inline string value, or a file reference with path, size and compression flag.
 */
package com.elneren.common.common.datasource

import com.elneren.data.dao.ImageTrafficStatisticsDao
import com.elneren.data.dao.PersistUiStateDataDao
import com.elneren.data.dao.UserViewedPopupDao
import com.elneren.data.database.UserCommonDatabase
import com.elneren.data.entity.ImageTrafficStatistics
import com.elneren.data.entity.PersistUiStateData
import com.elneren.data.entity.UserViewedPopup
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserCommonDbDataSource @Inject constructor(
    database: UserCommonDatabase,
) {
    private val popupDao: UserViewedPopupDao = database.getUserViewedPopupDao()
    private val trafficStatisticsDao: ImageTrafficStatisticsDao = database.getImageTrafficStatisticsDao()
    private val persistUiStateDao: PersistUiStateDataDao = database.getPersistUiStateDataDao()

    /**
     * The content argument is stored as popupId and hasCommentAward as instantShow, so callers
     * must pass the same pair to hasPopupShownForUser to match this record.
     */
    suspend fun recordPopupShown(userId: String, content: String, hasCommentAward: Boolean) {
        popupDao.insert(
            UserViewedPopup(
                userId = userId,
                popupId = content,
                instantShow = hasCommentAward,
            )
        )
    }

    suspend fun getPopupRecords(userId: String, hasCommentAward: Boolean): List<UserViewedPopup> {
        return popupDao.getInstantShowPopups(userId, hasCommentAward)
    }

    /**
     * Reports true when the DAO returns any record for the user, popup id and instantShow flag,
     * and false when it returns null.
     */
    suspend fun hasPopupShownForUser(userId: String, content: String, hasCommentAward: Boolean): Boolean {
        return popupDao.findViewedPopup(userId, content, hasCommentAward) != null
    }

    suspend fun clearPopups(userId: String) {
        popupDao.deleteByUserId(userId)
    }

    /**
     * Maps the arguments onto the entity: userId becomes host, contentType becomes path, imageType
     * becomes format and size becomes bytes. The row is then handed to the DAO's update.
     */
    suspend fun recordTrafficStatistics(userId: String, size: Long, contentType: String, imageType: String) {
        val statistic = ImageTrafficStatistics(
            host = userId,
            format = imageType,
            path = contentType,
            bytes = size,
        )
        trafficStatisticsDao.update(statistic)
    }

    suspend fun getTrafficStatistics(): List<ImageTrafficStatistics> {
        return trafficStatisticsDao.getAllStatisticsOnce()
    }

    @Deprecated(message = "使用 persistUiStateReference 替代")
    suspend fun getPersistedUiStateData(userId: String?, key: String): String? {
        val uiKey = buildKey(userId, key)
        // The cutoff is 1000*60*60*24*3/2 = 129,600,000 ms. The intermediate product 259,200,000
        // fits in Int before it is subtracted from the Long timestamp, and a row is kept only if
        // createdAt is strictly later than that cutoff.
        val persistUiStateData = persistUiStateDao.getUiStateData(uiKey)
        // data older than 1.5 days is treated as expired
        return if (persistUiStateData != null
            && persistUiStateData.createdAt > System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 3 / 2
        ) {
            persistUiStateData.value
        } else {
            null
        }
    }

    suspend fun clearPersistedUiState(userId: String?) {
        persistUiStateDao.clearUiStateData(userId)
    }

    @Deprecated(message = "使用 persistUiStateReference 替代")
    suspend fun saveUiStateData(userId: String?, key: String, value: String) {
        val uiKey = buildKey(userId, key)
        // createdAt is set to the current time on every save, which restarts the 36-hour read
        // window for this key.
        val persistUiStateData = PersistUiStateData(uiKey, value, createdAt = System.currentTimeMillis())
        persistUiStateDao.saveUiStateData(persistUiStateData)
    }

    /**
     * Returns the file-based form of a persisted row to callers. filePath is nullable because it
     * is copied straight from the row.
     */
    data class UiStateReference(
        val filePath: String?,
        val isCompressed: Boolean,
        val fileSize: Long,
    )

    suspend fun getUiStateReference(userId: String?, key: String): UiStateReference? {
        val uiKey = buildKey(userId, key)
        val persistUiStateData = persistUiStateDao.getUiStateData(uiKey)
        // data older than 1.5 days is treated as expired
        return if (persistUiStateData != null
            && persistUiStateData.createdAt > System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 3 / 2
        ) {
            // Only the file reference fields are returned here, and the row's inline value is
            // ignored.
            UiStateReference(
                filePath = persistUiStateData.filePath,
                isCompressed = persistUiStateData.isCompressed,
                fileSize = persistUiStateData.fileSize,
            )
        } else {
            null
        }
    }

    suspend fun saveUiStateReference(
        userId: String?,
        key: String,
        filePath: String,
        fileSize: Long,
        isCompressed: Boolean,
    ) {
        val uiKey = buildKey(userId, key)
        // No inline value argument is passed, so this row is built from the file reference fields
        // and the timestamp alone.
        val persistUiStateData = PersistUiStateData(
            uiKey = uiKey,
            filePath = filePath,
            fileSize = fileSize,
            isCompressed = isCompressed,
            createdAt = System.currentTimeMillis(),
        )
        persistUiStateDao.saveUiStateData(persistUiStateData)
    }

    suspend fun removePersistedUiState(userId: String?, key: String) {
        val uiKey = buildKey(userId, key)
        persistUiStateDao.deleteByUiKey(uiKey)
    }

    suspend fun deleteExpiredUiStates(expirationMillis: Long) {
        // The cutoff is now minus expirationMillis. For example, with 3,600,000 the DAO receives
        // the timestamp from one hour ago.
        persistUiStateDao.deleteCreatedBefore(System.currentTimeMillis() - expirationMillis)
    }

    /**
     * A null or empty userId yields the bare key, which is not tied to any user. For userId u1 and
     * key draft, the result is u1-draft, so reads must pass the same userId and key used when
     * saving.
     */
    private fun buildKey(userId: String?, key: String): String {
        return if (userId.isNullOrEmpty()) {
            key
        } else {
            "$userId-$key"
        }
    }
}
