/*
 * Captures a status code and the activity when constructed, and on run updates the avatar-status
 * views and the rotation animator to match. Status 0 shows the updating text, blocks clicks on the
 * layout and starts the animator. Status -2 shows the failure text and makes the layout clickable
 * again. Statuses -1 and 1 hide the layout, and 1 also calls getSwitchBindInfo. Any other value
 * changes nothing.
 */
package com.elneren.xiaoheihe.module.game.nswitch

import android.view.View
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.utils.ResourceUtils

internal class UpdateStatusRunnable constructor(status: Int, activity: SwitchDetailActivity) : Runnable {

    /**
     * Both fields are fixed at construction, so each call to run reapplies the same status.
     */
    private val status: Int
    private val activity: SwitchDetailActivity

    init {
        this.status = status
        this.activity = activity
    }

    override fun run() {
        when (status) {
            -2 -> {
                activity.chooseAvatarText?.setText(ResourceUtils.getString(R.string.update_fail))
                activity.avatarBottomLayout?.visibility = View.VISIBLE
                activity.avatarBottomLayout?.isClickable = true
                // The isRunning check means end is called only on an animator that is still
                // running, and a null animator is skipped.
                if (activity.rotationAnimator != null && activity.rotationAnimator!!.isRunning) {
                    activity.rotationAnimator!!.end()
                }
            }
            -1 -> {
                activity.avatarBottomLayout?.visibility = View.INVISIBLE
                if (activity.rotationAnimator != null && activity.rotationAnimator!!.isRunning) {
                    activity.rotationAnimator!!.end()
                }
            }
            0 -> {
                activity.chooseAvatarText?.setText(ResourceUtils.getString(R.string.updating))
                activity.avatarBottomLayout?.visibility = View.VISIBLE
                // Clicks are blocked while the update is shown, and only the -2 branch turns them
                // back on.
                activity.avatarBottomLayout?.isClickable = false
                activity.updateIcon?.visibility = View.VISIBLE
                // The animator is started only if it is not already running, so a repeated status
                // 0 leaves a running animation alone.
                if (activity.rotationAnimator != null && !activity.rotationAnimator!!.isRunning) {
                    activity.rotationAnimator!!.start()
                }
            }
            1 -> {
                activity.avatarBottomLayout?.visibility = View.INVISIBLE
                if (activity.rotationAnimator != null && activity.rotationAnimator!!.isRunning) {
                    activity.rotationAnimator!!.end()
                }
                // The bind info is reloaded only after the layout is hidden and the animator has
                // ended.
                activity.getSwitchBindInfo()
            }
        }
    }
}
