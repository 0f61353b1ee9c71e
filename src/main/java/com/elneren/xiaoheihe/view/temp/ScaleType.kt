package com.elneren.xiaoheihe.view.temp

/** How TResizableTextureView fits the video into the view. */
enum class ScaleType {
    DEFAULT,
    ORIGINAL,
    RATIO_16_9,
    RATIO_4_3,
    FILL,
    CENTER_CROP
}
