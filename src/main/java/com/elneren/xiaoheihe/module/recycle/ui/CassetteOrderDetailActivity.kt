/*
 * Shows the detail page for one recycle order, whose id arrives in the launching Intent.
 * installViews inflates the layout and wires listeners and observers in initView, then gives the
 * id to the view model and starts a load. Each CassetteOrderDetailObj published on dataResult is
 * drawn by onGetOrderDetailCompleted, which fills the plain fields, hands the return, address,
 * delivery and item sections to helpers, and uses order_state to pick the bottom bar and title bar
 * actions. Pull-to-refresh, onRefresh, the cancel and confirm-receipt dialog callbacks, and a
 * successful return from the shipping screen all call viewModel.loadData, so the page is redrawn
 * from fresh data.
 */
package com.elneren.xiaoheihe.module.recycle.ui

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseViewModel
import com.elneren.xiaoheihe.base.BaseViewModelActivity
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.bean.cassette.CassetteOrderDetailObj
import com.elneren.xiaoheihe.bean.cassette.CassetteOrderReturnDetailObj
import com.elneren.xiaoheihe.bean.mall.address.AddressInfoObj
import com.elneren.xiaoheihe.bean.mall.logistics.ExpressDetailObj
import com.elneren.xiaoheihe.cassette.viewmodel.CassetteOrderDetailViewModel
import com.elneren.xiaoheihe.databinding.ActivityCassetteOrderDetailBinding
import com.elneren.xiaoheihe.databinding.DialogCassetteReturnDetailBinding
import com.elneren.xiaoheihe.module.recycle.OrderDialogHelper
import com.elneren.xiaoheihe.module.bbs.ImageActivity
import com.elneren.xiaoheihe.module.common.component.ContentDialog
import com.elneren.xiaoheihe.module.game.GameStoreAgreementActivity
import com.elneren.xiaoheihe.module.mall.logistics.LogisticsUtils
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.DrawableUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.ToastUtils

/**
 * 回收-订单详情页
 */
class CassetteOrderDetailActivity : BaseViewModelActivity() {

    /**
     * ARG_ORDER_ID is written by getIntent and read in installViews. REQUEST_CODE_PHYSICAL links
     * startActivityForResult to onActivityResult.
     */
    companion object {
        private const val ARG_ORDER_ID = "arg_order_id"
        const val REQUEST_CODE_PHYSICAL =9

        /**
         * The order id goes under ARG_ORDER_ID. installViews reads it back with !!, so a launch
         * that lacks this extra throws when the page opens.
         */
        fun getIntent(context: Context?, orderId: String): Intent {
            return Intent(context, CassetteOrderDetailActivity::class.java)
                .putExtra(ARG_ORDER_ID, orderId)
        }
    }

    private lateinit var binding: ActivityCassetteOrderDetailBinding
    /**
     * This is created lazily on first access, which happens when initView registers its observers.
     */
    private val viewModel: CassetteOrderDetailViewModel by lazy {
        createViewModel(CassetteOrderDetailViewModel::class.java)
    }

    /**
     * The binding must exist before initView touches binding.srl. The observers are attached
     * before setOrderId and loadData start the first request.
     */
    override fun installViews() {
        binding = ActivityCassetteOrderDetailBinding.inflate(mInflater)
        setContentView(binding.root)

        initView()

        viewModel.setOrderId(intent.getStringExtra(ARG_ORDER_ID)!!)
        viewModel.loadData()
    }

    private fun initView() {
        titleBarHelper.setTitle("订单详情")
        titleBarHelper.setActionIcon(R.drawable.common_service)
        titleBarHelper.setActionIconOnClickListener {
            LinkRouter.openPath(mContext, "/setting/feedback")
        }

        // A pull reloads the whole order. Load-more is turned off because the page shows a single
        // record.
        binding.srl.setOnRefreshListener {
            viewModel.loadData()
        }
        binding.srl.setEnableLoadMore(false)

        viewModel.dataResult.observe(this) { result ->
            onGetOrderDetailCompleted(result)
        }
        // Any state value ends both animations at once, so a failed load stops the spinner as well
        // as a successful one.
        viewModel.stateLiveData.observe(this) {
            binding.srl.finishRefresh(0)
            binding.srl.finishLoadMore(0)
        }
    }

    private fun onGetOrderDetailCompleted(obj: CassetteOrderDetailObj) {

        // 平台协议
        if (StringUtils.isEmpty(obj.service_agreement)) {
            binding.vgServiceAgreement.visibility = View.GONE
        } else {
            binding.vgServiceAgreement.visibility = View.VISIBLE
            // The listener captures this obj. A later render replaces it with the new agreement
            // title and url.
            binding.vgServiceAgreement.setOnClickListener {
                val title = obj.agreement_title
                val url = obj.service_agreement
                startActivity(GameStoreAgreementActivity.createIntent(mContext, title, url, false))
            }
        }

        // 标题
        binding.tvTitle.text = obj.title
        // 描述
        binding.tvMsg.text = obj.msg
        // 退货信息
        refreshReturnInfo(obj)
        // 地址信息
        refreshAddressInfo(obj)
        // 物流信息
        refreshDeliveryInfo(obj)
        // 商品信息
        refreshItemCard(obj)

        // 订单编号
        binding.tvOrderIdLabel.text = String.format(
            "%s：",
            getString(R.string.order_number)
        )
        binding.tvOrderId.text = obj.order_id
        // Copies the order id from the render that set this listener to the system clipboard, then
        // shows a toast.
        binding.tvCopy.setOnClickListener {
            val cmb = it.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.text = obj.order_id
            ToastUtils.show(getString(R.string.text_copied))
        }

        // 创建时间
        binding.tvCreateTimeLabel.text = String.format(
            "%s：",
            getString(R.string.order_create_time)
        )
        binding.tvCreateTime.text = obj.create_time

        // 订单类型
        binding.tvOrderTypeLabel.text = String.format("%s：", "订单类型")
        binding.tvOrderType.text = obj.order_type_desc

        // 发货方式
        binding.tvDeliveryTypeLabel.text = String.format("%s：", "发货方式")
        binding.tvDeliveryType.text = obj.cat_desc

        // 底部
        if ("2" == obj.order_state) {
            // 待发货
            binding.vgShipHint.visibility = View.VISIBLE
            // State "2" shows the ship hint, a "去发货" button and a cancel-order title action. For
            // example, an order with order_state "2" gets all three.
            binding.bottomBar.visibility = View.VISIBLE
            binding.bottomBar.setRightText("去发货")
            binding.bottomBar.setRightClickListener {
                // The shipping screen reports back through onActivityResult under
                // REQUEST_CODE_PHYSICAL. A RESULT_OK reply reloads this page.
                startActivityForResult(
                    CassetteOrderPhysicalDetailActivity.getIntent(mContext, viewModel.getOrderId()),
                    REQUEST_CODE_PHYSICAL
                )
            }
            // Cancel is offered only in state "2". Its callback reloads the order, so the next
            // render moves to the new state's buttons.
            titleBarHelper.setActionX(getString(R.string.cancel_order))
            titleBarHelper.setActionXOnClickListener {
                OrderDialogHelper.showCancelOrderDialog(mContext as BaseActivity, viewModel.getOrderId()) {
                    viewModel.loadData()
                }
            }
        } else if ("5" == obj.order_state) {
            // 待收货
            binding.vgShipHint.visibility = View.GONE
            binding.bottomBar.visibility = View.VISIBLE
            binding.bottomBar.setRightText("确认收货")
            // This clears a cancel action that an earlier render in state "2" may have set,
            // because the title bar keeps it across renders.
            titleBarHelper.setActionX(null)
            binding.bottomBar.setRightClickListener {
                OrderDialogHelper.showConfirmReceiptDialog(mContext as BaseActivity, viewModel.getOrderId()) {
                    viewModel.loadData()
                }
            }
        } else {
            // Any other order_state, null included, hides the bar and hint and clears the title
            // action. Each branch resets all three, so a state change never keeps the old buttons.
            binding.bottomBar.visibility = View.GONE
            binding.vgShipHint.visibility = View.GONE
            titleBarHelper.setActionX(null)
        }
    }

    /**
     * The header and the body are shown or hidden together, depending on whether the order has an
     * address.
     */
    private fun refreshAddressInfo(obj: CassetteOrderDetailObj) {
        val addressObj: AddressInfoObj? = obj.address
        if (addressObj == null) {
            binding.vgAddressHeader.visibility = View.GONE
            binding.vgAddress.visibility = View.GONE
        } else {
            binding.vgAddressHeader.visibility = View.VISIBLE
            binding.vgAddress.visibility = View.VISIBLE
            // The name and the formatted phone are joined by two spaces.
            binding.tvAddressName.text = addressObj.name + "  " + ResourceUtils.formatPhone(addressObj.phone)
            // The four parts are joined with no separators. For example, "A" + "B" + "C" + "D"
            // gives "ABCD".
            val addressStr = String.format(
                "%s%s%s%s",
                addressObj.province,
                addressObj.city,
                addressObj.district,
                addressObj.detail
            )
            binding.tvAddressDetail.text = addressStr
        }
    }

    private fun refreshDeliveryInfo(obj: CassetteOrderDetailObj) {
        val deliveryObj: ExpressDetailObj? = obj.express_detail
        if (deliveryObj == null) {
            binding.vgDeliveryHeader.visibility = View.GONE
            binding.vgDelivery.visibility = View.GONE
        } else {
            binding.vgDeliveryHeader.visibility = View.VISIBLE
            binding.vgDelivery.visibility = View.VISIBLE
            // The card gets a rounded-rect fill of radius 4f with a 0.5f stroke in a second
            // colour.
            binding.vgDeliveryCard.background = DrawableUtils.addStroke(
                DrawableUtils.getRoundRectDrawable(mContext, R.color.divider_color, 4f),
                mContext,
                R.color.divider_color_concept,
                0.5f
            )
            // obj.express_detail is the same object as deliveryObj, already checked non-null in
            // this branch.
            LogisticsUtils.bindWithMode(binding.vgDelivery, obj.express_detail, true)
        }
    }

    /**
     * The item card is filled on every render and has no null checks of its own. For example,
     * amount 3 shows as "x3".
     */
    private fun refreshItemCard(obj: CassetteOrderDetailObj) {
        val image = obj.head_image
        ImageLoader.loadImage(image, binding.itemCard.ivImage)
        binding.itemCard.tvName.text = obj.name
        binding.itemCard.tvAmount.text = "x" + obj.amount
        binding.itemCard.tvPrice.setPrice(obj.price)
    }

    private fun refreshReturnInfo(obj: CassetteOrderDetailObj) {
        val returnDetail: CassetteOrderReturnDetailObj? = obj.return_detail
        if (returnDetail == null) {
            binding.vgReturnHeader.visibility = View.GONE
            binding.vgReturn.visibility = View.GONE
        } else {
            binding.vgReturnHeader.visibility = View.VISIBLE
            binding.vgReturn.visibility = View.VISIBLE
            // Tapping the return section opens a dialog built from this render's return detail.
            binding.vgReturn.setOnClickListener { showReturnDetailDialog(returnDetail) }
        }
    }

    private fun showReturnDetailDialog(obj: CassetteOrderReturnDetailObj) {
        // This local binding shadows the activity's binding, so every view used in this method
        // belongs to the dialog. A fresh dialog is inflated on each tap.
        val binding = DialogCassetteReturnDetailBinding.inflate(mInflater)
        binding.root.elevation = DisplayUtils.dp2px(mContext, 2f).toFloat()
        val dialog = ContentDialog(mContext, true, binding.root)

        binding.tvReason.text = obj.reason
        // At most three thumbnails are filled. For example, with two images, ivImage0 and ivImage1
        // show and ivImage2 is INVISIBLE, which keeps its layout space. Tapping a thumbnail passes
        // the full list and the tapped index to ImageActivity.
        if(obj.imgs.isNullOrEmpty()) {
            binding.vgImages.visibility = View.GONE
        } else {
            binding.vgImages.visibility = View.VISIBLE
            val imgs = obj.imgs!!
            ImageLoader.loadImage(imgs[0], binding.ivImage0)
            binding.ivImage0.setOnClickListener {
                ImageActivity.newIntent(mContext, imgs.toTypedArray(), 0).let {
                    mContext.startActivity(it)
                }
            }
            if (imgs.size > 1) {
                ImageLoader.loadImage(imgs[1], binding.ivImage1)
                binding.ivImage1.visibility = View.VISIBLE
                binding.ivImage1.setOnClickListener {
                    val intent = ImageActivity.newIntent(mContext, imgs.toTypedArray(), 1)
                    mContext.startActivity(intent)
                }
                if(imgs.size > 2) {
                    binding.ivImage2.visibility = View.VISIBLE
                    ImageLoader.loadImage(imgs[2], binding.ivImage2)
                    binding.ivImage2.setOnClickListener {
                        val intent = ImageActivity.newIntent(mContext, imgs.toTypedArray(), 2)
                        mContext.startActivity(intent)
                    }
                } else {
                    binding.ivImage2.visibility = View.INVISIBLE
                }
            } else {
                binding.ivImage1.visibility = View.INVISIBLE
                binding.ivImage2.visibility = View.INVISIBLE
            }
        }

        // 公共
        dialog.setCancelable(true)
        // The close icon and the bottom bar button share this listener. The isShowing check skips
        // dismiss when the dialog is already closed.
        val closeDialog = View.OnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        binding.ivClose.setOnClickListener(closeDialog)
        binding.bottomBar.setRightClickListener(closeDialog)
        dialog.show()
    }

    override fun onRefresh() {
        // LOADING is published on stateLiveData before the reload. The initView observer also
        // reacts to this value and finishes the refresh animations.
        viewModel.stateLiveData.value = BaseViewModel.TYPE_STATE.LOADING
        viewModel.loadData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The page reloads only when the shipping screen returns RESULT_OK for
        // REQUEST_CODE_PHYSICAL. Any other result leaves the current data as it is.
        if(requestCode == REQUEST_CODE_PHYSICAL && resultCode == Activity.RESULT_OK) {
            viewModel.loadData()
        }
    }
}
