package com.elneren.foundation.share.host

import android.app.Activity
import android.content.Intent

/** A share SDK's part in the host activity: the results it waits for and its release. */
interface ShareDelegate {
    fun handlesActivity(activity: Activity): Boolean
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
    fun release(activity: Activity)
}
