/*
 * Wraps a one-argument Kotlin function as a LiveData Observer, so that observers built from the
 * same function compare equal and hash alike.
 */
package com.elneren.hbstory

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: Function1<T, Unit>) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(o: T) {
        function.invoke(o)
    }

    override fun getFunctionDelegate(): Function<*> =
        function

    override fun equals(o: Any?): Boolean {
        if (o is Observer<*> && o is FunctionAdapter) {
            // Any observer that also exposes a function delegate counts as equal when the two
            // delegates are equal.
            return functionDelegate == o.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
