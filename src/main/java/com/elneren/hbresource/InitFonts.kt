/*
 * Loads FontProvider's default typeface using the given context, suspending until done.
 */
package com.elneren.hbresource

import android.content.Context

suspend fun initFonts(app: Context) {
    FontProvider.loadTypeface(app, FontProvider.defaultFont)
}
