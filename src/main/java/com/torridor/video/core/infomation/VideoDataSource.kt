package com.torridor.video.core.infomation

import android.net.Uri
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.net.HttpCookie

/**
 * 数据资源包装类
 */
data class VideoDataSource(
    var name: String?,
    @Transient var uri: Uri?,
    var headers: Map<String, String>? = null,
    @Transient var cookies:List<HttpCookie>? = null,
    var format: String? = null,
    var isLive:Boolean = false
) : Serializable {
    // Uri and HttpCookie are not Serializable: the uri goes as its string, each cookie as its
    // header form (name=value).
    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        out.writeObject(uri?.toString())
        out.writeObject(cookies?.map { it.toString() })
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        uri = (input.readObject() as String?)?.let { Uri.parse(it) }
        cookies = (input.readObject() as List<*>?)?.flatMap { HttpCookie.parse(it as String) }
    }
}
