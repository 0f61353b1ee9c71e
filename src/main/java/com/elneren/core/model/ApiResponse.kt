/*
 * Generic serializable envelope carrying a status, a message, a protocol and a typed result, all
 * nullable and defaulting to null.
 */
package com.elneren.core.model

import androidx.annotation.Keep

import com.elneren.common.common.repository.AdInfoUseCase

import java.io.Serializable

@Keep
data class ApiResponse<T>(
    override val status: String? = null,
    override val msg: String? = null,
    override val protocol: String? = null,
    override val result: T? = null
) : AdInfoUseCase<T>, Serializable
