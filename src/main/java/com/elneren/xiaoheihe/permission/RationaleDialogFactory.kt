/*
 * Builds localized text that explains why permissions are needed, and wraps it in RationaleDialog
 * instances. There are two message families, rationale and app-settings, and each has two
 * overloads. The string overload inserts caller text into a format resource. The list overload
 * builds one bracketed line per known permission. The two dialog builders use the custom message
 * when it is non-empty and the list-derived text otherwise, and they always create non-cancelable
 * dialogs.
 */
package com.elneren.xiaoheihe.permission

import android.Manifest
import android.app.Activity
import android.text.SpannableStringBuilder
import androidx.appcompat.app.AppCompatActivity
import com.elneren.xiaoheihe.permission.RationaleDialog

/**
 * Stateless singleton; all text comes from the passed Activity's resources, so results follow that
 * Activity's locale.
 */
object RationaleDialogFactory {


    /**
     * Wraps caller-supplied text in the app-settings format with no per-permission lookup;
     * getForwardToSettingsDialog uses it when a custom message is given.
     */
    fun getDefaultAppSettingsRationale(activity: Activity, rationale: String): String {
        return String.format(activity.getString(R.string.app_settings_rationale_format), rationale)
    }

    /**
     * Builds one line per denied permission and inserts the block into the app-settings format;
     * e.g. [CAMERA, READ_CONTACTS] yields the camera text in 【】, a newline, then the contacts text
     * in 【】.
     */
    fun getDefaultAppSettingsRationale(
        activity: Activity,
        deniedPermissions: List<String>,
    ): String {
        val rawRationale = SpannableStringBuilder("")
        var permission: String

        // An index loop is used so the first entry can be detected and gets no leading newline.
        for (i in deniedPermissions.indices) {
            permission = deniedPermissions[i]
            if (i > 0) rawRationale.append("\n")
            // Only these five permissions have text. Any other entry appends nothing, but the
            // newline before it is still added, which can leave an empty line. An empty list
            // produces an empty block.
            if (Manifest.permission.READ_CONTACTS == permission) {
                rawRationale.append("【").append(activity.getString(R.string.rationale_read_contacts))
                    .append("】")
            } else if (Manifest.permission.CAMERA == permission) {
                rawRationale.append("【").append(activity.getString(R.string.rationale_camera))
                    .append("】")
            } else if (Manifest.permission.READ_PHONE_STATE == permission) {
                rawRationale.append("【").append(activity.getString(R.string.rationale_read_phone_state))
                    .append("】")
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE == permission) {
                rawRationale.append("【")
                    .append(activity.getString(R.string.rationale_write_external_storage)).append("】")
            } else if (Manifest.permission.ACCESS_COARSE_LOCATION == permission) {
                rawRationale.append("【")
                    .append(activity.getString(R.string.rationale_access_coarse_location))
                    .append("】")
            }
        }
        // The builder is passed as the format argument and rendered through toString, so the
        // result is a plain String.
        return String.format(
            activity.getString(R.string.app_settings_rationale_format),
            rawRationale
        )
    }


    /**
     * Same as the app-settings string overload but uses rationale_format; getExplainDialog uses it
     * when a custom message is given.
     */
    fun getDefaultRationale(activity: Activity, rationale: String): String {
        return String.format(activity.getString(R.string.rationale_format), rationale)
    }

    /**
     * Mirrors the denied-list overload step for step and differs only in the final format
     * resource, so text for a new permission has to be added to both branch chains.
     */
    fun getDefaultRationale(
        activity: Activity,
        rationalePermissions: List<String>,
    ): String {
        val rawRationale = SpannableStringBuilder("")
        var permission: String

        for (i in rationalePermissions.indices) {
            permission = rationalePermissions[i]
            if (i > 0) rawRationale.append("\n")

            if (Manifest.permission.READ_CONTACTS == permission) {
                rawRationale.append("【").append(activity.getString(R.string.rationale_read_contacts))
                    .append("】")
            } else if (Manifest.permission.CAMERA == permission) {
                rawRationale.append("【").append(activity.getString(R.string.rationale_camera))
                    .append("】")
            } else if (Manifest.permission.READ_PHONE_STATE == permission) {
                rawRationale.append("【").append(activity.getString(R.string.rationale_read_phone_state))
                    .append("】")
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE == permission) {
                rawRationale.append("【")
                    .append(activity.getString(R.string.rationale_write_external_storage)).append("】")
            } else if (Manifest.permission.ACCESS_COARSE_LOCATION == permission) {
                rawRationale.append("【")
                    .append(activity.getString(R.string.rationale_access_coarse_location))
                    .append("】")
            }
        }
        // Empty input still goes through the format, so the dialog shows the format text with
        // nothing in place of the list.
        return String.format(
            activity.getString(R.string.rationale_format),
            rawRationale
        )
    }

    /**
     * 权限rationale提示对话框
     *
     * @param activity     上下文
     * @param deniedList   申请的被denied的权限列表
     * @param message      自定义的rationale提示，为空时按权限列表生成
     * */
    @JvmOverloads
    fun getExplainDialog(
        activity: AppCompatActivity,
        deniedList: List<String>,
        message: String? = null,
    ): RationaleDialog = RationaleDialog.Builder(activity)
            .setTitle("授权")
            .setPermissions(deniedList)
            .setMessage(
                if (!message.isNullOrEmpty()) getDefaultRationale(
                    activity,
                    message
                ) else getDefaultRationale(activity, deniedList)
            )
            .setNegativeButton(activity.getString(R.string.next_step), null)
            .setPositiveButton(activity.getString(R.string.cancel), null)
            .setCancelable(false)
            .create()


    /**
     * 禁用权限对话框：提示需要手动开启权限
     *
     * @param activity     上下文
     * @param deniedList   申请的被denied的权限列表
     * @param message      自定义的提示，为空时按权限列表生成
     * */
    @JvmOverloads
    fun getForwardToSettingsDialog(
        activity: AppCompatActivity,
        deniedList: List<String>,
        message: String? = null
    ): RationaleDialog = RationaleDialog.Builder(activity)
            .setTitle("授权")
            .setPermissions(deniedList)
            .setMessage(
                if (!message.isNullOrEmpty()) getDefaultAppSettingsRationale(
                    activity,
                    message
                ) else getDefaultAppSettingsRationale(activity, deniedList)
            )
            .setNegativeButton(activity.getString(R.string.go_to_settings), null)
            .setPositiveButton(activity.getString(R.string.cancel), null)
            .setCancelable(false)
            .create()

}
