package com.elneren.xiaoheihe.module.mall.newcomer

import androidx.appcompat.app.AppCompatActivity
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.mall.NewcomerNotifyObj
import com.elneren.xiaoheihe.utils.viewprioritymanager.ViewPriority
import com.elneren.xiaoheihe.utils.viewprioritymanager.ViewPriorityManager
import com.elneren.xiaoheihe.view.CustomDialog

/** The mall's newcomer notice: a dialog with its text, held in the view priorities while it shows. */
object NewcomerManager {
    @JvmStatic
    fun showNewcomerPopup(activity: AppCompatActivity, notify: NewcomerNotifyObj) {
        val dialog = CustomDialog.DialogBuilder(activity)
            .setMessage(notify.notify)
            .setPositiveButton(R.string.confirm) { d, _ -> d.dismiss() }
            .create()
        ViewPriorityManager.addShowing(ViewPriority.LOW.value)
        dialog.setOnDismissListener { ViewPriorityManager.removeShowing(ViewPriority.LOW.value) }
        dialog.show()
    }
}
