/*
 * Dialog button handler that hands the activity's dialogData to AppStrings.handle, then dismisses;
 * its body matches ClearDialogPrimaryListener's.
 */
package com.elneren.xiaoheihe.module.debugsetting

import android.content.DialogInterface
import com.elneren.xiaoheihe.utils.AppStrings

class ClearDialogSecondaryListener(
    private val activity: LocalDebugSettingActivity,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        AppStrings.handle(activity.dialogData)
        dialog.dismiss()
    }
}
