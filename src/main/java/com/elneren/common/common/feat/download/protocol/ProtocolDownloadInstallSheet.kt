/*
 * Shows a bottom sheet for one package's download and install, driven by the DownloadTask that
 * ProtocolDownloadManager keeps for that package. onViewCreated registers an observer and loads
 * the current task on the IO dispatcher, and both paths end in bindTask on the main thread.
 * bindTask reports visible state changes, renders optional UI JSON, works out a progress
 * percentage, and sets the primary button's label, icon and click action from the task status. The
 * package name comes only from the arguments set by newInstance; without it the sheet neither
 * observes nor loads anything. onDestroyView unregisters the observer and clears every cached
 * field.
 */
package com.elneren.common.common.feat.download.protocol

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.elneren.common.common.feat.download.protocol.download.DownloadTask

import com.elneren.common.common.R
import com.elneren.common.common.coroutine.ApplicationCoroutineScope
import com.elneren.hbcommon.base.swipeback.BaseSwipeBackSheet
import com.elneren.hbcommon.component.bottombutton.BottomButtonLeftItemView
import com.elneren.hbresource.FontProvider
import com.elneren.hbuikit.bean.UiKitViewObj
import com.elneren.hbuikit.component.BaseUiKitView
import com.elneren.xiaoheihe.utils.JsonUtils
import com.elneren.hbutils.utils.ViewUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.elneren.common.common.provider.RichTextProvider

class ProtocolDownloadInstallSheet : BaseSwipeBackSheet() {
    private var packageName: String? = null
    private var task: DownloadTask? = null
    private var rootView: View? = null
    /**
     * Caches used by renderUiJson and reportTaskState to skip re-rendering and re-reporting when
     * nothing relevant changed.
     */
    private var lastUiJson: String? = null
    private var lastStateKey: String? = null

    /**
     * The observer may fire off the main thread, so it hops to Main. The application scope is not
     * tied to this fragment, so the launch can outlive the view; bindTask returns early once
     * rootView is null.
     */
    private val taskObserver: (DownloadTask) -> Unit = { task ->
        ApplicationCoroutineScope.get().launch(
            Dispatchers.Main
        ) {
            this@ProtocolDownloadInstallSheet.bindTask(task)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        packageName = arguments?.getString(ARG_PACKAGE_NAME)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(
            com.elneren.common.view.R.layout.dialog_protocol_download_install,
            container,
            false,
        )
        rootView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no package name, no observer, close listener or load is set up.
        val targetPackage = packageName ?: return

        ProtocolDownloadManager.addTaskObserver(targetPackage, taskObserver)
        view.findViewById<ImageView>(com.elneren.common.view.R.id.iv_close).setOnClickListener {
            task?.let(ProtocolDownloadReport::reportClose)
            // The manager is told the sheet closed before it is dismissed.
            ProtocolDownloadManager.onInstallSheetClosed(targetPackage)
            dismiss()
        }

        // Also runs on the application scope, so a load finishing after onDestroyView is dropped
        // by bindTask's rootView check.
        ApplicationCoroutineScope.get().launch(
            Dispatchers.Main
        ) {
            val latestTask = withContext(Dispatchers.IO) {
                ProtocolDownloadManager.loadTask(getViewContext(), targetPackage)
            }
            latestTask?.let { bindTask(it) }
        }
    }

    override fun onDestroyView() {
        val observedPackage = packageName
        if (observedPackage != null) {
            ProtocolDownloadManager.removeTaskObserver(observedPackage, taskObserver)
        }
        // Resetting the caches makes a recreated view render its JSON and report its state again
        // instead of treating them as already shown.
        lastUiJson = null
        task = null
        lastStateKey = null
        rootView = null
        super.onDestroyView()
    }

    private fun bindTask(task: DownloadTask) {
        val view = rootView ?: return
        this.task = task
        reportTaskState(task)
        renderUiJson(task.uiJson)

        // Integer percent, for example 512 of 2048 bytes gives 51200 / 2048 = 25. An unknown or
        // zero total gives 0, and coerceIn caps the value at 100 if downloaded bytes exceed the
        // total.
        val progress = if (task.totalBytes > 0L) {
            (task.downloadedBytes * 100L / task.totalBytes).coerceIn(0L, 100L).toInt()
        } else {
            0
        }
        // When an install permission is still needed, it overrides the status-based label and
        // hides the icon.
        val needContinueInstall = ProtocolDownloadManager.needsInstallPermission(getViewContext(), task)
        view.findViewById<LinearLayout>(com.elneren.common.view.R.id.vg_install_permission).let { permissionView ->
            permissionView.setVisibility(if (needContinueInstall) View.VISIBLE else View.GONE)
            permissionView.findViewById<TextView>(com.elneren.common.view.R.id.tv_title)
                .setTypeface(FontProvider.getTypeface(FontProvider.TITLE_FONT))
        }

        val actionView = view.findViewById<BottomButtonLeftItemView>(com.elneren.common.view.R.id.tv_primary_action)
        actionView.setRightText(buildActionLabel(task, progress, needContinueInstall))
        val actionIcon = buildActionIcon(task, progress, needContinueInstall)
        if (actionIcon != null) {
            actionView.setRightIconVisible(true)
            actionView.setRightIcon(actionIcon)
        } else {
            actionView.setRightIconVisible(false)
        }
        // The listener is replaced on every bind, so a click acts on the most recently bound task.
        actionView.setRightClickListener { v ->
            onActionClicked(task, this, v)
        }
    }

    private fun renderUiJson(uiJson: String?) {
        // Identical JSON, including null after null, leaves the current content untouched.
        if (uiJson == lastUiJson) {
            return
        }
        lastUiJson = uiJson
        val container = rootView?.findViewById<FrameLayout>(com.elneren.common.view.R.id.vg_ui_json) ?: return
        container.removeAllViews()
        // Null or empty JSON hides the container after its old content has been removed.
        if (uiJson.isNullOrEmpty()) {
            container.setVisibility(View.GONE)
            return
        }

        // A parse failure hides the container rather than throwing.
        val viewObj = runCatching {
            JsonUtils.fromJson(uiJson, UiKitViewObj::class.java)
        }.getOrNull() ?: run {
            container.setVisibility(View.GONE)
            return
        }
        val context = getContext() ?: return
        // Falls back to a plain BaseUiKitView when the provider's view is not a BaseUiKitView.
        val richTextView = RichTextProvider.getInstance().createView(context) as? BaseUiKitView
            ?: BaseUiKitView(context)
        // Failure to build the view from the parsed object also hides the container.
        if (runCatching { richTextView.setDataToCreate(viewObj) }.isFailure) {
            container.setVisibility(View.GONE)
            return
        }

        container.setVisibility(View.VISIBLE)
        container.addView(
            richTextView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ),
        )
    }

    // Reports only when the task's visible state differs from the last report.
    private fun reportTaskState(task: DownloadTask) {
        // The key joins package, status, detail and whether a local file exists. Progress is left
        // out, so byte-count updates do not trigger a new report.
        val stateKey = buildString {
            append(task.packageName)
            append(':')
            append(task.status)
            append(':')
            append(task.detail)
            append(':')
            append(task.localFile != null)
        }
        if (lastStateKey == stateKey) {
            return
        }
        lastStateKey = stateKey
        ProtocolDownloadReport.reportStateShown(task)
    }

    private fun buildActionLabel(
        task: DownloadTask,
        progress: Int,
        needContinueInstall: Boolean,
    ): String {
        // The permission case is checked first, so it takes priority over every status.
        if (needContinueInstall) {
            return getString(R.string.protocol_download_action_continue_install)
        }

        // Paused and running labels format the progress percentage into the string. Unknown
        // statuses fall through to the download-now label.
        return when (task.status) {
            "paused" -> getString(R.string.protocol_download_action_paused, progress)
            "running" -> getString(R.string.protocol_download_action_downloading, progress)
            "completed" -> getString(R.string.protocol_download_action_install_now)
            "failed" -> getString(R.string.protocol_download_action_retry_network_error)
            "verifying" -> getString(R.string.protocol_download_action_verifying)
            else -> getString(R.string.protocol_download_action_download_now)
        }
    }

    private fun buildActionIcon(
        task: DownloadTask,
        progress: Int,
        needContinueInstall: Boolean,
    ): android.graphics.drawable.Drawable? {
        // No icon is shown while continuing the install is the required action.
        if (needContinueInstall) {
            return null
        }

        // Running shows a progress ring, paused shows a tinted pause icon, and every other status
        // shows no icon.
        return when (task.status) {
            "running" -> CircleProgressDrawable(
                diameterPx = ViewUtils.dp2px(context, ICON_SIZE_DP.toFloat()),
                strokePx = ViewUtils.dp2px(context, STROKE_WIDTH_DP.toFloat()),
                backgroundColor = ContextCompat.getColor(
                    viewContext,
                    com.elneren.common.view.R.color.color_game_record_white_20_day_night,
                ),
                progressColor = ContextCompat.getColor(
                    viewContext,
                    com.elneren.common.view.R.color.color_game_record_white_100_day_night,
                ),
                progress = progress,
            )
            "paused" -> ContextCompat.getDrawable(
                viewContext,
                com.elneren.common.view.R.drawable.video_suspend_filled_24x24,
            )?.let { drawable ->
                val tinted = DrawableCompat.wrap(drawable.mutate())
                // mutate() comes before tinting so the tint does not change a drawable state
                // shared with other users of the same resource.
                DrawableCompat.setTint(
                    tinted,
                    ContextCompat.getColor(viewContext, com.elneren.common.view.R.color.color_icon_inverse_day_night),
                )
                // Explicit bounds are set to the same size as the progress ring.
                tinted.setBounds(
                    0,
                    0,
                    ViewUtils.dp2px(context, ICON_SIZE_DP.toFloat()),
                    ViewUtils.dp2px(context, ICON_SIZE_DP.toFloat()),
                )
                tinted
            }
            else -> null
        }
    }

    /**
     * Completed installs and dismisses the sheet, and running pauses. Failed, paused and
     * not_started start the download again without a report. Verifying and unrecognised statuses
     * do nothing.
     */
    private fun onActionClicked(task: DownloadTask, fragment: ProtocolDownloadInstallSheet, view: View) {
        when (task.status) {
            "completed" -> {
                ProtocolDownloadReport.reportInstallClick(task)
                ProtocolDownloadManager.install(task.packageName)
                fragment.dismiss()
            }
            "running" -> {
                ProtocolDownloadReport.reportPauseClick(task)
                ProtocolDownloadManager.pause(task.packageName)
            }
            "failed",
            "paused",
            "not_started",
                -> {
                ProtocolDownloadManager.startDownload(fragment.getViewContext(), task.packageName)
            }
            "verifying" -> Unit
            else -> Unit
        }
    }

    companion object {
        const val TAG = "ProtocolDownloadInstallSheet"

        private const val ARG_PACKAGE_NAME = "package_name"
        /**
         * Both sizes are in dp and are converted to pixels with the view context when the icons
         * are built.
         */
        private const val ICON_SIZE_DP = 14f
        private const val STROKE_WIDTH_DP = 2f

        /**
         * Stores the package name in the arguments bundle, which is where onCreate reads it back.
         */
        fun newInstance(packageName: String): ProtocolDownloadInstallSheet {
            return ProtocolDownloadInstallSheet().apply {
                arguments = Bundle().apply {
                    putString(ARG_PACKAGE_NAME, packageName)
                }
            }
        }
    }
}
