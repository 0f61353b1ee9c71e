package com.elneren.data.model.common

import com.elneren.data.model.share.IForwardModel

/** The in-app entries of an image's sheet: scan it for a QR code, add it as an expression. */
data class ImageForwardModel(
    val isNeedScan: Boolean = false,
    val canAddExpression: Boolean = false
) : IForwardModel
