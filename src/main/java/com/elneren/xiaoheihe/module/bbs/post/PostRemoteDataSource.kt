/*
 * Remote source for posting requests: each suspend call runs an ApiService call through the
 * inherited executeHttp.
 */
package com.elneren.xiaoheihe.module.bbs.post

import com.elneren.network.entities.ApiResponse
import com.elneren.network.holder.ServiceHolder
import com.elneren.network.interfaces.ResultHandler
import com.elneren.network.model.RemoteDataSource
import com.elneren.xiaoheihe.bean.bbs.UserPostLimitsObj
import com.elneren.xiaoheihe.network.ApiService
import com.elneren.xiaoheihe.network.ServiceGroup

class PostRemoteDataSource(handler: ResultHandler? = null) : RemoteDataSource(handler) {

    /**
     * Resolved on first use from the ServiceHolder group and cast to ApiService; the cast throws
     * if that group holds another type.
     */
    private val service: ApiService by lazy {
        ServiceHolder.getInstance()
            .getApiService(ServiceGroup().group) as ApiService
    }

    /**
     * 用户发帖权限
     */
    suspend fun getPostLimits(map: Map<String, String>): ApiResponse<UserPostLimitsObj>? {
        return executeHttp { service.getUserPostLimits(map) }
    }
}
