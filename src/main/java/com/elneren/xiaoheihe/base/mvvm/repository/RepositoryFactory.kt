/*
 * Singleton whose one instance is created lazily on first access, with creation guarded by a lock.
 */
package com.elneren.xiaoheihe.base.mvvm.repository

import kotlin.LazyThreadSafetyMode

class RepositoryFactory private constructor() {
    companion object {
        val instance: RepositoryFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RepositoryFactory()
        }
    }
}
