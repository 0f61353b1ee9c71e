/*
 * Supplies liveness, a Context and a scene for showing UI; all results are nullable.
 */
package com.elneren.data.model

import android.content.Context

/**
 * 供给上下文的作用域，比如Toast等UI窗口的弹出，需要生命周期、作用域本身的上下文
 */
interface PageScope {
    fun isActive(): Boolean?

    fun provideContext(): Context?

    fun providePageScopeContext(): PageScopeContext?
}
