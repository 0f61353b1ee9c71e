package com.elneren.data.entity

import androidx.room.Entity

/** Bytes of images loaded, per host, format and path (table image_traffic_statistics). */
@Entity(tableName = "image_traffic_statistics", primaryKeys = ["host", "format", "path"])
data class ImageTrafficStatistics(
    val host: String,
    val format: String,
    val path: String,
    var bytes: Long = 0,
)
