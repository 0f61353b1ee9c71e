/*
 * Declares a destroy hook and a helper that destroys any mix of such objects and containers
 * holding them in one call.
 */
package com.elneren.core.rustcore.runtime

import java.util.ArrayList

interface Disposable {
    fun destroy()

    companion object {

        // Looks one level deep only: a Disposable argument is destroyed, while ArrayList elements,
        // Map values and other Iterable elements are destroyed only when they are Disposable.
        // Nested containers, nulls and other values are skipped.
        fun destroy(vararg args: Any?) {
            args.forEach { obj ->
                when (obj) {
                    is Disposable -> {
                        obj.destroy()
                    }

                    is ArrayList<*> -> {
                        for (i in 0 until obj.size) {
                            val item = obj[i]
                            if (item is Disposable) item.destroy()
                        }
                    }

                    is Map<*, *> -> {
                        obj.values.forEach {
                            if (it is Disposable) it.destroy()
                        }
                    }

                    is Iterable<*> -> {
                        obj.forEach {
                            if (it is Disposable) it.destroy()
                        }
                    }
                }
            }
        }
    }
}
