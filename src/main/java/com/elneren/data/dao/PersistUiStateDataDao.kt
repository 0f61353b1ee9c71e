/*
 * Stores UI state rows keyed by ui_unique_key and removes them by age or by user. saveUiStateData
 * replaces any row with the same key and, in the same transaction, removes rows created more than
 * 36 hours ago. clearUiStateData removes either every row or only the rows whose key starts with
 * the user id followed by a dash.
 */
package com.elneren.data.dao

import androidx.annotation.VisibleForTesting
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.elneren.data.entity.PersistUiStateData

@Dao
abstract class PersistUiStateDataDao {

    /**
     * 插入UI状态数据。
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertUiStateData(data: PersistUiStateData)

    /**
     * 删除指定时间之前创建的数据。
     */
    @Query("DELETE FROM persist_ui_state_data WHERE created_at < :timestamp")
    abstract suspend fun deleteCreatedBefore(timestamp: Long)

    /**
     * 保存UI状态数据，并删除36小时之前创建的数据。
     */
    @Transaction
    open suspend fun saveUiStateData(data: PersistUiStateData) {
        insertUiStateData(data)
        // 36 h × 60 min × 60 s × 1000 ms gives 129,600,000 ms. The L suffix makes the final
        // multiplication a Long.
        val minTimestamp = System.currentTimeMillis() - 36 * 60 * 60 * 1000L
        deleteCreatedBefore(minTimestamp)
    }

    /**
     * 获取指定UI状态数据。
     */
    @Query("SELECT * FROM persist_ui_state_data WHERE ui_unique_key = :uiUniqueKey")
    abstract suspend fun getUiStateData(uiUniqueKey: String): PersistUiStateData?

    /**
     * 删除指定ui数据。
     */
    @Query("DELETE FROM persist_ui_state_data WHERE ui_unique_key = :uiUniqueKey")
    abstract suspend fun deleteByUiKey(uiUniqueKey: String)

    /**
     * 删除所有数据。
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    @Query("DELETE FROM persist_ui_state_data")
    abstract suspend fun deleteAll()

    /**
     * 删除ui_unique_key以指定前缀开头的数据。
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    @Query("DELETE FROM persist_ui_state_data WHERE ui_unique_key LIKE :userIdPrefix || '%'")
    abstract suspend fun deleteByUserIdPrefix(userIdPrefix: String)

    /**
     * 清除所有数据或者某个用户的数据，userId为null或空串时删除所有数据。
     * @param userId 用户id
     */
    @Transaction
    open suspend fun clearUiStateData(userId: String?) {
        // Both null and "" take this branch and wipe the whole table.
        if (userId.isNullOrEmpty()) {
            deleteAll()
        } else {
            // The trailing dash stops user 42 from also clearing user 420's rows. The prefix "42-"
            // matches "42-home" but not "420-home".
            deleteByUserIdPrefix(userId + "-")
        }
    }
}
