/*
 * Holds one value and notifies subscribed observers when it changes; subscribing the same observer
 * twice keeps a single entry.
 */
package com.torridor.video.core.infomation

import com.torridor.video.core.infomation.StateObserver
import kotlin.properties.Delegates

/**
 * 观察者模式的通用实现
 */
class ObservableState<T>(state: T) {

    val listeners: MutableSet<StateObserver<T>> = LinkedHashSet()

    /**
     * This runs after every assignment, but observers hear only a value unequal by equals to the
     * old one, in subscription order.
     */
    var state: T by Delegates.observable(state) { _, old: T, new: T ->
        if (old != new) {
            listeners.forEach { o -> o.onChanged(new) }
        }
    }

    fun subscribe(observer: StateObserver<T>) {
        listeners.add(observer)
    }

    fun unsubscribe(observer: StateObserver<T>) {
        listeners.remove(observer)
    }
}
