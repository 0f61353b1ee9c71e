package com.elneren.xiaoheihe.feature.appwidget.core

import com.elneren.xiaoheihe.feature.appwidget.data.image.WidgetImage

/** A widget's cached images: [images] one a payload image (null where it failed), [widgetImages] those to show. */
interface WidgetImageResult {
    val images: List<WidgetImage?>
    val widgetImages: List<WidgetImage>

    companion object {
        /** The most frames a widget's flipper holds (the GIF cache samples as many). */
        fun maxFrameCount(): Int = 60
    }
}
