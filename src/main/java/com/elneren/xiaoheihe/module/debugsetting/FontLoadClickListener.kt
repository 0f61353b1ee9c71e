/*
 * On click, loads a font asset through HBNativeFont, and a new FontLoadCallback reports the
 * result.
 */
package com.elneren.xiaoheihe.module.debugsetting

import android.view.View
import com.elneren.xiaoheihe.flutter.pigeon.HBNativeFont

object FontLoadClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        HBNativeFont().load("fonts/mi_sans_medium_lite.ttf", FontLoadCallback())
    }
}
