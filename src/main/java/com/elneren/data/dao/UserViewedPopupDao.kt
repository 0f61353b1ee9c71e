/*
 * Stores, per user, which popups have been viewed, split by the instant_show flag. A new view goes
 * through insert, which runs in one transaction: it skips a user, popup and flag combination that
 * is already stored, adds the row, then trims the oldest rows so that at most 100 rows per flag
 * value remain across all users.
 */
package com.elneren.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.elneren.data.entity.UserViewedPopup

@Dao
abstract class UserViewedPopupDao {

    @Query(
        """
            DELETE
            FROM user_viewed_popup
            WHERE user_id = :userId
        """
    )
    abstract suspend fun deleteByUserId(userId: String)

    /**
     * Running as a transaction keeps the duplicate check, the insert and the trim together, so the
     * trim sees the newly added row.
     */
    @Transaction
    open suspend fun insert(userViewedPopup: UserViewedPopup) {
        val userId = userViewedPopup.userId
        val popupId = userViewedPopup.popupId
        val instantShow = userViewedPopup.instantShow
        // An existing row for the same user, popup and flag ends the call, so repeat views add
        // nothing and trigger no trim.
        val findViewedPopup = findViewedPopup(userId, popupId, instantShow)
        if (findViewedPopup != null) {
            return
        }
        insertRecord(userViewedPopup)
        // The trim looks only at rows with the same flag as the new one, whatever their user.
        val excessIds = getExcessPopupIds(userViewedPopup.instantShow)
        // 插入后检查超出限制的记录并删除
        if (excessIds.isNotEmpty()) {
            deleteByIds(excessIds)
        }
    }

    @Query(
        """
            SELECT *
            FROM user_viewed_popup
            WHERE user_id = :userId AND popup_id = :popupId AND instant_show = :instantShow
        """
    )
    abstract suspend fun findViewedPopup(userId: String, popupId: String, instantShow: Boolean): UserViewedPopup?

    @Query(
        """
            SELECT *
            FROM user_viewed_popup
            WHERE user_id = :userId AND instant_show = :instantShow
        """
    )
    abstract suspend fun getInstantShowPopups(userId: String, instantShow: Boolean): List<UserViewedPopup>

    @Insert
    abstract suspend fun insertRecord(userViewedPopup: UserViewedPopup)

    @Query(
        """
            DELETE
            FROM user_viewed_popup
            WHERE id IN (:excessIds)
        """
    )
    abstract suspend fun deleteByIds(excessIds: List<Long>)

    /**
     * LIMIT is the count above 100, floored at 0. For example, 103 rows give LIMIT 3, so the three
     * rows with the earliest created_at are returned. 80 rows give LIMIT 0 and an empty list.
     */
    @Query(
        """
            SELECT id
            FROM user_viewed_popup
            WHERE instant_show = :instantShow
            ORDER BY created_at
            ASC LIMIT (SELECT MAX(0, COUNT(*) - 100) FROM user_viewed_popup WHERE instant_show = :instantShow)
        """
    )
    abstract suspend fun getExcessPopupIds(instantShow: Boolean): List<Long>
}
