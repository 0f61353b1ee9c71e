package com.elneren.xiaoheihe.module.account

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.elneren.core.rustcore.generated.UserProfileEditorEffect
import com.elneren.core.rustcore.generated.UserProfileEditorProfile
import com.elneren.core.rustcore.generated.UserProfileEditorRowKind
import com.elneren.core.rustcore.generated.UserProfileEditorRowViewModel
import com.elneren.core.rustcore.generated.UserProfileEditorViewModel
import com.elneren.core.rustcore.runtime.DefaultIxrilinRustCoreHost
import com.elneren.core.rustcore.runtime.DefaultIxrilinRustCoreHostCapabilities
import com.elneren.core.rustcore.runtime.RustCoreUserProfileEditorCapability
import com.elneren.core.rustcore.user.HBRustCoreUserProfileEditorDriver
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.base.router.RouterPaths
import com.elneren.xiaoheihe.bean.account.AccountDetailObj
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.PrefsUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.utils.UserUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sankuai.waimai.router.annotation.RouterUri
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * The profile editor on the Rust core: the core's view model gives the rows and the save state;
 * taps go to the core as editor events, and its profile effects come back to [onEditorEffect].
 */
@RouterUri(path = [RouterPaths.SETTING_PROFILE])
class UpdateAccountRustCoreActivity : BaseActivity() {
    private lateinit var driver: HBRustCoreUserProfileEditorDriver
    private lateinit var rowsView: LinearLayout
    private lateinit var saveButton: Button
    private var loadingDialog: Dialog? = null

    override fun installViews() {
        setContentView(R.layout.activity_update_account_rust_core)
        mTitleBar.setTitle(R.string.profile_editor_title)
        rowsView = findViewById<LinearLayout>(R.id.ll_rows)!!
        saveButton = findViewById<Button>(R.id.btn_save)!!
        val capabilities = DefaultIxrilinRustCoreHostCapabilities(
            userProfileEditor = RustCoreUserProfileEditorCapability { effect -> runOnUiThread { onEditorEffect(effect) } },
        )
        driver = HBRustCoreUserProfileEditorDriver(DefaultIxrilinRustCoreHost(capabilities = capabilities))
        lifecycleScope.launch { driver.viewModel.collect(ProfileEditorCollector(this@UpdateAccountRustCoreActivity)) }
        lifecycleScope.launch { driver.errors.collect(ErrorCollector(this@UpdateAccountRustCoreActivity)) }
        driver.sendBootstrap(storedProfile(), intent.getStringExtra(EXTRA_PREFERRED))
    }

    override fun bindListeners() {
        saveButton.setOnClickListener {
            loadingDialog = ProgressDialog.show(this, null, null)
            driver.saveTapped()
        }
    }

    private fun onEditorEffect(effect: UserProfileEditorEffect) {
        when (effect) {
            is UserProfileEditorEffect.UpdateProfile -> {
                // The core has saved the profile; keep what it answered as the stored user's.
                UserUtils.getUser()?.let { user ->
                    user.account_detail = Gson().fromJson(effect.value.accountDetailJson, AccountDetailObj::class.java)
                    user.profile = effect.value.profileJson
                    PrefsUtils.saveUser(user)
                }
                loadingDialog?.dismiss()
                ToastUtils.show(getString(R.string.profile_editor_saved))
                finish()
            }
            // No local image picker or upload in this build: the core hears that the upload failed.
            UserProfileEditorEffect.RequestLocalAvatarUpload -> driver.localAvatarUploadFailed(getString(R.string.profile_editor_avatar_upload_unavailable))
            UserProfileEditorEffect.FocusSignature -> rowsView.findViewWithTag<TextView>(SIGNATURE_ROW)?.requestFocus()
        }
    }

    /** A tapped row is edited as its kind says: text in a field, an option from its list, the birthday on a calendar. */
    private fun editRow(row: UserProfileEditorRowViewModel) {
        when (row.kind) {
            UserProfileEditorRowKind.TEXT -> {
                val input = EditText(this).apply { setText(row.text) }
                AlertDialog.Builder(this).setTitle(row.title).setView(input)
                    .setPositiveButton(android.R.string.ok) { _, _ -> driver.setText(row.id, input.text.toString()) }
                    .setNegativeButton(android.R.string.cancel, null).show()
            }
            UserProfileEditorRowKind.OPTION -> AlertDialog.Builder(this).setTitle(row.title)
                .setItems(row.pickerOptions.map { it.title }.toTypedArray()) { _, which -> driver.selectOption(row.id, row.pickerOptions[which].id) }
                .show()
            UserProfileEditorRowKind.BIRTHDAY -> {
                val day = Calendar.getInstance().apply { row.selectedTimestamp?.let { timeInMillis = it * 1000 } }
                DatePickerDialog(this, { _, year, month, date ->
                    day.set(year, month, date, 0, 0, 0)
                    driver.selectBirthday(day.timeInMillis / 1000)
                }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show()
            }
            // No avatar picker in this build.
            UserProfileEditorRowKind.AVATAR -> Unit
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::driver.isInitialized) driver.close()
    }

    /** The stored user's name and avatar with the profile this screen saved (its JSON: signature, gender, birthday, ...). */
    private fun storedProfile(): UserProfileEditorProfile? {
        val user = UserUtils.getUser() ?: return null
        val detail = user.account_detail ?: return null
        val saved = user.profile?.let { JsonParser.parseString(it) }?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        fun field(name: String) = saved.get(name)?.takeIf { it.isJsonPrimitive }?.asString
        return UserProfileEditorProfile(detail.username ?: field("nickname") ?: "", field("signature") ?: "",
            field("gender")?.toIntOrNull(), field("birthday")?.toLongOrNull(), field("email"), field("education"),
            field("career"), detail.avartar ?: field("avatar"))
    }

    companion object {
        const val EXTRA_PREFERRED = "preferred"
        private const val SIGNATURE_ROW = "signature"

        @JvmStatic
        fun getIntent(context: Context, preferred: String?): Intent =
            Intent(context, UpdateAccountRustCoreActivity::class.java).putExtra(EXTRA_PREFERRED, preferred)

        @JvmStatic
        fun getLoadingDialog(activity: UpdateAccountRustCoreActivity): Dialog? = activity.loadingDialog

        /** One line a row, under its id as tag (the avatar row with its picture); the save button follows the core's state. */
        @JvmStatic
        fun bindViewModel(activity: UpdateAccountRustCoreActivity, viewModel: UserProfileEditorViewModel) {
            activity.rowsView.removeAllViews()
            viewModel.sections.flatMap { it.rows }.forEach { row ->
                val line = TextView(activity).apply {
                    text = "${row.title}  ${row.displayText}"
                    setPadding(32, 24, 32, 24)
                }
                val view = if (row.avatarUrl.isNullOrEmpty()) line else LinearLayout(activity).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    addView(line, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                    val size = DisplayUtils.dp2px(activity, 40f)
                    addView(ImageView(activity).also { ImageLoader.loadAvatar(row.avatarUrl, it) },
                        LinearLayout.LayoutParams(size, size).apply { marginEnd = 32 })
                }
                view.tag = row.id
                view.setOnClickListener { activity.editRow(row) }
                activity.rowsView.addView(view)
            }
            activity.saveButton.isEnabled = viewModel.saveButtonEnabled && !viewModel.isSaving
            if (!viewModel.isSaving) activity.loadingDialog?.dismiss()
        }
    }
}
