/*
 * Exposes native image routines through one lazily created instance, and each routine takes a
 * Bitmap and returns one.
 */
package com.elneren.opencv

import android.content.res.AssetManager
import android.graphics.Bitmap

import kotlin.LazyThreadSafetyMode

class OpenCVHelper private constructor(){
    companion object{
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED){ OpenCVHelper() }
        /**
         * This runs when the companion is first initialized, so the native library is loaded
         * before any external call.
         */
        init {
            System.loadLibrary("opencv")
        }
    }

    external fun apply_lut_image(inputFileBitmap: Bitmap, lutBitmap: Bitmap, intensity: Float): Bitmap

    external fun apply_filter_with_adjust(inputFileBitmap: Bitmap, filter: Int, assetManager: AssetManager, exposure: Int, contrast : Int): Bitmap

    external fun apply_filter(inputFileBitmap: Bitmap, filter: Int):Bitmap
}
