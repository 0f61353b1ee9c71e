// Stand-in for the phone maker's OLive (live photo) creator, which no registry serves. It does not
// write OLive files: a missing photo gives SET_VIDEO_FILE_NOT_EXIST_ERROR, any other call
// SET_VIDEO_ADD_VIDEO_DATA_ERROR, so callers take their failure path.
package com.oplus.gallery.olive_editor.creator

import android.content.Context
import com.oplus.gallery.olive_editor.EditorStatusCode
import com.oplus.gallery.olive_editor.OLiveCreator
import java.io.File
import java.io.InputStream

class VideoOLiveCreator(private val context: Context, private val filePath: String) : OLiveCreator {
    override fun setVideoData(stream: InputStream, mimeType: String, size: Long, name: String): Int =
        if (!File(filePath).exists()) EditorStatusCode.SET_VIDEO_FILE_NOT_EXIST_ERROR
        else EditorStatusCode.SET_VIDEO_ADD_VIDEO_DATA_ERROR
}
