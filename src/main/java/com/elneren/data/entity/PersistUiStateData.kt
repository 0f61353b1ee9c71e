package com.elneren.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A page's saved UI state (table persist_ui_state_data): inline JSON, or a reference to the file
 * that holds it.
 */
@Entity(tableName = "persist_ui_state_data")
data class PersistUiStateData(
    @PrimaryKey @ColumnInfo(name = "ui_unique_key") val uiKey: String,
    @ColumnInfo(name = "ui_state_json") val value: String = "",
    @ColumnInfo(name = "file_path") val filePath: String? = null,
    @ColumnInfo(name = "file_size") val fileSize: Long = 0,
    @ColumnInfo(name = "is_compressed") val isCompressed: Boolean = false,
    @ColumnInfo(name = "created_at", index = true) val createdAt: Long,
)
