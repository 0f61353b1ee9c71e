/*
 * Passes activity results and release calls from a host activity on to each injected ShareDelegate
 * whose handlesActivity accepts that activity. Results go to the delegates every time, but release
 * reaches them at most once per activity.
 */
package com.elneren.foundation.share.host

import android.app.Activity
import android.content.Intent
import java.util.Collections
import java.util.WeakHashMap
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ShareHostCoordinator @Inject constructor(
    private val delegates: Set<@JvmSuppressWildcards ShareDelegate>,
) {
    // Weakly held, so each activity is released at most once without leaking it.
    private val releasedActivities: MutableSet<Activity> =
        Collections.newSetFromMap<Activity>(WeakHashMap())

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        delegates.asSequence()
            .filter { it.handlesActivity(activity) }
            .forEach { it.onActivityResult(activity, requestCode, resultCode, data) }
    }

    fun release(activity: Activity) {
        // Set.add returns false for an activity that was already released, so a repeated call
        // returns before any delegate is asked.
        if (!releasedActivities.add(activity)) return

        delegates.asSequence()
            .filter { it.handlesActivity(activity) }
            .forEach { it.release(activity) }
    }
}
