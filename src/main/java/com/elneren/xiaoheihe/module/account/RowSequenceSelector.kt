/*
 * Wraps a section's rows in a lazy sequence, so chained steps run per row only when it is
 * consumed.
 */
package com.elneren.xiaoheihe.module.account

import com.elneren.core.rustcore.generated.UserProfileEditorRowViewModel
import com.elneren.core.rustcore.generated.UserProfileEditorSectionViewModel

internal fun profileEditorRows(section: UserProfileEditorSectionViewModel): Sequence<UserProfileEditorRowViewModel> {
    return section.rows.asSequence()
}
