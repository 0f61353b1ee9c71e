package com.elneren.xiaoheihe.utils.viewprioritymanager

/** Priorities of views that cover the screen (dialogs, pop-ups); a larger value goes first. */
enum class ViewPriority(val value: Int) {
    LOW(1),
}
