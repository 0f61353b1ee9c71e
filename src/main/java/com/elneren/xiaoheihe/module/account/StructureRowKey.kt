/*
 * Renders a row as the string form of its id, then a colon, then its kind.
 */
package com.elneren.xiaoheihe.module.account

import com.elneren.core.rustcore.generated.UserProfileEditorRowViewModel

internal fun renderedStructureRow(row: UserProfileEditorRowViewModel): String {
    return "${row.id}:${row.kind}"
}
