/*
 * Joins each row's id:kind text with commas, e.g. two rows give "1:A,2:B".
 */
package com.elneren.xiaoheihe.module.account

import com.elneren.core.rustcore.generated.UserProfileEditorSectionViewModel

internal fun renderedStructureSection(section: UserProfileEditorSectionViewModel): String {
    return section.rows.joinToString(",", transform = ::renderedStructureRow)
}
