package com.oplus.gallery.olive_editor

import android.content.Context
import android.util.Log
import com.adobe.xmp.XMPException
import com.oplus.gallery.olive_editor.creator.VideoOLiveCreator
import java.io.IOException
import java.io.InputStream
import kotlin.jvm.Throws
import com.oplus.gallery.olive_editor.OLiveMimeTypes

interface OLiveCreator {
    companion object {
        private val TAG = "OLIVE.OLiveCreator"

        /**
         * Unsupported paths give null rather than an exception, so callers must check the result.
         */
        @JvmStatic
        fun create(context: Context, filePath: String): OLiveCreator? {
            //filter unsupported file
            val isSupportedMimeType = OLiveMimeTypes.supportedMimeTypes.any { filePath.contains(it) }
            // Any path containing an entry of supportedMimeTypes anywhere as a substring is
            // accepted; the file's contents are never inspected.
            if (isSupportedMimeType) {
                // Every supported type gets a VideoOLiveCreator.
                return VideoOLiveCreator(context, filePath)
            }

            Log.w(TAG, "do not support this mime type")
            return null
        }
    }

    /**
     * Sets video data to be embedded in the OLive file.
     *
     * @param stream The input stream containing the video data.
     * @param mimeType The MIME type of the video.
     * @param size The size of the video data in bytes.
     * @param name The name associated with the video.
     * @return The result code of the operation.
     */
    @Throws(XMPException::class, IOException::class)
    fun setVideoData(
        stream: InputStream,
        mimeType: String = "video/mp4",
        size: Long = 0L,
        name: String,
    ): Int
}
