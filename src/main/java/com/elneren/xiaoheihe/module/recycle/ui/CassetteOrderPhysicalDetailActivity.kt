/*
 * Shows one cassette order that the seller must mail in, and collects what is needed to ship it: a
 * courier company, a tracking number and a return address. installViews builds the views,
 * registers the LiveData observers and only then asks the view model to load the order, so the
 * first result always reaches the screen. Each observer and the tracking-number watcher ends by
 * calling refreshBtnState, so the submit button's style always matches the three inputs.
 * Submitting goes through a confirmation dialog, then an API call that finishes the screen with
 * RESULT_OK. A countdown timer shows the remaining time and is cancelled on reload and on destroy.
 */
package com.elneren.xiaoheihe.module.recycle.ui

import android.animation.ValueAnimator
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.LinearInterpolator
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseViewModel
import com.elneren.xiaoheihe.base.BaseViewModelActivity
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.cassette.CassetteOrderPhysicalDetailObj
import com.elneren.xiaoheihe.bean.cassette.LogisticsObj
import com.elneren.xiaoheihe.bean.mall.address.AddressInfoObj
import com.elneren.xiaoheihe.cassette.viewmodel.CassetteOrderPhysicalDetailViewModel
import com.elneren.xiaoheihe.databinding.ActivityCassetteOrderPhysicalDetailBinding
import com.elneren.xiaoheihe.databinding.HeaderAdapter
import com.elneren.xiaoheihe.module.recycle.OrderDialogHelper
import com.elneren.xiaoheihe.module.common.component.ContentDialog
import com.elneren.xiaoheihe.module.common.component.FilterDialog
import com.elneren.xiaoheihe.module.common.component.bottombutton.base.BaseBottomButton
import com.elneren.xiaoheihe.module.game.GameStoreAgreementActivity
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.DrawableUtils
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.xiaoheihe.utils.PrefsUtils
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.hbutils.utils.ViewUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class CassetteOrderPhysicalDetailActivity : BaseViewModelActivity() {

    /**
     * Created lazily, so the first use (in initView's listeners or installViews) creates it.
     */
    private val viewModel by lazy { createViewModel(CassetteOrderPhysicalDetailViewModel::class.java) }

    private lateinit var binding: ActivityCassetteOrderPhysicalDetailBinding
    /**
     * At most one countdown runs at a time: setTimer cancels the old one before replacing it.
     */
    private var mTimer: CountDownTimer? = null
    /**
     * Set up in initTipsAnim, which initView calls, so it is ready before any button click can
     * call showTipsAnim.
     */
    private lateinit var tipsAnimator: ValueAnimator

    override fun installViews() {
        binding = ActivityCassetteOrderPhysicalDetailBinding.inflate(mInflater)
        setContentView(binding.root)
        initView()
        // The order id must be present. A missing extra throws here, so start this screen through
        // getIntent.
        viewModel.setOrderId(intent.getStringExtra(ARG_ORDER_ID)!!)
        viewModel.loadData()
    }

    private fun initObserver() {
        // A result without logistics keeps the previously loaded courier list rather than clearing
        // it.
        viewModel.dataResult.observe(this, {
            it.logistics?.let { logistics ->
                viewModel.logisticsList.clear()
                viewModel.logisticsList.addAll(logistics)
            }
            onGetOrderDetailCompleted(it)
        })
        viewModel.stateLiveData.observe(this, {
            // Any state change stops both pull indicators right away (delay 0).
            binding.srl.finishRefresh(0)
            binding.srl.finishLoadMore(0)
        })
        viewModel.logisticsCode.observe(this, {
            // A null code means no courier has been picked yet, so the field shows hint colors and
            // placeholder text.
            if (it == null) {
                binding.tvLogisticsCompany.setTextColor(ResourceUtils.getColor(R.color.text_hint_color))
                binding.ivLogisticsArrow.setColorFilter(ResourceUtils.getColor(R.color.text_hint_color))
                binding.tvLogisticsCompany.text = "选择快递"
            } else {
                binding.tvLogisticsCompany.setTextColor(ResourceUtils.getColor(R.color.text_primary_color))
                binding.ivLogisticsArrow.setColorFilter(ResourceUtils.getColor(R.color.text_primary_color))
                binding.tvLogisticsCompany.text = it.desc
            }
            refreshBtnState()
        })
        viewModel.addressInfoObj.observe(this, {
            if (it == null) {
                binding.tvAddressName.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color))
                // The span covers only the last character, the trailing asterisk, so it alone is
                // drawn in red.
                val ssb = SpannableString("审核未通过将会自动寄回该地址 *")
                ssb.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.delete_red)),
                    ssb.length - 1, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.tvAddressName.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color))
                binding.tvAddressName.text = ssb
                binding.tvAddressDetail.setTextColor(ResourceUtils.getColor(R.color.text_hint_color))
                binding.tvAddressDetail.text = "请选择收货地址"
            } else {
                binding.tvAddressDetail.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color))
                binding.tvAddressName.text = "${it.name}  ${ResourceUtils.formatPhone(it.phone)}"
                binding.tvAddressName.setTextColor(ResourceUtils.getColor(R.color.text_primary_color))
                // Joins province, city, district and detail with no separator between them.
                binding.tvAddressDetail.text = String.format("%s%s%s%s", it.province, it.city, it.district, it.detail)
            }
            refreshBtnState()
        })
    }

    private fun initTipsAnim() {
        // Runs 0 to 450 over 450 ms linearly. Value / 150 gives phases 0, 1, 2 and then 3 at the
        // very end. Even phases highlight the missing sections and odd phases clear them, so the
        // sections flash twice and end cleared.
        tipsAnimator = ValueAnimator.ofInt(0, 450)
        tipsAnimator.addUpdateListener { animation ->
            // Highlight the sections still missing input in alternating 150 ms phases
            val flag = (animation.animatedValue as Int / 150) % 2 == 0
            if (flag) {
                // Only sections whose value is still null are highlighted. Filled ones are cleared
                // even during a highlight phase.
                if (viewModel.logisticsCode.value == null) {
                    binding.vgLogistics.background = DrawableUtils.getRoundRectDrawable(mContext, R.color.interactive_color_alpha8, 4f)
                } else {
                    binding.vgLogistics.background = null
                }
                if (viewModel.addressInfoObj.value == null) {
                    binding.vgAddress.background = DrawableUtils.getRoundRectDrawable(mContext, R.color.interactive_color_alpha8, 6f)
                } else {
                    binding.vgAddress.background = null
                }
            } else {
                binding.vgLogistics.background = null
                binding.vgAddress.background = null
            }
        }
        tipsAnimator.interpolator = LinearInterpolator()
        tipsAnimator.duration = 450
        registerAnimator(tipsAnimator)
    }

    private fun initView() {
        titleBarHelper.setTitle("邮寄")
        titleBarHelper.setAction("取消订单")
        actionView.visibility = View.VISIBLE
        titleBarHelper.setActionTextColor(ResourceUtils.getColor(R.color.text_hint_color))
        // After the cancel dialog's callback, the screen reports RESULT_OK and closes.
        titleBarHelper.setActionOnClickListener {
            OrderDialogHelper.showCancelOrderDialog(mContext as BaseActivity, viewModel.getOrderId()) { setResult(Activity.RESULT_OK); finish() }
        }
        binding.srl.setOnRefreshListener { viewModel.loadData() }
        binding.srl.setEnableLoadMore(false)
        // The text is restored before the watcher is attached, so restoring it does not trigger
        // refreshBtnState.
        binding.etLogisticsNo.setText(viewModel.logisticsNo)
        binding.etLogisticsNo.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                viewModel.logisticsNo = s.toString()
                refreshBtnState()
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        initTipsAnim()
        binding.bottomButton.setRightClickListener {
            // The same three checks as refreshBtnState. The button stays clickable when gray and
            // flashes the missing fields instead of submitting.
            if (viewModel.addressInfoObj.value != null && viewModel.logisticsCode.value != null && !viewModel.logisticsNo.isNullOrEmpty()) {
                // Submit
                submitConfirm()
            } else {
                // View anim
                showTipsAnim()
            }
        }
        val chooseClick = View.OnClickListener {
            // Nothing opens until the order data has filled the courier list.
            if (viewModel.logisticsList.isEmpty()) return@OnClickListener
            val list = ArrayList<KeyDescObj>()
            for (logisticsObj in viewModel.logisticsList) {
                val keyDescObj = KeyDescObj()
                // The courier code goes into the item's value and comes back out in
                // onItemSelected.
                keyDescObj.value = logisticsObj.code
                keyDescObj.desc = logisticsObj.desc
                list.add(keyDescObj)
            }
            val dialog = FilterDialog(mContext, list)
            dialog.setFilterItemListener(object : FilterDialog.FilterItemListener {
                override fun onItemSelected(v: View, item: KeyDescObj) {
                    // Setting the LiveData fires the logisticsCode observer, which updates the
                    // label and the button style.
                    viewModel.logisticsCode.setValue(LogisticsObj(item.value, item.desc))
                }
            })
            dialog.show()
        }
        binding.tvLogisticsCompany.setOnClickListener(chooseClick)
        binding.ivLogisticsArrow.setOnClickListener(chooseClick)
        binding.vgCardOutline.setBackgroundDrawable(DrawableUtils.addStroke(DrawableUtils.getRoundRectDrawable(mContext, R.color.transparent, 6F), mContext, R.color.border_color_2, 0.5F))
        binding.vgCardOutlineLower.setBackgroundDrawable(DrawableUtils.addStroke(DrawableUtils.getRoundRectDrawable(mContext, R.color.transparent, 6F), mContext, R.color.border_color_2, 0.5F))
        ViewUtils.setFont(binding.tvHour, 4)
        ViewUtils.setFont(binding.tvMinute, 4)
        ViewUtils.setFont(binding.tvSecond, 4)
        binding.tvOutlineTag.setBackgroundDrawable(DrawableUtils.addStroke(DrawableUtils.getRoundRectDrawable(mContext, R.color.transparent, 4F), mContext, R.color.text_primary_color, 1F))
        binding.vgGrayCardTop.setBackgroundDrawable(DrawableUtils.addStroke(DrawableUtils.getRoundRectDrawable(mContext, R.color.divider_color, 4F), mContext, R.color.divider_color_concept, 0.5F))
        binding.vgGrayCardBottom.setBackgroundDrawable(DrawableUtils.addStroke(DrawableUtils.getRoundRectDrawable(mContext, R.color.divider_color, 4F), mContext, R.color.divider_color_concept, 0.5F))
        binding.vgAddress.setOnClickListener {
            // Opened with REQUEST_CODE_ADDRESS. onActivityResult reads the picked address back
            // from the result.
            LinkRouter.build(mContext, true)
                .setRequestCode(REQUEST_CODE_ADDRESS).start()
        }
        initObserver()
    }

    /**
     * Runs on every load, including pull-to-refresh, so everything here is reapplied each time.
     */
    private fun onGetOrderDetailCompleted(result: CassetteOrderPhysicalDetailObj) {
        binding.tvName.text = result.name
        binding.tvPreProfit.setPrice(result.pre_profit)
        binding.tvPriceDelta.setPrice(result.price_delta)
        // The price-delta row shows only for a positive value. For example "12.5" shows it, while
        // "0" or "-3" hides it.
        if (NumberUtils.parseDouble(result.price_delta) > 0) {
            binding.vgPriceDelta.visibility = View.VISIBLE
        } else {
            binding.vgPriceDelta.visibility = View.GONE
        }
        refreshConsigneeAddressInfo(result.consignee_address)
        refreshTimeLeft(result)
        // The agreement link is shown only when the order carries agreement text.
        if (StringUtils.isEmpty(result.service_agreement).not()) {
            binding.tvAgreement.visibility = View.VISIBLE
            binding.tvAgreement.setOnClickListener {
                startActivity(GameStoreAgreementActivity.createIntent(mContext, result.agreement_title, result.service_agreement, false))
            }
        } else {
            binding.tvAgreement.visibility = View.GONE
        }
        // Until the agreement has been stored as accepted ("1"), every load opens the agreement
        // screen for a result. Its outcome is handled in onActivityResult.
        if ("1" != PrefsUtils.getString(CASSETTE_AGREEMENT_KEY, "0")) {
            startActivityForResult(GameStoreAgreementActivity.createIntent(mContext, result.agreement_title, result.service_agreement, true), REQUEST_CODE_AGREEMENT)
        }
    }

    override fun onRefresh() {
        // The LOADING state is set before reloading, and the state observer reacts to every value.
        viewModel.stateLiveData.setValue(BaseViewModel.TYPE_STATE.LOADING)
        viewModel.loadData()
    }

    private fun physicalSubmit() {
        // Null courier code or address id can only be sent if this is called without the
        // click-time checks.
        addDisposable(ApiClient.getApi().submitCassettePhysicalOrder(viewModel.getOrderId(),
            viewModel.logisticsNo, viewModel.logisticsCode.value?.code, viewModel.addressInfoObj.value?.id)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<*>>() {
                override fun onNext(result: Result<*>) {
                    super.onNext(result)
                    // The server message is preferred. The generic success string is shown only
                    // when the message is empty.
                    if (StringUtils.isEmpty(result.msg)) {
                        ToastUtils.show(R.string.success)
                    } else {
                        ToastUtils.show(result.msg)
                    }
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }))
    }

    /**
     * BlackWhite marks the button as ready. GrayWhite means at least one of address, courier or
     * tracking number is missing.
     */
    private fun refreshBtnState() {
        if (viewModel.addressInfoObj.value != null
            && viewModel.logisticsCode.value != null
            && !viewModel.logisticsNo.isNullOrEmpty()) {
            binding.bottomButton.setRightButtonStyle(BaseBottomButton.BaseBottomButtonStyle.BlackWhite)
        } else {
            binding.bottomButton.setRightButtonStyle(BaseBottomButton.BaseBottomButtonStyle.GrayWhite)
        }
    }

    private fun refreshConsigneeAddressInfo(addressInfoObj: AddressInfoObj) {
        binding.tvConsigneeName.text = "收件人：${addressInfoObj.name}"
        binding.tvConsigneePhone.text = "联系方式：${addressInfoObj.phone}"
        binding.tvConsigneeArea.text = "所在地区：${addressInfoObj.province}${addressInfoObj.city}${addressInfoObj.district}"
        binding.tvConsigneeDetail.text = "详细地址：${addressInfoObj.detail}"
        // The copy listener reads the four labels when clicked. It joins them with line breaks and
        // leaves no newline after the last one.
        binding.vCopyAddress.setOnClickListener {
            val buffer = StringBuilder()
            buffer.appendLine(binding.tvConsigneeName.text)
                .appendLine(binding.tvConsigneePhone.text)
                .appendLine(binding.tvConsigneeArea.text)
                .append(binding.tvConsigneeDetail.text)
            val clipboard: ClipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.text = buffer.toString()
            ToastUtils.show(R.string.text_copied)
        }
    }

    private fun refreshTimeLeft(item: CassetteOrderPhysicalDetailObj) {
        val time_left = item.time_left
        // A null or empty time left shows 00:00:00 without starting a timer. Any earlier timer
        // keeps running.
        if (time_left.isNullOrEmpty()) {
            binding.tvHour.text = "00"
            binding.tvMinute.text = "00"
            binding.tvSecond.text = "00"
        } else {
            setTimer(time_left)
        }
    }

    private fun setTimer(timeStamp: String) {
        // The previous timer is cancelled so that a reload does not leave two timers writing to
        // the same views.
        mTimer?.cancel()
        // The time left is in seconds and is converted to milliseconds, ticking once a second. For
        // example, "3725" gives 3,725,000 ms, which displays as 01:02:05.
        mTimer = object : CountDownTimer(NumberUtils.parseLong(timeStamp) * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val formatter = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                // Formatting the remaining milliseconds as a date in GMT+0 turns them straight
                // into hours, minutes and seconds with no time-zone offset.
                formatter.timeZone = TimeZone.getTimeZone("GMT+0")
                val re = formatter.format(Date(millisUntilFinished))
                // The "HH:mm:ss" pattern always yields three parts, so indexes 0 to 2 exist.
                val split = re.split(":")
                binding.tvHour.text = split[0]
                binding.tvMinute.text = split[1]
                binding.tvSecond.text = split[2]
            }

            override fun onFinish() {
                binding.tvHour.text = "00"
                binding.tvMinute.text = "00"
                binding.tvSecond.text = "00"
            }
        }
        mTimer?.start()
    }

    private fun showTipsAnim() {
        // A running animation is jumped to its end (which clears the backgrounds), so each tap
        // restarts the flash from phase 0.
        if (tipsAnimator.isRunning) {
            tipsAnimator.end()
        }
        tipsAnimator.start()
    }

    /**
     * Shows the entered courier and tracking number so the seller can check them before
     * physicalSubmit is called.
     */
    private fun submitConfirm() {
        val headerBinding = HeaderAdapter.inflate(mInflater)
        headerBinding.root.elevation = DisplayUtils.dp2px(mContext, 2f).toFloat()
        val dialog = ContentDialog(mContext, true, headerBinding.root)

        headerBinding.tvLogisticsCompany.text = viewModel.logisticsCode.value?.desc
        headerBinding.tvLogisticsNo.text = viewModel.logisticsNo
        val content = SpannableString("请仔细核对您填写的快递信息，确认寄出后如因信息填写错误导致示例平台无法收到物品，一切责任则均由卖方承担")
        // Only the last four characters of the notice are colored red.
        content.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.delete_red)),
            content.length - 4, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        headerBinding.tvNotice.text = content
        // The dialog closes when submission starts. On success the whole screen finishes.
        headerBinding.bottomButton.setRightClickListener {
            // The dialog is dismissed before the request, so it is already closed whatever the
            // request returns.
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            physicalSubmit()
        }
        dialog.setCancelable(true)
        val cancelClick = View.OnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        headerBinding.tvCancel.setOnClickListener(cancelClick)
        headerBinding.ivClose.setOnClickListener(cancelClick)
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Picked address: the "address_info" extra is cast to AddressInfoObj. Setting it on the
        // LiveData fires the address observer.
        if (requestCode == REQUEST_CODE_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
            val addressInfoObj = data.getSerializableExtra("address_info") as AddressInfoObj
            viewModel.addressInfoObj.setValue(addressInfoObj)
        } else if (requestCode == REQUEST_CODE_AGREEMENT) {
            // From the agreement screen, result code 2 means accepted and is stored as "1". Any
            // other result stores "" and closes this screen, so the agreement is asked again next
            // time.
            if (resultCode == 2) {
                PrefsUtils.putString(CASSETTE_AGREEMENT_KEY, "1")
            } else {
                PrefsUtils.putString(CASSETTE_AGREEMENT_KEY, "")
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so its callbacks do not keep updating views after the screen is gone.
        mTimer?.cancel()
    }

    companion object {
        /**
         * Private, so getIntent is the only way shown here to pass the order id.
         */
        private const val ARG_ORDER_ID = "arg_order_id"
        const val REQUEST_CODE_ADDRESS = 8
        const val REQUEST_CODE_AGREEMENT = 9
        private const val CASSETTE_AGREEMENT_KEY = "cassette_agreement"
        /**
         * Builds the launch intent. installViews requires orderId to be present.
         */
        fun getIntent(context: Context?, orderId: String): Intent {
            return Intent(context, CassetteOrderPhysicalDetailActivity::class.java)
                .putExtra(ARG_ORDER_ID, orderId)
        }
    }
}
