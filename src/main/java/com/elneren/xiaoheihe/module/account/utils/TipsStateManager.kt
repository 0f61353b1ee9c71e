/*
 * Fetches a remote tips-state configuration, keeps the latest one in a single process-wide field,
 * and spreads its settings into local caches and other managers. requestTipsState calls the API on
 * an IO thread and delivers the result on the main thread. On error it retries after a delay, and
 * once retries run out it hands the caller null. applyTipsState stores a given object and writes
 * each setting into DownloadCache or MMKVManager, and may also start uploads, image preloads,
 * dialogs and delayed routing. isBdaEnabled, resolveTemplate and getTipsStateObj read the stored
 * field, so their answers depend on which of requestTipsState, setTipsStateObj or applyTipsState
 * last wrote it.
 */
package com.elneren.xiaoheihe.module.account.utils

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.elneren.hbcache.DownloadCache
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.hbcommon.network.NetworkConfig
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbimage.ImageLoader
import com.elneren.hbmmkv.MMKVManager
import com.elneren.xiaoheihe.bean.Result
import com.elneren.hbutils.utils.FileUtils
import com.elneren.hbutils.utils.JsonUtils
import com.elneren.hbutils.utils.TimeUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.MainActivity
import com.elneren.xiaoheihe.accelworld.initDownloadScan
import com.elneren.xiaoheihe.accelworld.resolveAccelTemplate
import com.elneren.xiaoheihe.app.IxriLinApplication
import com.elneren.xiaoheihe.base.router.Router
import com.elneren.xiaoheihe.bean.account.TipsStateObj
import com.elneren.xiaoheihe.module.cert.CertManager
import com.elneren.xiaoheihe.module.mall.MallManager
import com.elneren.xiaoheihe.module.mall.newcomer.NewcomerManager
import com.elneren.xiaoheihe.module.online_config.OnlineConfigManager
import com.elneren.xiaoheihe.module.upload.UploadHelper
import com.elneren.xiaoheihe.module.upload.UploadManager
import com.elneren.xiaoheihe.module.webview.WebViewManager
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.utils.AccountUtils
import com.elneren.xiaoheihe.utils.ClickGuardUtils
import com.elneren.xiaoheihe.utils.AppStrings
import com.elneren.xiaoheihe.utils.WsManager
import com.elneren.xiaoheihe.abtest.ABTestUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object TipsStateManager {
    /**
     * Latest config shared by every reader in this object. It stays null until requestTipsState
     * succeeds or setTipsStateObj or applyTipsState is called, and applyTipsState can set it back
     * to null.
     */
    private var tipsStateObj: TipsStateObj? = null
    /**
     * With a limit of 2, a chain makes at most three requests: retryCount 0 fails and retries, 1
     * fails and retries, and 2 fails and delivers null.
     */
    const val maxRetryCount = 2

    /**
     * Callers start with retryCount 0; the parameter only counts the delayed re-calls made from
     * onError below.
     */
    @SuppressLint("CheckResult")
    @JvmOverloads
    fun requestTipsState(
        callback: (TipsStateObj?) -> Unit,
        retryCount: Int = 0,
    ) {
        // The query argument is "1" when AccountUtils reports a new-device login and "0"
        // otherwise.
        ApiClient.getApi().getTipsStateInfo(
            if (AccountUtils.isNewDeviceLogin) "1" else "0"
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())  // 回到主线程
            .subscribe(
                object : ResultObserver<Result<TipsStateObj>>() {
                    // Only forwards to the base observer; completion has no extra handling here.
                    override fun onComplete() {
                        super.onComplete()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (retryCount < maxRetryCount) {
                            // Each retry is a fresh request posted 3000 ms later on the main
                            // looper and passed the same callback, so the caller's callback is not
                            // invoked for intermediate failures.
                            Handler(Looper.getMainLooper()).postDelayed({
                                requestTipsState(
                                    callback, retryCount + 1
                                )
                            }, 3000)
                        } else {
                            // Reached only after the final allowed attempt fails.
                            // AccountUtils.refresh then runs here and after a success, but not
                            // between retries.
                            callback(null)
                            AccountUtils.refresh()
                        }
                    }

                    override fun onNext(tipsStateObjResult: Result<TipsStateObj>) {
                        super.onNext(tipsStateObjResult)
                        // The callback runs before the field is updated, so a callback that calls
                        // getTipsStateObj still sees the previous value.
                        callback(tipsStateObjResult.getResult())
                        tipsStateObj = tipsStateObjResult.getResult()
                        // This check reads the field assigned just above, so it reflects this
                        // response rather than the older one.
                        if (isBdaEnabled()) {
                            IxriLinApplication.getInstance().initBdaSdk()
                        }
                        AccountUtils.refresh()
                    }
                })
    }

    /**
     * A null stored object passes null to StringUtils.isTrue through the safe call, so the answer
     * then rests on that helper's null handling.
     */
    fun isBdaEnabled(): Boolean =
        StringUtils.isTrue(tipsStateObj?.bda_enable)

    fun getTipsStateObj(): TipsStateObj? {
        return tipsStateObj
    }

    fun resolveTemplate(template: String?): String? {
        // A null template returns null without calling the resolver. Otherwise the current field
        // is passed as is, even when no config has been loaded yet.
        return if (template != null) resolveAccelTemplate(template, tipsStateObj) else null
    }

    /**
     * Replaces the stored object without any of the cache writes or side effects that
     * applyTipsState performs.
     */
    fun setTipsStateObj(tipsStateObj: TipsStateObj?) {
        this.tipsStateObj = tipsStateObj
    }

    @SuppressLint("CheckResult")
    fun applyTipsState(mContext: AppCompatActivity, tipsStateObj: TipsStateObj?) {
        // Stored even when null. In that case the whole block below is skipped and only the
        // uploader binding at the end runs.
        this.tipsStateObj = tipsStateObj

        if (tipsStateObj != null) {
            // 每次tips state 更新时间
            MMKVManager.putLong("tips_state", "tips_statelast_update_time", System.currentTimeMillis(), true)

            // 上传日志配置
            if (StringUtils.isTrue(tipsStateObj.upload_log)) {
                // With no log path the upload is skipped silently.
                val logPath = HBLog.getLogPath(mContext)

                if (logPath != null) {
                    // A new CompositeDisposable is created for this upload and is not kept by this
                    // object.
                    UploadHelper.upload(mContext, CompositeDisposable(), listOf(logPath), "develop", object : UploadHelper.Callback {
                        override fun onUrlsUploaded(urls: Array<String>, extra: String) {
                            // Only the first uploaded URL is reported back through getUploadedUrl,
                            // and its result goes to a default ResultObserver.
                            if (urls.isNotEmpty()) {
                                ApiClient.getApi().getUploadedUrl(urls[0])
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(ResultObserver())
                            }
                        }

                        // Upload errors are ignored, so a failed log upload leaves no trace here.
                        override fun onError(error: String) {}
                    })
                }
            }

            // 动态底部栏ICON
            tipsStateObj.app_tabs?.let { appTabs ->
                val img_one_off = appTabs.img_one_off
                val img_one_on = appTabs.img_one_on
                val img_two_off = appTabs.img_two_off
                val img_two_on = appTabs.img_two_on
                val img_three_off = appTabs.img_three_off
                val img_three_on = appTabs.img_three_on
                val img_four_off = appTabs.img_four_off
                val img_four_on = appTabs.img_four_on
                // Tab colours are cached alongside the icons whenever app_tabs is present.
                DownloadCache.putColor("tab_off_color", appTabs.tab_off_color)
                DownloadCache.putColor("tab_on_color", appTabs.tab_on_color)
                //存储图片
                ImageLoader.preload(AppStrings.getAppContext(), object : ImageLoader.FileNameProvider {
                    // Maps each preloaded URL to a fixed cache file name. For example, a URL equal
                    // to img_two_on is saved as "img_two_on". If two slots share one URL, the
                    // first matching branch wins, and an unmatched URL falls back to
                    // FileUtils.getFileName.
                    override fun getFileName(url: String): String {
                        return when {
                            img_one_off?.let { it == url } == true -> "img_one_off"
                            img_one_on?.let { it == url } == true -> "img_one_on"
                            img_two_off?.let { it == url } == true -> "img_two_off"
                            img_two_on?.let { it == url } == true -> "img_two_on"
                            img_three_off?.let { it == url } == true -> "img_three_off"
                            img_three_on?.let { it == url } == true -> "img_three_on"
                            img_four_off?.let { it == url } == true -> "img_four_off"
                            img_four_on?.let { it == url } == true -> "img_four_on"
                            else -> FileUtils.getFileName(url)
                        }
                    }
                }, img_one_off, img_one_on, img_two_off, img_two_on, img_three_off, img_three_on, img_four_off, img_four_on)
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : ResultObserver<File>() {
                        // The path set is copied, extended and written back for each file, so
                        // paths from earlier runs stay in it. The set is only reset to empty when
                        // app_tabs is null. No observeOn is applied, so this handler is not moved
                        // to the main thread.
                        override fun onNext(file: File) {
                            super.onNext(file)
                            val set: MutableSet<String> = HashSet(DownloadCache.getStringSet("tab_img_path"))
                            set.add(file.absolutePath)
                            DownloadCache.putStringSet("tab_img_path", set)
                        }
                    })
            } ?: DownloadCache.putStringSet("tab_img_path", HashSet())

            // 动态ws连接
            if (!StringUtils.isEmpty(tipsStateObj.valid_ws)) {
                // The value is written first and then read back, so the connect check below uses
                // this response's valid_ws. An empty value stores "0" instead.
                DownloadCache.putString("valid_ws", tipsStateObj.valid_ws)

                if (ClickGuardUtils.isEnabled()) {
                    if ("1" == DownloadCache.getString("valid_ws", "")) {
                        // The socket connects only when ClickGuardUtils is enabled and valid_ws is
                        // exactly "1".
                        WsManager.getInstance().connect()
                    }
                }
            } else {
                DownloadCache.putString("valid_ws", "0")
            }

            // 原始比例图片全站控制
            if (!StringUtils.isEmpty(tipsStateObj.show_origin_image_ratio)) {
                // Unlike keys that fall back to a default, this one is only overwritten when
                // non-empty, so an empty response keeps the previous value. compress_image and
                // both token-regex keys behave the same way.
                MMKVManager.putString("image", "imageshow_origin_image_ratio", tipsStateObj.show_origin_image_ratio, false)
            }

            // Steam卡牌商店控制
            if (!StringUtils.isEmpty(tipsStateObj.show_steamcards_purchase)) {
                DownloadCache.putString("show_steamcards_purchase", tipsStateObj.show_steamcards_purchase)
            } else {
                DownloadCache.putString("show_steamcards_purchase", "0")
            }

            // scheme白名单
            if (!StringUtils.isEmptyList(tipsStateObj.schemes)) {
                // An empty or null list stores null, clearing any earlier whitelist;
                // pre_report_paths below follows the same rule.
                DownloadCache.putStringList("schemes_white_list", tipsStateObj.schemes)
            } else {
                DownloadCache.putStringList("schemes_white_list", null)
            }

            // 需要预请求上报的基础路径名单
            if (!StringUtils.isEmptyList(tipsStateObj.pre_report_paths)) {
                DownloadCache.putStringList("pre_report_paths", tipsStateObj.pre_report_paths)
            } else {
                DownloadCache.putStringList("pre_report_paths", null)
            }

            // 图片压缩配置
            if (!StringUtils.isEmpty(tipsStateObj.compress_image)) {
                DownloadCache.putString("compress_image", tipsStateObj.compress_image)
            }

            // 登录方式呈现配置
            if (!StringUtils.isEmpty(tipsStateObj.login_provider)) {
                // An empty login_provider falls back to "no_one_key_verify".
                DownloadCache.putStringValue("login_provider", tipsStateObj.login_provider)
            } else {
                DownloadCache.putStringValue("login_provider", "no_one_key_verify")
            }

            // 粘贴码口令符号匹配配置
            if (!StringUtils.isEmpty(tipsStateObj.copyed_token_regex)) {
                DownloadCache.putStringValue("copyed_token_regex", tipsStateObj.copyed_token_regex)
            }

            // 聊天室-粘贴码口令符号匹配配置
            if (!StringUtils.isEmpty(tipsStateObj.chat_copyed_token_regex)) {
                DownloadCache.putStringValue("chat_copyed_token_regex", tipsStateObj.chat_copyed_token_regex)
            }

            // 商城跳转区域配置
            if (!StringUtils.isEmpty(tipsStateObj.mall_region)) {
                DownloadCache.putStringValue("mall_region", tipsStateObj.mall_region)
            } else {
                DownloadCache.putStringValue("mall_region", "cn")
            }
            // Recomputed from the cached value on every non-null apply. It is true only when the
            // server sent "hk", because an empty value was just replaced by "cn".
            NetworkConfig.isHkRegion = "hk" == DownloadCache.getStringValue("mall_region")


            // 商城跳转区域弹框配置
            if (!StringUtils.isEmpty(tipsStateObj.mall_region_alert_freq)) {
                // An empty alert frequency falls back to "1".
                DownloadCache.putStringValue("mall_region_alert_freq", tipsStateObj.mall_region_alert_freq)
            } else {
                DownloadCache.putStringValue("mall_region_alert_freq", "1")
            }

            // 新闻模块分组配置
            DownloadCache.putString("news_list_group", tipsStateObj.news_list_group)

            // 新闻模块列表配置
            DownloadCache.putString("news_list_type", tipsStateObj.news_list_type)

            // 本地html资源加载开关
            DownloadCache.putStringValue("local_html_enabled", tipsStateObj.local_html_enabled)

            // 主动注入js时机
            DownloadCache.putString("inject_js_by_progress", tipsStateObj.inject_js_by_progress)

            // Called after the local_html_enabled and inject_js_by_progress keys above are
            // written, and only when the config is non-null.
            WebViewManager.getInstance().preloadTemplates()

            // 动态排序，更新资讯/游戏 / BBS/我的 时间戳
            if (!StringUtils.isEmpty(tipsStateObj.news_tap_time)) {
                // For each of the four tabs, the remote time comes from the response and the local
                // time from the cached key of the same name. A tab whose server value is empty
                // keeps its previous MainActivity values.
                MainActivity.newsTapTimeRemote = TimeUtils.parseLong(tipsStateObj.news_tap_time)
                MainActivity.newsTapTimeLocal = TimeUtils.parseLong(DownloadCache.getString("news_tap_time", ""))
            }
            if (!StringUtils.isEmpty(tipsStateObj.game_tap_time)) {
                MainActivity.gameTapTimeRemote = TimeUtils.parseLong(tipsStateObj.game_tap_time)
                MainActivity.gameTapTimeLocal = TimeUtils.parseLong(DownloadCache.getString("game_tap_time", ""))
            }
            if (!StringUtils.isEmpty(tipsStateObj.bbs_tap_time)) {
                MainActivity.bbsTapTimeRemote = TimeUtils.parseLong(tipsStateObj.bbs_tap_time)
                MainActivity.bbsTapTimeLocal = TimeUtils.parseLong(DownloadCache.getString("bbs_tap_time", ""))
            }
            if (!StringUtils.isEmpty(tipsStateObj.account_tap_time)) {
                MainActivity.accountTapTimeRemote = TimeUtils.parseLong(tipsStateObj.account_tap_time)
                MainActivity.accountTapTimeLocal = TimeUtils.parseLong(DownloadCache.getString("account_tap_time", ""))
            }

            //设置app_stay_duration_report_period_second
            if (tipsStateObj.eventlog104 != null && !StringUtils.isEmpty(tipsStateObj.eventlog104?.app_stay_duration_report_period_second)) {
                // A missing eventlog104 or an empty period stores an empty string, overwriting any
                // earlier period.
                DownloadCache.putStringValue("app_stay_duration_report_period_second", tipsStateObj.eventlog104?.app_stay_duration_report_period_second)
            } else {
                DownloadCache.putStringValue("app_stay_duration_report_period_second", "")
            }

            // The newcomer dialog is considered only when popup v2 is not enabled. A cooldown
            // equal to "false" in any letter case shows the plain dialog; any other value,
            // including null, uses style "2".
            if (!StringUtils.isTrue(tipsStateObj.popup_config?.popup_use_popup_v2)) {
                if ("false".equals(tipsStateObj.newcomer_notify_cooldown, ignoreCase = true)) {
                    NewcomerManager.showNewcomerDialog(mContext)
                } else {
                    NewcomerManager.showNewcomerDialogWithStyle(mContext, "2")

                }
            }

            // The region refresh needs both the bulletin flag and ClickGuardUtils to be enabled.
            if (StringUtils.isTrue(tipsStateObj.show_member_bulletin) && ClickGuardUtils.isEnabled()) {
                MallManager.refreshRegion()
            }

            // 业务流程配置平台选择列表
            DownloadCache.putString("hide_platforms", if (!StringUtils.isEmpty(tipsStateObj.hide_platforms)) tipsStateObj.hide_platforms else "")

            // DLC配置
            DownloadCache.putString("KEY_DLC_V2", tipsStateObj.dlc_v2)
            // dlc, 加成/包含弹窗配置
            DownloadCache.putString("KEY_GAME_GLOBAL_PRICE_DIALOG_V3", tipsStateObj.game_global_price_dialog_v3)
            // 外置话题选择器
            DownloadCache.putString("new_topic_selector_outside", tipsStateObj.new_topic_selector_outside)
            // 底部导航配置
            if (tipsStateObj.tab_config != null) {
                if (tipsStateObj.tab_config?.first_tab != null) {
                    // Each tab is serialized to JSON only when present. A tab missing from the
                    // response keeps whatever JSON was cached before.
                    DownloadCache.putString("task_first_tab_data", JsonUtils.toJson(tipsStateObj.tab_config?.first_tab))
                }
                if (tipsStateObj.tab_config?.second_tab != null) {
                    DownloadCache.putString("task_second_tab_data", JsonUtils.toJson(tipsStateObj.tab_config?.second_tab))
                }
                if (tipsStateObj.tab_config?.third_tab != null) {
                    DownloadCache.putString("task_third_tab_data", JsonUtils.toJson(tipsStateObj.tab_config?.third_tab))
                }
            }
            // 启用平台配置
            DownloadCache.putString("style_switch", if (!StringUtils.isEmpty(tipsStateObj.style_switch)) tipsStateObj.style_switch else "")

            if (!StringUtils.isEmpty(tipsStateObj.triggle_protocol)) {
                // The scope is not tied to mContext's lifecycle. After one second it uses whatever
                // activity is current at that moment, which may not be mContext, and skips routing
                // when there is none or it is finishing.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(1_000)
                    val currentActivity = IxriLinApplication.getInstance().currentActivity
                    // 检查当前Activity是否有效
                    if (currentActivity != null && !currentActivity.isFinishing) {
                        Router.openProtocol(currentActivity, tipsStateObj.triggle_protocol)
                    }
                }
            }

            // 接受开发配置控制异常后清除的级别
            ABTestUtils.setClearCrashLevel(tipsStateObj.clear_crash_level)

            // Receives the whole object after all the individual keys above have been written.
            OnlineConfigManager.update(tipsStateObj)

            // Written on every non-null apply, so an absent flag overwrites an earlier value.
            MMKVManager.putBoolean("common", "commonimagepreview_ssiv_animate", StringUtils.isTrue(tipsStateObj.ssiv_end_scale_animate), false)

            if (StringUtils.isTrue(tipsStateObj.oaid_update_enable)) CertManager.updateOaid()
            // Note the inverted sense of this flag: the scan is initialised unless
            // disable_download_scan_so is true.
            if (!StringUtils.isTrue(tipsStateObj.disable_download_scan_so)) initDownloadScan()
        }
        // Runs whether or not the config was null, binding the uploader to mContext with a new
        // disposable container each call.
        UploadManager.instance.uploader.bind(mContext, CompositeDisposable())
    }

}
