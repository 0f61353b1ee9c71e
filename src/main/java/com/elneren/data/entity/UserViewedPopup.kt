package com.elneren.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A pop-up that a user has seen (table user_viewed_popup). */
@Entity(tableName = "user_viewed_popup")
data class UserViewedPopup(
    @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "popup_id") val popupId: String,
    @ColumnInfo(name = "instant_show") val instantShow: Boolean,
    @ColumnInfo(name = "created_at") val createdAt: Long = System.currentTimeMillis(),
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
)
