/*
 * Runs the draft-save callback on the main dispatcher, suspending the caller until it returns.
 */
package com.elneren.xiaoheihe.module.bbs.post_edit.post_edit_page

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveDraftOnSave(onSaveDraft: () -> Unit) = withContext(Dispatchers.Main) {
    onSaveDraft()
}
