package com.elneren.common.common.datasource

/**
 * How a feeds page is asked for: a refresh replaces the list, a load-more appends to it. The
 * value is the one sent to the server.
 */
enum class FeedsLoadType(val value: Int) {
    REFRESH(0),
    LOAD_MORE(1),
}
