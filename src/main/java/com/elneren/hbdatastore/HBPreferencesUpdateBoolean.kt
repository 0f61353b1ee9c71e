/*
 * Writes a boolean, fixed with its key at construction, into whatever mutable preferences it is
 * invoked with as a suspend transform.
 */
package com.elneren.hbdatastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Lambda that stores a boolean-typed [value] with [preferenceKey].
 */
internal class HBPreferencesUpdateBoolean(
    private val preferenceKey: Preferences.Key<Boolean>,
    private val value: Boolean,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Overwrites any value already stored under this key.
        preferences[preferenceKey] = value
    }
}
