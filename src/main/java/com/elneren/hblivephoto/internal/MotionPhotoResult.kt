package com.elneren.hblivephoto.internal

/**
 * What the XMP of a motion photo says about its embedded video; null fields were not found there.
 * parseStrategyDescription tells how the video is to be located (XMP, or the MP4 scan fallback).
 */
internal data class MotionPhotoResult(
    val videoLength: Long? = null,
    val videoPresentationTimestampUs: Long? = null,
    val videoMimeType: String? = null,
    val parseStrategyDescription: String,
)
