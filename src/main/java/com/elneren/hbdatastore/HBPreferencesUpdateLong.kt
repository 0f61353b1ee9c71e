/*
 * Writes a long, fixed with its key at construction, into whatever mutable preferences it is
 * invoked with as a suspend transform.
 */
package com.elneren.hbdatastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Lambda that stores a long-typed [value] with [preferenceKey].
 */
internal class HBPreferencesUpdateLong(
    private val preferenceKey: Preferences.Key<Long>,
    private val value: Long,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Overwrites any value already stored under this key.
        preferences[preferenceKey] = value
    }
}
