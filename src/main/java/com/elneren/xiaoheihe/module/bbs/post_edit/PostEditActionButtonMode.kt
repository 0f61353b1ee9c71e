/*
 * Three action-button modes: draft, or publish enabled or disabled.
 */
package com.elneren.xiaoheihe.module.bbs.post_edit

enum class PostEditActionButtonMode {
    DRAFT,

    PUBLISH_ENABLED,

    PUBLISH_DISABLED,
}
