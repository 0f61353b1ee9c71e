package com.elneren.xiaoheihe.utils.interfaces

/** An action that takes one value. */
interface Action<T> {
    fun actionT(data: T?)
}
