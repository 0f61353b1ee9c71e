/*
 * Builds and opens the share dialog for the given bitmaps, with the custom actions and handlers
 * the customizer builds for this media item. Both loaders call it on the main thread.
 */
package com.elneren.xiaoheihe.utils.imageviewer.ui

import android.graphics.Bitmap
import com.elneren.xiaoheihe.accelworld.HBShareDialog
import com.elneren.xiaoheihe.utils.imageviewer.MediaData
import java.util.ArrayList

fun ShareNewImageDisplay(
    customizer: BaseResUICustomizer,
    bitmapList: ArrayList<Bitmap>,
    mediaData: MediaData,
) {
    HBShareDialog.Builder(customizer.context)
        .setBitmaps(bitmapList)
        .addCustomActions(customizer.buildCustomActions(mediaData))
        .addHandlers(customizer.buildActionHandlers(mediaData))
        .build()
        .share()
}
