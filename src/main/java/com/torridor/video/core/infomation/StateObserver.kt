package com.torridor.video.core.infomation

/** Told each time an ObservableState takes a new, different value. */
interface StateObserver<T> {
    fun onChanged(value: T)
}
