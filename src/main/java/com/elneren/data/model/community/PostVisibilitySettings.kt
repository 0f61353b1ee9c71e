package com.elneren.data.model.community

/** Who may see a post; [value] is what the server is sent as its view limit. */
enum class PostVisibilitySettings(val value: String) {
    ALL_VISIBLE("0"),
    ONLY_FANS_VISIBLE("1"),
    ONLY_ME_VISIBLE("2")
}
