/*
 * Debug screen for running four example drivers by hand (HTTP, tips state, cache and file
 * download) and showing their results in a timestamped, auto-scrolling log. installViews inflates
 * the layout, pre-fills the download inputs and writes the first log line. bindListeners wires
 * each button to its driver and starts lifecycleScope collectors for every driver's errors flow
 * and for the download model. Failures thrown by a call and errors emitted on a flow both go
 * through logFailure, which logs and toasts. The lateinit binding must exist before any listener
 * or collector calls appendLog, and onDestroy closes all four drivers.
 */
package com.elneren.xiaoheihe.module.debugsetting

import androidx.lifecycle.lifecycleScope
import com.elneren.xiaoheihe.databinding.ActivityRustCoreDebugTestBinding
import com.elneren.core.rustcore.infra.HBRustCoreCacheExampleDriver
import com.elneren.core.rustcore.infra.HBRustCoreFileDownloadExampleDriver
import com.elneren.core.rustcore.infra.HBRustCoreHttpExampleDriver
import com.elneren.core.rustcore.infra.HBRustCoreTipsStateExampleDriver
import com.elneren.hbcommon.base.BaseActivity
import com.elneren.xiaoheihe.utils.ToastUtils
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * RustCore 调试测试页：手动触发 HTTP、tips 状态、缓存和文件下载示例。
 */
class RustCoreDebugTestActivity : BaseActivity() {

    private lateinit var binding: ActivityRustCoreDebugTestBinding

    private val defaultUrl = "https://codeload.github.com/octocat/Hello-World/zip/refs/heads/master"
    private val defaultDestSubpath = "file_download_example/octocat_hello_world"
    /**
     * Produces stamps such as 14:03:07.215. Callers are click listeners and lifecycleScope
     * coroutines on the main dispatcher, so this shared formatter is used from one thread.
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())

    /**
     * Each driver is created once with the activity and reused for every button press until
     * onDestroy closes it.
     */
    private val httpDriver = HBRustCoreHttpExampleDriver()
    private val tipsStateDriver = HBRustCoreTipsStateExampleDriver()
    private val cacheDriver = HBRustCoreCacheExampleDriver()
    private val fileDownloadDriver = HBRustCoreFileDownloadExampleDriver()

    override fun installViews() {
        binding = ActivityRustCoreDebugTestBinding.inflate(mInflater)
        setContentView(binding.root)

        mTitleBar.setTitle("RustCore 测试")
        loadingView.visibility = android.view.View.GONE

        binding.urlInput.setText(defaultUrl)
        binding.subpathInput.setText(defaultDestSubpath)

        appendLog("页面初始化完成")
    }

    override fun bindListeners() {
        binding.httpButton.setOnClickListener {
            appendLog("触发 HTTP 请求示例")
            runCatching {
                httpDriver.runHttpExample()
            }.onFailure { throwable ->
                logFailure("HTTP 请求示例", throwable)
            }
        }

        binding.tipsButton.setOnClickListener {
            appendLog("触发 getTipsState 示例")
            runCatching {
                tipsStateDriver.runTipsStateExample()
            }.onFailure { throwable ->
                logFailure("getTipsState 示例", throwable)
            }
        }

        binding.cacheButton.setOnClickListener {
            appendLog("触发缓存示例")
            runCatching {
                cacheDriver.runCacheExample()
            }.onFailure { throwable ->
                logFailure("缓存示例", throwable)
            }
        }

        binding.fileDownloadButton.setOnClickListener {
            // Null text or whitespace-only input becomes an empty string, so the check below
            // rejects blank fields before the driver is called.
            val url = binding.urlInput.text?.toString()?.trim().orEmpty()
            val destSubpath = binding.subpathInput.text?.toString()?.trim().orEmpty()

            if (url.isEmpty() || destSubpath.isEmpty()) {
                ToastUtils.show("请填写 URL 和目标路径")
                return@setOnClickListener
            }

            appendLog("触发 FileDownload 示例：destSubpath=$destSubpath")
            // runCatching only catches what this call throws directly. Errors the driver emits
            // later arrive through its errors flow, collected below.
            runCatching {
                fileDownloadDriver.runFileDownloadExample(url, destSubpath)
            }.onFailure { throwable ->
                logFailure("FileDownload 示例", throwable)
            }
        }

        // collect on a SharedFlow does not return on its own, so each of these coroutines runs
        // until lifecycleScope is cancelled.
        collectErrors("HTTP 请求示例", httpDriver.errors)
        collectErrors("getTipsState 示例", tipsStateDriver.errors)
        collectErrors("缓存示例", cacheDriver.errors)
        collectErrors("FileDownload 示例", fileDownloadDriver.errors)
        collectFileDownloadModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        httpDriver.close()
        tipsStateDriver.close()
        cacheDriver.close()
        fileDownloadDriver.close()
    }

    private fun collectErrors(name: String, errors: SharedFlow<Throwable>) {
        lifecycleScope.launch {
            errors.collect { throwable ->
                logFailure(name, throwable)
            }
        }
    }

    private fun collectFileDownloadModel() {
        lifecycleScope.launch {
            fileDownloadDriver.model.collect { model ->
                val status = when {
                    model.isLoading -> "下载中"
                    model.localDir != null -> "成功：${model.localDir}"
                    model.errorMessage != null -> "失败：${model.errorMessage}"
                    else -> "待运行"
                }
                appendLog("FileDownload 状态：$status")
            }
        }
    }

    private fun logFailure(name: String, throwable: Throwable) {
        // With a null message the class name is used, so an IllegalStateException without text
        // logs as IllegalStateException.
        val message = throwable.message ?: throwable.javaClass.simpleName
        appendLog("$name 失败：$message")
        ToastUtils.show("$name 失败：$message")
    }

    private fun appendLog(message: String) {
        // The whole log is rebuilt on each call. The first line gets no leading newline, and later
        // lines are joined with \n.
        val current = binding.logView.text?.toString().orEmpty()
        val line = "${timeFormat.format(Date())}  $message"
        binding.logView.text = if (current.isEmpty()) line else "$current\n$line"
        // Posting defers the scroll until after the new text is laid out, so fullScroll reaches
        // the real bottom.
        binding.logScroll.post {
            binding.logScroll.fullScroll(android.view.View.FOCUS_DOWN)
        }
    }
}
