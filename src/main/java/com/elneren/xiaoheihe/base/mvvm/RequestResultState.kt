package com.elneren.xiaoheihe.base.mvvm

/** Where a repository's request stands: not sent, data received, completed, or failed. */
enum class RequestResultState {
    NONE, RECEIVE, COMPLETE, ERROR
}
