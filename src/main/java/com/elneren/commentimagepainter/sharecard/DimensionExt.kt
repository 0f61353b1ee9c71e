package com.elneren.commentimagepainter.sharecard

import android.content.res.Resources

/** This many dp in px for the resources' screen. */
fun Int.dpToPx(resources: Resources): Int = (this * resources.displayMetrics.density + 0.5f).toInt()
