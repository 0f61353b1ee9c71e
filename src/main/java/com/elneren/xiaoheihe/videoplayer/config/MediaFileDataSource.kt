/*
 * Serves a local file to the ijk player as random-access bytes: the constructor opens it read-only
 * and caches its length for getSize, and readAt seeks only when the requested position differs
 * from the current file pointer.
 */
package com.elneren.xiaoheihe.videoplayer.config

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

import tv.danmaku.ijk.media.player.misc.IMediaDataSource

class MediaFileDataSource @Throws(IOException::class) constructor(file: File) : IMediaDataSource {
    private var mFile: RandomAccessFile?
    private var mFileSize: Long

    init {
        mFile = RandomAccessFile(file, "r")
        mFileSize = mFile!!.length()
    }

    @Throws(IOException::class)
    override fun close() {
        mFileSize = 0
        mFile?.let {
            it.close()
        }
        mFile = null
    }

    override fun getSize(): Long {
        return mFileSize
    }

    @Throws(IOException::class)
    override fun readAt(position: Long, buffer: ByteArray?, offset: Int, size: Int): Int {
        if (mFile!!.getFilePointer() != position) mFile!!.seek(position)
        // A zero size returns 0 without reading; otherwise RandomAccessFile.read returns -1 at end
        // of file.
        return if (size == 0) 0 else mFile!!.read(buffer, offset, size)
    }
}
