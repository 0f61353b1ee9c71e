package com.elneren.data.model

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

/**
 * 基于activity的PageScope实现
 */
class CommonActivityPageScope(activity: Activity?, private val pageScopeContext: PageScopeContext?): PageScope {

    /**
     * A weak reference, so this scope does not keep the activity alive.
     */
    private val activityRef = WeakReference<Activity?>(activity)

    /**
     * Returns false when the activity has been collected, since null is not equal to false.
     */
    override fun isActive(): Boolean? = activityRef.get()?.isFinishing == false

    override fun provideContext(): Context? {
        return activityRef.get()
    }

    override fun providePageScopeContext(): PageScopeContext? {
        return pageScopeContext
    }
}
