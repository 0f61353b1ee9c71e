/*
 * Writes an int, fixed with its key at construction, into whatever mutable preferences it is
 * invoked with as a suspend transform.
 */
package com.elneren.hbdatastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Lambda that stores an integer-typed [value] with [preferenceKey].
 */
internal class HBPreferencesUpdateInt(
    private val preferenceKey: Preferences.Key<Int>,
    private val value: Int,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Overwrites any value already stored under this key.
        preferences[preferenceKey] = value
    }
}
