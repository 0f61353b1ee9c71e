package com.elneren.data.model.community

/** Which topic list of the banner a topic came from. */
enum class TopicGroupType { NORMAL, TOP, SUBSCRIBED }

/** Pinning of a post: not offered, offered and not pinned, or pinned. */
enum class PinPostSettings { DISABLE, NOT_PINNED, HAS_PINNED }
