package com.elneren.hbutils.utils

import android.os.Bundle
import com.elneren.hbutils.bean.InProgressLargeObjHoldBinder

/** Puts the object under the key by reference (see [InProgressLargeObjHoldBinder]). */
fun Bundle.putObjWithHoldBinder(key: String, obj: Any?) {
    putBinder(key, InProgressLargeObjHoldBinder(obj))
}
