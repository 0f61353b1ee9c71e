package com.elneren.hbdatastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Lambda that stores a string-typed [value] with [preferenceKey],
 * or removes the key when [value] is null.
 */
internal class HBPreferencesUpdateString(
    private val value: String?,
    private val preferenceKey: Preferences.Key<String>,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Null clears the key, because the set operator takes a non-null String; past this check,
        // value is smart-cast to String.
        if (value == null) {
            preferences.remove(preferenceKey)
        } else {
            preferences[preferenceKey] = value
        }
    }
}
