/*
 * Distinguishes two scenes for the synchronized post-materials empty state.
 */
package com.elneren.xiaoheihe.module.game

enum class PostMaterialsSynchronizedEmptyScene {
    POST_TOOL,

    GAME_SHOT_SELECTOR,
}
