package com.elneren.hbresource

import android.content.Context
import android.graphics.Typeface
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's typefaces by name. The fonts are the platform's sans-serif faces (regular, medium,
 * bold); each is made once and kept in [fontCache].
 */
class FontProvider {
    enum class Font(val fontName: String, val family: String, val style: Int) {
        REGULAR("regular", "sans-serif", Typeface.NORMAL),
        MEDIUM("medium", "sans-serif-medium", Typeface.NORMAL),
        BOLD("bold", "sans-serif", Typeface.BOLD);

        companion object {
            /** An unknown name gives the regular face. */
            fun fromName(name: String?): Font = values().firstOrNull { it.fontName == name } ?: REGULAR
        }
    }

    companion object {
        const val defaultFont = "regular"
        const val TITLE_FONT = "bold"

        /** The application context, kept by [loadTypeface]. */
        lateinit var appContext: Context

        val fontCache = ConcurrentHashMap<Font, Typeface>()

        fun getTypeface(font: String?): Typeface = Font.fromName(font).let { key ->
            fontCache.getOrPut(key) { Typeface.create(key.family, key.style) }
        }

        suspend fun loadTypeface(context: Context, font: String): Typeface? {
            appContext = context.applicationContext
            return getTypeface(font)
        }
    }
}
