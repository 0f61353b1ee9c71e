package com.oplus.gallery.olive_editor

/** The file kinds that OLiveCreator.create accepts: an OLive photo is a JPEG with the video appended. */
object OLiveMimeTypes {
    val supportedMimeTypes = listOf("jpg", "jpeg")
}
