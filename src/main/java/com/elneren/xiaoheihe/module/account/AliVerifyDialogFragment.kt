/*
 * Shows a dialog that displays or collects a name and ID card number, submits them for Alipay face
 * certification, and reports success through resultCallback. The arguments choose one of two
 * modes: showing a supplied VerifyInfoObj, or letting the user type the details. Submitting calls
 * submitAliVerify, and the reply either ends the flow, starts polling queryAliVerify, or opens the
 * certification URL in a web view after a permission request. When that web view returns,
 * pendingQuery is set and onResume starts polling. certifyId, pendingQuery and loadingDialog carry
 * state across these steps, and every request joins disposables, which onDestroy disposes.
 */
package com.elneren.xiaoheihe.module.account

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.elneren.common.common.webview.ConfigWebViewClient
import com.elneren.common.common.webview.startPureWebView
import com.elneren.hbcommon.base.swipeback.SwipeBackDialogFragment
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbcommon.view.HBDialog
import com.elneren.hbcustomview.loadingdialog.LoadingDialog
import com.elneren.hbcustomview.spans.ColoredClickableSpan
import com.elneren.hbpermission.PermissionManager
import com.elneren.hbpermission.PermissionResultListener
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.account.VerifyInfoObj
import com.elneren.xiaoheihe.bean.trade.AliCertifyResult
import com.elneren.xiaoheihe.bean.trade.TradeOfferStateObj
import com.elneren.xiaoheihe.module.webview.WebActionActivity
import com.elneren.xiaoheihe.network.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.elneren.common.common.provider.UiKitProvider
import com.elneren.xiaoheihe.module.account.AliPayUrlHelper
import com.elneren.xiaoheihe.databinding.DialogAliVerifyBinding
import java.util.concurrent.TimeUnit

class AliVerifyDialogFragment : SwipeBackDialogFragment() {
    /**
     * Only one loading dialog exists at a time: showLoading skips creating another while this one
     * is showing.
     */
    private var loadingDialog: LoadingDialog? = null
    private lateinit var mContext: Activity
    /**
     * Set from the submit reply and passed to queryAliVerify; while it is null or empty,
     * pollVerifyState does nothing.
     */
    private var certifyId: String? = null
    /**
     * Set when the face-verify web view returns or when permission is granted, and consumed by
     * onResume, which starts exactly one poll.
     */
    private var pendingQuery = false
    private val disposables = CompositeDisposable()
    private var verifyInfo: VerifyInfoObj? = null
    private var isInputMode: Boolean = false
    private lateinit var binding: DialogAliVerifyBinding
    /**
     * Receives "1" only when certification passes, either directly from the submit reply or from a
     * poll that reads "passed".
     */
    var resultCallback: ((String) -> Unit)? = null
    /**
     * Registered as a field initializer so it exists before the fragment is created.
     * startPureWebView uses it, and whatever the web view returns, only pendingQuery is set.
     */
    private val faceVerifyLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::handleAliFaceVerifyLaunchActivityResult,
    )

    private fun handleAliFaceVerifyLaunchActivityResult(result: ActivityResult?) {
        pendingQuery = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mContext = requireActivity()
        binding = DialogAliVerifyBinding.inflate(inflater)
        // The empty listener makes the bottom bar clickable, so taps on it are consumed and do not
        // reach views behind it.
        binding.vgBottomBar.setOnClickListener { }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onResume() {
        super.onResume()
        // 如果上一步还是未完成，则继续验证
        if (pendingQuery) {
            // Cleared before polling so that a later resume without a new return from the web view
            // does not query again.
            pendingQuery = false
            pollVerifyState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 底部内边距跟随系统栏
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v: View, insets: WindowInsetsCompat ->
            val sysBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the bottom padding follows the system bar inset, so the buttons stay above the
            // navigation bar while the other paddings are kept.
            binding.vgBottomBar.setPadding(
                binding.vgBottomBar.paddingLeft,
                binding.vgBottomBar.paddingTop,
                binding.vgBottomBar.paddingRight,
                sysBars.bottom
            )
            // Returning CONSUMED stops the insets from being dispatched further down the view
            // tree.
            WindowInsetsCompat.CONSUMED
        }

        // Without arguments both fields keep their defaults (null and false), which leads to the
        // empty-info dismissal below.
        arguments?.let {
            verifyInfo = it.getSerializable(VERIFY_KEY) as VerifyInfoObj?
            isInputMode = it.getBoolean(INPUT_TYPE_KEY, false)
        }

        // Guards the display mode, which needs verifyInfo. For example, newInputInstance(false)
        // ends up here and closes straight away.
        if (verifyInfo == null && !isInputMode) {
            ToastUtils.show("实名信息为空")
            dismiss()
            return
        }

        if (isInputMode) {
            showInputMode()
        } else {
            showVerifyInfo()
        }

        // Runs for both modes, after the texts and visibilities have been set.
        setupViews()
    }

    private fun showVerifyInfo() {
        binding.tvName.text = verifyInfo?.name
        binding.tvIdCard.text = verifyInfo?.id_card
        binding.tvTips.text = verifyInfo?.tips
        binding.tvTitle.text = verifyInfo?.title

        binding.etName.visibility = View.GONE
        binding.etIdCard.visibility = View.GONE
    }

    private fun showInputMode() {
        binding.tvTips.text = "认证信息仅用于密码找回，不会与您的账号绑定"
        binding.tvTitle.text = "人脸识别认证"

        binding.etName.visibility = View.VISIBLE
        binding.etIdCard.visibility = View.VISIBLE

        binding.tvName.visibility = View.GONE
        binding.tvIdCard.visibility = View.GONE
    }

    private fun setupViews() {
        // 协议同意复选框
        binding.vgAgreement.setOnClickListener {
            // Tapping anywhere on the agreement row toggles the checkbox, and this goes through
            // the checked listener below.
            binding.cbAgree.isChecked = !binding.cbAgree.isChecked
        }

        // The submit button's enabled state follows the checkbox, so submitting requires
        // agreement.
        binding.cbAgree.setOnCheckedChangeListener { _, isChecked ->
            binding.btnSubmit.isEnabled = isChecked
        }

        // 协议文本
        val spannableString = SpannableString("我已阅读并同意《支付宝认证服务协议》")
        // Uses the deprecated theme-less getColor, which resolves the colour without the current
        // theme.
        val linkColor = resources.getColor(R.color.click_blue)

        // The clickable span opens the agreement page in WebActionActivity with a fixed title and
        // URL.
        spannableString.setSpan(
            object : ColoredClickableSpan(linkColor) {
                override fun onClick(widget: View) {
                    // 打开协议页面
                    val intent = Intent(mContext, WebActionActivity::class.java).apply {
                        putExtra("title", "支付宝认证服务协议")
                        putExtra("pageurl", "https://api.app.example/bbs/app/feedback/faq/detail/page?seq_id=187")
                    }
                    mContext.startActivity(intent)
                }
            },
            7, // 开始位置
            18, // 结束位置
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvAgreement.text = spannableString
        // LinkMovementMethod is required for the span's onClick to receive taps.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()

        // 提交按钮
        binding.btnSubmit.setOnClickListener {
            submitVerify()
        }

        // 取消按钮
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    @SuppressLint("AutoDispose")
    private fun submitVerify() {
        // The loading dialog is shown before the request. The PASS_OP and other branches close it,
        // while the QUERY_OP branch leaves it for pollVerifyState.
        showLoading()

        // The same parameters are rebuilt for each later query, so in input mode the current text
        // field contents are sent each time.
        val params = buildVerifyParams()

        disposables.add(
            ApiClient.getApi()
                .submitAliVerify(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<AliCertifyResult>>() {
                    override fun onError(e: Throwable) {
                        // If the fragment's dialog is gone or hidden, the reply is dropped with no
                        // toast and no loading dismissal.
                        dialog?.let {
                            if (!it.isShowing) return // 弹窗已关闭则不进行后续提示
                        }
                        dismissLoading()
                        super.onError(e)
                    }

                    override fun onNext(t: Result<AliCertifyResult>) {
                        dialog?.let {
                            if (!it.isShowing) return // 弹窗已关闭则不进行后续提示
                        }
                        // 处理响应
                        val result = t.result
                        // The op decides the next step. QUERY_OP polls at once with the returned
                        // certify_id, PASS_OP finishes successfully, and any other op opens the
                        // returned URL for face verification.
                        when (result.op) {
                            QUERY_OP -> {
                                // 直接查询认证状态
                                certifyId = result.certify_id
                                // showLoading inside the poll returns early because the loading
                                // dialog from submit is still showing.
                                pollVerifyState()
                            }
                            PASS_OP -> {
                                // 已通过
                                if (!StringUtils.isEmpty(result.toast_msg)) {
                                    ToastUtils.show(result.toast_msg)
                                }
                                resultCallback?.invoke("1")
                                dismissLoading()
                                dismiss()
                            }
                            else -> {
                                // 打开认证链接
                                dismissLoading()
                                certifyId = result.certify_id
                                val url = result?.url
                                // An empty or missing URL closes the whole dialog instead of just
                                // the loading indicator.
                                if (url.isNullOrEmpty()) {
                                    ToastUtils.show("验证链接错误")
                                    dismiss()
                                } else {
                                    startAliPayFaceVerify(url)
                                }
                            }
                        }
                    }
                }),
        )
    }

    /**
     * 轮询认证状态，等待状态超过5次则按失败处理
     */
    @SuppressLint("AutoDispose")
    private fun pollVerifyState(count: Int = 0) {
        // 如果 certifyId 为空或空字符串，则不执行查询
        if (certifyId.isNullOrEmpty()) {
            // Returns silently, and the loading dialog, if one is shown, stays open.
            return
        }
        // The first query result is handled immediately. Each retry's result is delayed by 2
        // seconds, because delay shifts when the reply is emitted.
        val realDelay = if (count > 0) 2L else 0L
        showLoading()
        val params = buildVerifyParams()
        // Each retry adds a new disposable to the same composite, so disposing in onDestroy also
        // stops a chain that is still in progress.
        disposables.add(
            ApiClient.getApi()
                .queryAliVerify(certifyId, params)
                .delay(realDelay, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<TradeOfferStateObj>>() {
                    override fun onError(e: Throwable) {
                        dialog?.let {
                            if (!it.isShowing) return // 弹窗已关闭则不进行后续提示
                        }
                        dismissLoading()
                        super.onError(e)
                    }

                    override fun onNext(t: Result<TradeOfferStateObj>) {
                        dialog?.let {
                            if (!it.isShowing) return // 弹窗已关闭则不进行后续提示
                        }
                        // The string values "passed", "failed" and "waiting" are the only handled
                        // states. Any other value is treated as failure.
                        val state = t.result.state
                        if (state == "passed") {
                            if (!StringUtils.isEmpty(t.result.toast_msg)) {
                                ToastUtils.show(t.result.toast_msg)
                            }
                            dismissLoading()
                            resultCallback?.invoke("1")
                            dismiss()
                        } else if (state == "failed") {
                            showVerifyFailedDialog()
                            dismissLoading()
                        } else if (state == "waiting") {
                            // The count starts at 0 and rises by one per waiting reply. For
                            // example, replies of waiting at counts 0 through 5 make six queries
                            // in total, and the sixth waiting reply shows the failure dialog.
                            if (count < 5) {
                                pollVerifyState(count + 1)
                            } else {
                                showVerifyFailedDialog()
                                dismissLoading()
                            }
                        } else {
                            showVerifyFailedDialog()
                            dismissLoading()
                        }
                    }
                }),
        )
    }

    private fun showVerifyFailedDialog() {
        // The alert is built on the host activity, so it does not depend on this fragment's dialog
        // still showing.
        HBDialog.AlertDialogBuilder(mContext).apply {
            setMessage("实名认证失败,请稍后再试")
            setCancelable(true)
            setPositiveButton(getString(R.string.confirm)) { dialog, _ -> dialog.dismiss() }
            show()
        }
    }

    /**
     * Submit and query share these parameters. Input mode sends a fixed source plus the typed name
     * and ID card, and display mode sends the server-supplied query_param with the certify-manager
     * flag added.
     */
    private fun buildVerifyParams(): Map<String, Any?> {
        // 提交/查询共用的请求参数
        return if (isInputMode) {
            // 人工输入
            hashMapOf(
                "source" to "teen_mode",
                "user_input_info" to "1",
                "name" to binding.etName.text.toString(),
                "id_card" to binding.etIdCard.text.toString()
            )
        } else {
            (verifyInfo?.query_param ?: hashMapOf<String, Any?>()).apply {
                // When query_param exists, the flag is written into that same map. The flag is
                // true if the map's existing value passes StringUtils.isTrue or
                // verifyInfo.goto_certify_manager is true.
                put(
                    GOTO_CERTIFY_MANAGER_KEY,
                    StringUtils.isTrue(get(GOTO_CERTIFY_MANAGER_KEY)?.toString()) || verifyInfo?.goto_certify_manager == true,
                )
            }
        }
    }

    private fun showLoading() {
        // This returns only when the fragment's dialog exists and is hidden. A null dialog does
        // not block showing the loading dialog.
        if (dialog?.isShowing == false) return
        if (loadingDialog?.isShowing == true) return

        loadingDialog = LoadingDialog(requireContext(), "").show()
    }

    private fun dismissLoading() {
        // Uses the same guard as showLoading, so once the fragment's dialog is hidden the loading
        // dialog is left for its own lifecycle.
        if (dialog?.isShowing == false) return
        loadingDialog?.dismiss()
    }

    /**
     * 申请权限后跳转支付宝人脸认证
     */
    private fun startAliPayFaceVerify(webVerifyUrl: String) {
        // The listener drives the next step. On grant, pendingQuery is set before the web view
        // opens, and on denial nothing opens and only a log line records the URL.
        PermissionManager.requestPermission(requireActivity(), object : PermissionResultListener {
            override fun onResult(isGranted: Boolean) {
                if (isGranted) {
                    pendingQuery = true
                    routeToAliPayFaceVerify(webVerifyUrl)
                } else {
                    pendingQuery = false
                    HBLog.error("[AliVerifyDialogFragment][startAliPayFaceVerify]\npermission grant failed, webVerifyUrl: $webVerifyUrl")
                }
            }
        })
    }

    private fun routeToAliPayFaceVerify(webVerifyUrl: String) {
        val context = requireContext()
        // Scheme requests are decoded and the fixed in-app prefix is removed. The rest is split at
        // RESPONSE_QUERY_PREFIX, so "link?response=data" routes "link" as a deep link and only
        // logs "data".
        val webViewClient = ConfigWebViewClient(
            handleHbProtocol = true,
            handleScheme = true,
            onHandleSchemeRequest = { context, decodedUrlStr ->
                val resultList = decodedUrlStr
                    .substringAfter("https://api.app.example/open_inapp/#")
                    .split(RESPONSE_QUERY_PREFIX)
                resultList.getOrNull(0)?.let { deepLink ->
                    UiKitProvider.getRouter().handleUrl(context, deepLink)
                } ?: run {
                    HBLog.error("[PureWebViewClient][handleHbProtocol]\ninvalid result format: $decodedUrlStr\nfrom webVerifyUrl: $webVerifyUrl")
                }
                resultList.getOrNull(1)?.let { verifyResponse ->
                    HBLog.info("[PureWebViewClient][handleHbProtocol]\nresponse: $verifyResponse\nfor webVerifyUrl: $webVerifyUrl")
                }
            },
        )

        // Opening through faceVerifyLauncher is what brings control back into
        // handleAliFaceVerifyLaunchActivityResult when the web view closes.
        startPureWebView(context, faceVerifyLauncher) {
            setUrl(webVerifyUrl)
            setShowLoading(true)
            setWebViewClient(webViewClient)
            // Every resource the page asks for, such as the camera needed for face capture, is
            // granted without asking the user.
            setPermissionRequestHandler { it?.grant(it.resources) }
            // Every URL goes to the app router first. Alipay-scheme URLs that AliPayUrlHelper
            // accepts also finish the web view, which returns control to this fragment and starts
            // polling on resume.
            setUrlHandler { pureWebViewActivity, url ->
                UiKitProvider.getRouter().handleUrl(pureWebViewActivity, url)
                if (url.startsWith("alipays") && AliPayUrlHelper.handleAliPayUrl(url, pureWebViewActivity)) {
                    pureWebViewActivity.finish()
                }
            }
        }
    }

    companion object {
        const val VERIFY_KEY = "verify"
        const val INPUT_TYPE_KEY = "input_type"
        const val GOTO_CERTIFY_MANAGER_KEY = "goto_certify_manager"
        const val PASS_OP = "pass"
        const val QUERY_OP = "query"
        /**
         * This is the separator between the deep link and the certification response inside the
         * scheme URLs handled in routeToAliPayFaceVerify.
         */
        const val RESPONSE_QUERY_PREFIX = "?response="

        /**
         * Creates the display-mode dialog, in which verifyInfo supplies the shown texts and the
         * query parameters.
         */
        fun newInstance(verifyInfo: VerifyInfoObj): AliVerifyDialogFragment {
            return AliVerifyDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(VERIFY_KEY, verifyInfo)
                }
            }
        }

        /**
         * Creates the input-mode dialog only when it is passed true. Passing false leaves no
         * verifyInfo, so the dialog closes on creation with a toast.
         */
        fun newInputInstance(isInputMode: Boolean): AliVerifyDialogFragment {
            return AliVerifyDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(INPUT_TYPE_KEY, isInputMode)
                }
            }
        }
    }

}
