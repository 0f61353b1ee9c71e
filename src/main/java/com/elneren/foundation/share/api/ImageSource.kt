package com.elneren.foundation.share.api

import android.graphics.Bitmap
import java.io.File

/** Where a shared image comes from: a file, the bytes of a file, a bitmap or a resource. */
sealed class ImageSource {
    data class FileImage(val path: String) : ImageSource() {
        fun data(): File = File(path)
    }

    data class BytesImage(val path: String) : ImageSource() {
        fun data(): ByteArray = File(path).readBytes()
    }

    data class BitmapMedia(val bitmap: Bitmap) : ImageSource() {
        fun data(): Bitmap = bitmap
    }

    data class ResourceMedia(val resId: Int) : ImageSource() {
        fun data(): Int = resId
    }
}
