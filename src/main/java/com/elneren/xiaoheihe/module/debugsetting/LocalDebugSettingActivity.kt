/*
 * Builds a developer screen of local debug actions, adding each one as a DebugOption row in
 * getData and refreshing the adapter once at the end. In every shown option, type 0 carries a
 * click action and a false initial state, while type 1 carries a checked-change listener and an
 * initial checked state read from live managers or persisted flags. The editor text box is shared
 * input: the route jump, the app-installed check and the Flutter page option each read it. The
 * built-in WebView core list is the fallback when no stored list exists, and saveWebViewCore edits
 * it in place.
 */
package com.elneren.xiaoheihe.module.debugsetting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.elneren.common.common.datasource.UserCommonDbDataSource
import com.elneren.common.view.floatingWidget.FloatingWidgetManager
import com.elneren.common.view.utils.showChatDialingStatus
import com.elneren.data.bean.WebViewCores.WebViewCoreListObj
import com.elneren.data.bean.WebViewCores.WebViewCoreObj
import com.elneren.hbcache.DownloadCache
import com.elneren.hbcommon.network.NetworkConfig
import com.elneren.hbcommon.network.accelworld.AccelWorldConfig
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbcommon.utils.ThemeConfig
import com.elneren.hbcommon.view.dialog.CommonDialogBuilder
import com.elneren.hbcustomview.floatingview.FloatingViewManager
import com.elneren.hbmmkv.MMKVManager
import com.elneren.hbpermission.PermissionManager
import com.elneren.hbutils.utils.ActivityStackManager
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.hbutils.utils.JsonUtils
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.mediaselector.lib.basic.MediaSelector
import com.elneren.xiaoheihe.ComposeTestActivity
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.app.IxriLinApplication
import com.elneren.xiaoheihe.base.router.Router
import com.elneren.xiaoheihe.bean.DebugOption
import com.elneren.xiaoheihe.flutter.BaseFlutterActivity
import com.elneren.xiaoheihe.module.account.DebugLottieDialogFragment
import com.elneren.xiaoheihe.module.account.utils.UsageUtils
import com.elneren.xiaoheihe.module.video.sample.TXVideoTestActivity
import com.elneren.xiaoheihe.okflutter.FlutterHelper
import com.elneren.xiaoheihe.utils.AppStrings
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.ClickGuardUtils
import com.elneren.xiaoheihe.view.DialogManager
import com.elneren.xiaoheihe.view.richtext.RichTextTestActivity
import com.elneren.xiaoheihe.view.uikit.UiKitTestActivity
import com.elneren.xiaoheihe.webviewcore.WebViewCoreListDialog
import com.torridor.ucropplus.UCrop
import com.elneren.xiaoheihe.module.debugsetting.component.ComponentListHelper
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.net.URI
import java.net.URLEncoder
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.elneren.xiaoheihe.module.debugsetting.memory.MemoryObserver
import com.elneren.xiaoheihe.module.debugsetting.uetool.UeToolHelper

/**
 * Hilt generates the Hilt_LocalDebugSettingActivity base class that this class extends, and that
 * base performs the field injection.
 */
@AndroidEntryPoint
class LocalDebugSettingActivity : Hilt_LocalDebugSettingActivity() {
    @Inject
    lateinit var userCommonDbDataSource: UserCommonDbDataSource
    /**
     * Built-in WebView core versions with their zip download URLs. It is shown when the persisted
     * list is empty, and saveWebViewCore changes this same instance, so edits last only as long as
     * the activity.
     */
    private val webViewCoreList = WebViewCoreListObj(
        arrayListOf(
            WebViewCoreObj("141.0.7390.97", "https://cdn.example/android_webviewcore/webview_141.0.7390.97.zip"),
            WebViewCoreObj("122.0.6261.43", "https://cdn.example/android_webviewcore/webview_122.0.6261.43.zip"),
            WebViewCoreObj("110.0.5481.154", "https://cdn.example/android_webviewcore/webview_110.0.5481.154.zip"),
            WebViewCoreObj("37", "https://cdn.example/android_webview/webview_37.zip"),
            WebViewCoreObj("80.0.3987.18", "https://cdn.example/android_webview/webview_80.0.3987.18.zip"),
            WebViewCoreObj("61.0.3163.98", "https://cdn.example/android_webview/webview_61.0.3163.98.zip"),
            WebViewCoreObj("48.0.2564.106", "https://cdn.example/android_webview/webview_48.0.2564.106.zip")
        )
    )

    private suspend fun clearAccountPopupRecords() {
    }

    override fun getPageTitle(): String? {
        return "客户端本地功能"
    }

    @SuppressLint("AutoDispose")
    override fun getData() {
        // Made visible because several options below read their input from the editor when
        // clicked, not when they are built.
        mBinding.editor.visibility = View.VISIBLE
        addOption(
            DebugOption(0, {
                // The text is read at click time, so the route is whatever is typed when the row
                // is tapped.
                val route = mBinding.editor.text.toString()

                if (!StringUtils.isEmpty(route)) {
                    try {
                        // Input that already holds percent-encoded braces and quotes is treated as
                        // a finished route and passed through as-is, so it is not encoded twice.
                        if (route.contains("%7B") && route.contains("%22")) {
                            Router.navigate(mContext, route)
                        } else {
                            val tempRoute = if (route.startsWith("ixrilin://")) route.replace("ixrilin://", "") else route
                            val routeEncoder = URLEncoder.encode(tempRoute, "utf-8")
                            Router.navigate(mContext, "ixrilin://$routeEncoder")
                        }
                    } catch (t: Throwable) {
                        // Catches any Throwable, including encoding failures, and shows its
                        // message; the message can be null.
                        ToastUtils.show(t.message)
                    }

                }
            }, null, false, "协议跳转测试")
        )

        addOption(
            DebugOption(
                1,
                null,
                { _, isChecked ->
                    if (isChecked) {
                        // An existing widget is simply shown again. Otherwise a dialing status is
                        // started first, and the widget is shown only from its completion
                        // callback. The row's initial checked state reflects whether a widget
                        // existed when the list was built.
                        if (FloatingWidgetManager.hasWidget()) {
                            FloatingWidgetManager.show(this)
                        } else {
                            // The start time is 40,000 ms plus 3,540,000 ms before now, which is
                            // 59 min 40 s earlier. It is converted to seconds on the next call.
                            val timestamp = System.currentTimeMillis() - 40000L - 3540000L
                            val app = IxriLinApplication.getInstance()
                            showChatDialingStatus(this, app, timestamp / 1000) {
                                FloatingWidgetManager.show(this)
                            }
                        }
                    } else {
                        // Hides the widget before destroying it, so unchecking both removes it
                        // from view and releases it; a later check then takes the dialing-status
                        // path.
                        FloatingWidgetManager.hide()
                        FloatingWidgetManager.destroy()
                    }
                },
                FloatingWidgetManager.hasWidget(),
                "语音独立频道悬浮视图"
            )
        )

        addOption(DebugOption(1, null, { _, isChecked ->
            if (isChecked) {
                if (FloatingWidgetManager.hasWidget()) {
                    FloatingWidgetManager.show(this)
                } else {
                    val timestamp = System.currentTimeMillis() - 40000L - 3540000L
                    val app = IxriLinApplication.getInstance()
                    showChatDialingStatus(this, app, timestamp / 1000) {
                        FloatingWidgetManager.show(this)
                    }
                }
            } else {
                FloatingWidgetManager.hide()
                FloatingWidgetManager.destroy()
            }
        }, FloatingWidgetManager.hasWidget(), "语音独立频道悬浮视图"))

        // 切换Web编辑器实验
        addOption(DebugOption(0, WebEditorUpgradeToggleListener.instance, null, false, "翻转Web编辑器实验"))

        addOption(DebugOption(0, {
            // Reads a persisted JSON list of cores. When that read gives null or an empty string,
            // the built-in list field is used instead.
            val webViewCoreListStr = MMKVManager.getString("webview", "webviewdebug_list", "", false)
            if (webViewCoreListStr.isNullOrEmpty()) {
                showWebViewCoreDialog(webViewCoreList)
            } else {
                // A non-empty stored string is parsed into a new list object, so the built-in
                // field is not touched on this path.
                val webViewCoreListObj = JsonUtils.fromJson(webViewCoreListStr, WebViewCoreListObj::class.java)
                showWebViewCoreDialog(webViewCoreListObj)
            }
        }, null, false, "切换WebView内核"))

        addOption(DebugOption(0, {
            // Both inputs are created fresh on each click and handed to the save listener, which
            // reads them when the positive button is pressed.
            val etVersion = createEditText()
            etVersion.hint = "版本号"
            val etUrl = createEditText()
            etUrl.hint = "url"
            val container = LinearLayout(mContext).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(etVersion)
                addView(etUrl)
            }
            CommonDialogBuilder(mContext)
                    .setTitle("添加WebView内核版本号及url")
                    .setView(container)
                    .setPositiveButton("确定", WebViewCoreSaveListener(etVersion, etUrl, this))
                    .setNegativeButton(R.string.cancel, DismissDialogListener.instance)
                    .show()
        }, null, false, "添加WebView内核"))

        addOption(DebugOption(0, {
            Router.navigate(mContext, "https://liulanmi.com/labs/core.html")
        }, null, false, "查看当前WebView内核版本"))

        addOption(DebugOption(0, { lifecycleScope.launch { clearAccountPopupRecords() } }, null, false, "清除当前account对应popup展示记录"))

        addOption(DebugOption(1, null, AllApiMockCheckedChangeListener.instance, AccelWorldConfig.isMockEnabled(), "所有接口mock测试"))

        addOption(DebugOption(0, BusinessMockClickListener.instance, null, false, "业务功能mock测试"))

        addOption(DebugOption(0, ClearBusinessMockClickListener.instance, null, false, "清除所有业务功能mock测试"))

        addOption(DebugOption(0, {
            val editUrlText = createEditText()
            editUrlText.hint = "输入完整url"
            val scheme = AccelWorldConfig.getMockScheme() ?: "https"
            val host = AccelWorldConfig.getMockHost() ?: "mock.example"
            val port = AccelWorldConfig.getMockPort() ?: "51005"
            // Null userInfo, path, query and fragment leave only scheme, host and port in the
            // resulting URI string.
            val uri = URI(scheme, null, host, NumberUtils.parseInt(port), null, null, null)
            editUrlText.setText(uri.toString())

            val container = LinearLayout(mContext).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(editUrlText)
            }
            CommonDialogBuilder(mContext)
                    .setTitle("自定义mock测试Scheme、域名、端口")
                    .setView(container)
                    .setPositiveButton("设置", CustomMockSchemeListener(editUrlText))
                    .setNegativeButton(R.string.cancel, CustomMockDismissListener.instance)
                    .show()

        }, null, false, "自定义mock测试域名和端口"))

        addOption(DebugOption(0, ClearCustomMockClickListener.instance, null, false, "清除自定义mock测试域名和端口"))

        addOption(DebugOption(0, ReportDeviceInfoClickListener.instance, null, false, "上报设备信息（21）"))

        addOption(
            DebugOption(
                1,
                null,
                { _, isChecked ->
                    if (isChecked) {
                        // When overlay permission is missing, the helper opens the system settings
                        // and returns false, so the tool is neither shown nor persisted. The
                        // switch must be toggled again after permission is granted.
                        if (requestOverlayPermission()) {
                            UeToolHelper.show()
                            // Persisting "1" lets the row start checked next time, because its
                            // initial state is read from this same key.
                            DownloadCache.putString("show_ue_tool", "1")
                        }
                    } else {
                        UeToolHelper.dismiss()
                        DownloadCache.putString("show_ue_tool", "0")
                    }
                },
                StringUtils.isTrue(DownloadCache.getString("show_ue_tool", "0")),
                "UE Tool - UI 测试工具"
            )
        )

        addOption(
            DebugOption(
                0,
                {
                    // The listener gets this activity and is invoked by the permission manager
                    // once the float-window request is resolved.
                    PermissionManager.requestFloatWindowPermission(this, ShowUiHelperStartListener(this))
                },
                null,
                false,
                "显示UI对比帮助框"
            )
        )

        addOption(
            DebugOption(0, FontLoadClickListener.instance, null, false, "Flutter加载本地字体")
        )

        addOption(
            DebugOption(0, CacheToggleClickListener.instance, null, false, "重置商城购买协议同意状态")
        )

        addOption(
            DebugOption(0, ClearPostPrefsClickListener.instance, null, false, "重置引导配图弹窗状态")
        )


        addOption(
            DebugOption(0, DebugToggleClickListener.instance, null, false, "调试：是否绘制SimpleViewSpan调试线")
        )

        addOption(
            DebugOption(0, ClearFollowGameTimestampClickListener.instance, null, false, "sp开关：重置游戏详情页关注提示气泡")
        )

        addOption(
            DebugOption(0, ClearSearchHotWordsClickListener.instance, null, false, "清除搜索热搜")
        )

        addOption(
            DebugOption(0, {
                // A confirmation step comes before clearing. Both buttons get listeners built with
                // this activity.
                CommonDialogBuilder(this)
                        .setTitleRes(R.string.prompt)
                        .setMessage("是否清除全部cookie")
                        .setPositiveButtonRes(R.string.confirm, ClearDialogPrimaryListener(this))
                        .setNegativeButton(R.string.cancel, ClearDialogSecondaryListener(this))
                        .show()
            }, null, false, "清除cookie")
        )

        addOption(
            DebugOption(0, {
                ComponentListHelper.open(mContext)
            }, null, false, "组件列表 ")
        )

        addOption(
            DebugOption(0, {
                mContext.startActivity(
                    Intent(mContext, UiKitTestActivity::class.java)
                )
            }, null, false, "UI KIT 测试")
        )

        addOption(
            DebugOption(0, {
                mContext.startActivity(
                    Intent(mContext, RichTextTestActivity::class.java)
                )
            }, null, false, "富文本 测试")
        )

        addOption(DebugOption(0, {
            Router.navigate(mContext, "https://web.example/test/font_text")
        }, null, false, "web使用客户端字体包测试"))

        addOption(DebugOption(0, {
            DebugLottieDialogFragment().showDialog(supportFragmentManager, "")
        }, null, false, "Lottie 动画加载测试"))

        addOption(
            DebugOption(0, {
                // The editor text is passed unchanged as the app name to check, so an empty editor
                // is checked as an empty name.
                val name = mBinding.editor.text.toString()
                ToastUtils.show(
                    "是否安装该应用：${
                        AppStrings.isAppInstalled(
                            mContext,
                            name
                        )
                    }"
                )
            }, null, false, "是否安装该应用")
        )

        addOption(
            DebugOption(0, ClearCocoTimestampClickListener.instance, null, false, "Reset本地记录CoCo上报时间戳")
        )

        addOption(
            DebugOption(0, {
                mContext.startActivity(
                    Intent(mContext, ComposeTestActivity::class.java)
                )
            }, null, false, "compose ")
        )

        addOption(
            DebugOption(0, {
                mContext.startActivity(
                    Intent(mContext, TXVideoTestActivity::class.java)
                )
            }, null, false, "test TX")
        )

        addOption(
            DebugOption(
                1,
                null,
                { _, isChecked ->
                    if (isChecked) {
                        // Same permission gate as the UE tool: the observer starts and the flag is
                        // stored only when the overlay permission is already granted. Unchecking
                        // only stores "0".
                        if (requestOverlayPermission()) {
                            MemoryObserver.start(this)
                            DownloadCache.putString("memory_observer", "1")
                        }
                    } else {
                        DownloadCache.putString("memory_observer", "0")
                    }
                },
                StringUtils.isTrue(DownloadCache.getString("memory_observer", "0")),
                "内存监测便签条"
            )
        )


        addOption(DebugOption(0, {
            // An empty editor opens "/flutter/default". Typing "home" opens "/flutter/home", and
            // the text is appended without trimming.
            var path = if (TextUtils.isEmpty(mBinding.editor.text)) {
                "/flutter/default"
            } else {
                "/flutter/" + mBinding.editor.text
            }
            FlutterHelper.getInstance().startFlutterFragmentActivity(
                this,
                path,
                BaseFlutterActivity::class.java
            )
        }, null, false, "Flutter页面"))


        addOption(
            DebugOption(0, ClearLocalAdInfoClickListener.instance, null, false, "清除本地广告信息")
        )


        addOption(
            DebugOption(0, ResetHomeGuideAnimClickListener.instance, null, false, "重置首页推荐引导动画状态")
        )

        addOption(DebugOption(0, {
            // The two scene labels are the choices offered, and the listener, built with this
            // activity, receives the user's pick.
            DialogManager.showChoiceDialog(this, "验证码下发", "选择场景",
                    "高风险场景", "普通场景",
                    VerificationCodeSceneListener(this))
        }, null, false, "验证码动态下发"))


        addOption(DebugOption(0, ResetDeviceIdClickListener.instance, null, false, "重置设备id"))

        addOption(DebugOption(0, {
            UsageUtils.getGameUsage(mContext)
        }, null, false, "获取游戏时长（Usage）"))

        addOption(DebugOption(0, ResetStaticRequestTimeClickListener.instance, null, false, "重置app/client/static接口请求时间"))
        // The circle-select row is added only in debug network builds or for a logged-in account
        // that isDebugAccount accepts. Its initial state is whether the floating view currently
        // exists.
        if (NetworkConfig.isDebug || isDebugAccount()) {
            val fwManager = FloatingViewManager.getInstance()
            addOption(DebugOption(1, null, { _, isChecked ->
                if (isChecked) {
                    // The view is attached with the application instance, so it is not tied to
                    // this activity's lifetime.
                    fwManager.add(IxriLinApplication.getInstance())
                    // Tinting runs right after add so that getView is called once the view has
                    // been attached; the listener is set after that.
                    refreshFloatingIconTint()

                    fwManager.listener(FloatingMagnetViewListener(this))
                } else {
                    fwManager.remove()
                }
            }, fwManager.getView() != null, "显示圈选"))
        }
        // A single refresh after all rows are added makes the list show every option in the order
        // it was added.
        adapter.notifyDataSetChanged()
    }

    /**
     * Every entry whose version matches gets the new URL. When none matches, one entry is
     * appended. Saving "37" with a new URL changes the existing "37" entry, while "99" adds an
     * entry at the end.
     */
    private fun saveWebViewCore(version: String, url: String) {
        var afterSave = false
        // A null cores list is skipped in both steps, so nothing is saved in that case.
        webViewCoreList.cores?.forEach {
            if (it.version == version) {
                it.url = url
                afterSave = true
            }
        }
        if (afterSave.not()) {
            webViewCoreList.cores?.add(WebViewCoreObj(version, url))
        }
    }

    /**
     * Uses the top activity from the stack rather than this one, and shows the dialog only if that
     * activity is a FragmentActivity that is not finishing. In any other case nothing appears.
     */
    private fun showWebViewCoreDialog(webViewCoreListObj: WebViewCoreListObj) {
        ActivityStackManager.getInstance().getTopActivity()?.let {
            if (it is FragmentActivity && !it.isFinishing) {
                WebViewCoreListDialog.newInstance(webViewCoreListObj)
                        .show(it.supportFragmentManager, "WebViewCoreListDialog")
            }
        }
    }

    /**
     * Dark mode restores the icon's own color; light mode applies the day/night text color as a
     * filter.
     */
    private fun refreshFloatingIconTint() {
        if (ThemeConfig.isDarkMode) {
            FloatingViewManager.getInstance().getView().resetIconColor()
        } else {
            FloatingViewManager.getInstance().getView().setColorFilter(ResourceUtils.getColor(R.color.general_color_text_3_day_night))
        }
    }

    /**
     * Requires a login, and the user id must exactly equal one of the eight listed strings.
     */
    private fun isDebugAccount(): Boolean {
        val account = ClickGuardUtils.getUserId()
        return ClickGuardUtils.isLogin() && (account == "100001" || account == "100002" || account == "100003" || account == "100004"
                || account == "100005" || account == "100006" || account == "100007" || account == "100008")
    }

    /**
     * Returns true only when the overlay permission is already granted. Otherwise it starts the
     * settings screen and returns false right away, without waiting for the user's choice.
     */
    private fun Context.requestOverlayPermission() = if (!Settings.canDrawOverlays(this)) {
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:$packageName")
        )
        if (this is Activity) {
            // Inside an activity, the settings screen is started for a result with request code
            // 100. onActivityResult has no branch for 100, so the return from settings triggers
            // nothing here.
            startActivityForResult(intent, 100)
        } else {
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, so the
            // flag is added before starting it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        false
    } else {
        true
    }

    /**
     * Builds an input styled for the dialogs: 10 dp top and bottom margins, 10 dp padding on all
     * sides, 14 dp text, start-aligned and vertically centered. Each call returns a new view that
     * has no parent yet, so it can be added to a container.
     */
    private fun createEditText(): EditText {
        return EditText(mContext).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                val margin = ViewUtils.dp2px(mContext, 10f)
                setMargins(
                    0,
                    margin,
                    0,
                    margin
                )
            }
            val paddingPx = ViewUtils.dp2px(mContext, 10f)
            setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            setBackgroundResource(R.drawable.bg_dialog_edit)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            setTextColor(
                mContext.resources.getColor(R.color.general_color_text_1_day_night)
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The branch is chosen by result code first; request codes are checked only inside the
        // RESULT_OK case.
        when (resultCode) {
            // UCrop error result
            96 -> {
                // The error is read only when data is non-null; otherwise "null" is logged.
                Log.d("cqtest", "error, ${data?.let { UCrop.getError(it) }}")
            }
            Activity.RESULT_OK -> {
                when (requestCode) {
                    // Request code 0 with RESULT_OK reads the media selector result. Each item's
                    // real path is turned into a file Uri, and an empty or null result is skipped.
                    0 -> {
                        MediaSelector.getResult(data)?.apply {
                            if (size > 0) {
                                val list = mutableListOf<Uri>()
                                this.forEach {
                                    list.add(Uri.fromFile(File(it.realPath)))
                                }

                            }
                        }
                    }
                }
            }
        }
        // Runs after local handling for every code, so the base class still receives all results.
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object
}
