/*
 * Builds up image traffic byte counts per host, format and path, and drains them in one step.
 * update adds new bytes onto a row already stored for the same triple, or inserts a new row.
 * getAllStatisticsOnce returns every row and empties the table inside one transaction.
 */
package com.elneren.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.elneren.data.entity.ImageTrafficStatistics

@Dao
abstract class ImageTrafficStatisticsDao {

    /**
     * 获取所有图片流量统计信息
     */
    @Query("""
            SELECT *
            FROM image_traffic_statistics
        """)
    abstract suspend fun getAllStatistics(): List<ImageTrafficStatistics>

    /**
     * 清除所有图片流量统计信息
     */
    @Query("""
            DELETE 
            FROM image_traffic_statistics
        """)
    abstract suspend fun deleteAll()

    /**
     * 原子方法，获取所有图片流量统计信息并清空表
     */
    @Transaction
    open suspend fun getAllStatisticsOnce(): List<ImageTrafficStatistics> {
        // The read and the delete share one transaction, so no row can be written between them and
        // then deleted without being returned.
        return getAllStatistics().also {
            deleteAll()
        }
    }

    /**
     * 记录图片流量统计信息
     */
    @Insert
    abstract suspend fun insertStatistic(statistic: ImageTrafficStatistics)

    /**
     * 查询指定图片已记录的流量字节数
     */
    @Query("""
            SELECT bytes
            FROM image_traffic_statistics
            WHERE host = :host AND format = :format AND path = :path
        """)
    abstract suspend fun findBytes(host: String, format: String, path: String): List<Long>

    /**
     * 更新图片流量统计信息
     */
    @Update
    abstract suspend fun updateStatistic(statistic: ImageTrafficStatistics)

    /**
     * 记录图片流量统计信息
     */
    @Transaction
    open suspend fun update(imageTrafficStatisticsEntity: ImageTrafficStatistics) {
        val lastBytes = findBytes(
            imageTrafficStatisticsEntity.host,
            imageTrafficStatisticsEntity.format,
            imageTrafficStatisticsEntity.path
        )
        // An empty result means this host, format and path has no stored row yet, so the entity is
        // inserted as a new row.
        if (lastBytes.isNotEmpty()) {
            // Only the first matched value is added, and the entity is changed in place. For
            // example, 500 stored bytes plus 200 incoming bytes gives 700, which is then written
            // back.
            imageTrafficStatisticsEntity.bytes += lastBytes[0]
            updateStatistic(imageTrafficStatisticsEntity)
        } else {
            insertStatistic(imageTrafficStatisticsEntity)
        }
    }
}
