/*
 * Shows a paged list of cassette orders from CassetteOrderListViewModel, one row per order, and
 * lets the user act on orders in certain states. The adapter reads viewModel.list directly, so the
 * result observer changes that shared list and then notifies the adapter. Rows for state "2" start
 * a countdown timer. Each timer is kept both in timeList and in its TextView's tag, so a recycled
 * row can cancel its old timer and onDestroyView can cancel every timer. installViews must run
 * initView, which adds the observers, before the first loadData.
 */
package com.elneren.xiaoheihe.module.recycle.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseViewModel
import com.elneren.xiaoheihe.base.BaseViewModelFragment
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.cassette.CassetteOrderInfo
import com.elneren.xiaoheihe.databinding.LayoutSampleRefreshRvBinding
import com.elneren.xiaoheihe.module.mall.component.MallPriceCamelView
import com.elneren.xiaoheihe.cassette.viewmodel.CassetteOrderListViewModel
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbutils.utils.ViewUtils

class CassetteOrderListFragment : BaseViewModelFragment() {
    /**
     * Set in installViews, so no member that uses it may run before installViews.
     */
    private lateinit var binding: LayoutSampleRefreshRvBinding

    private val viewModel: CassetteOrderListViewModel by lazy {
        provideViewModel<CassetteOrderListViewModel>(CassetteOrderListViewModel::class.java)
    }
    private lateinit var mAdapter: RVCommonAdapter<CassetteOrderInfo>
    /**
     * Holds every countdown this fragment has started that has not yet been cancelled on rebind,
     * so clearTimer can stop them all at once.
     */
    private val timeList = ArrayList<CountDownTimer>()
    /**
     * Cancels all tracked timers and then empties the list, so a timer that has been cancelled is
     * never cancelled again on a later call.
     */
    private fun clearTimer() {
        if (!StringUtils.isEmpty(timeList)) {
            for (countDownTimer in timeList) {
                if (countDownTimer == null) continue
                countDownTimer.cancel()
            }
        }
        timeList.clear()
    }

    companion object {
        const val REQUEST_CODE_PHYSICAL = 9
        const val ARG_FILTER_TYPE = "arg_filter_type"
        /**
         * The filter type stored here is read back in installViews, and the view model uses "all"
         * when the argument is missing.
         */
        fun newInstance(listType: String): CassetteOrderListFragment {
            return CassetteOrderListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_FILTER_TYPE, listType)
                }
            }
        }
    }

    private fun initRv() {
        // Rows are separated by 4dp, converted to pixels for the host activity's display.
        val decoration = SpacingItemDecoration(DisplayUtils.dp2px(mActivity, 4f))
        binding.recyclerView.layoutManager = LinearLayoutManager(mActivity)
        binding.recyclerView.addItemDecoration(decoration)
        // The adapter is given viewModel.list itself rather than a copy, so changes made in the
        // result observer only show after notifyDataSetChanged.
        mAdapter = object : RVCommonAdapter<CassetteOrderInfo>(
            mActivity, viewModel.list, R.layout.item_cassette_order_info
        ) {
            // Every view in the row is reset here, because rows are reused across orders. The time
            // label starts INVISIBLE, and only state "2" sets up a countdown for it.
            override fun onBindViewHolder(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: CassetteOrderInfo) {
                val ivStateIcon = viewHolder.getView(R.id.iv_state_icon) as ImageView
                val tvState = viewHolder.getView(R.id.tv_state) as TextView
                val tvCreateTime = viewHolder.getView(R.id.tv_create_time) as TextView
                tvCreateTime.text = data.create_time

                val ivImg = viewHolder.getView(R.id.iv_img) as ImageView
                val tvName = viewHolder.getView(R.id.tv_name) as TextView
                val tvCount = viewHolder.getView(R.id.tv_count) as TextView
                val vDivider = viewHolder.getView<View>(R.id.v_divider_action)
                val tvAction = viewHolder.getView(R.id.tv_action) as TextView
                val tvTimeLeft = viewHolder.getView(R.id.tv_time_left) as TextView
                val vgAction = viewHolder.getView<View>(R.id.vg_action)
                val tvAction2 = viewHolder.getView<View>(R.id.tv_action_2)
                ViewUtils.setVisibility(tvTimeLeft, View.INVISIBLE)

                ImageLoader.loadImage(data.img, ivImg)
                tvName.text = data.name
                tvCount.text = "x${data.count}"
                val vgPrice = viewHolder.getView(R.id.vg_price) as MallPriceCamelView
                vgPrice.setPrice(data.price)

                // a recycled row may still carry the countdown of its previous item
                val timer = tvTimeLeft.tag
                if (timer is CountDownTimer) {
                    timer.cancel()
                    timeList.remove(timer)
                }
                // A new listener is bound on each bind so that a click always acts on the order
                // now shown, not on the row's previous order.
                viewHolder.itemView.setOnClickListener(ItemClickListener(this@CassetteOrderListFragment, data))
                // order_state is compared as a string. Any value not listed, including null, falls
                // to the else branch, which shows the completed look.
                when (data.order_state) {
                    "5" -> {
                        vDivider.isVisible = true
                        vgAction.isVisible = true
                        tvAction.text = "确认收货"
                        // The countdown text is cleared because this row may have shown state "2"
                        // before its timer was cancelled above.
                        tvTimeLeft.text = ""
                        tvAction.setTextColor(ResourceUtils.getColor(R.color.tile_bg_color))
                        tvAction.setBackgroundResource(R.drawable.bg_border1_2dp)
                        tvAction.setOnClickListener(ReceiveClickListener(this@CassetteOrderListFragment, data))

                        tvAction2.isVisible = true
                        tvAction2.setOnClickListener(ReturnClickListener(this@CassetteOrderListFragment, data))

                        ivStateIcon.setImageResource(R.drawable.recovery_car_slender)
                        tvState.text = "审核失败，物品退回中"
                        tvState.setTextColor(ResourceUtils.getColor(R.color.delete_red))
                        ivStateIcon.setColorFilter(ResourceUtils.getColor(R.color.delete_red))
                    }
                    "3" -> {
                        vDivider.isVisible = true
                        vgAction.isVisible = true
                        tvAction2.isVisible = false
                        tvAction.text = "查看物流"
                        tvTimeLeft.text = ""
                        tvAction.setTextColor(ResourceUtils.getColor(R.color.tile_bg_color))
                        tvAction.setBackgroundResource(R.drawable.bg_border1_2dp)
                        tvAction.setOnClickListener(LogisticsClickListener(this@CassetteOrderListFragment, data))

                        ivStateIcon.setImageResource(R.drawable.recovery_car_slender)
                        tvState.text = "订单进行中，待收货"
                        tvState.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color))
                        ivStateIcon.setColorFilter(ResourceUtils.getColor(R.color.text_secondary_color))
                    }
                    "2" -> {
                        vDivider.isVisible = true
                        vgAction.isVisible = true
                        tvAction2.isVisible = false
                        tvAction.text = "去发货"
                        // A state "2" order must carry time_left. If it is null, the non-null
                        // assertion throws during binding.
                        val time = data.time_left!!
                        setTimer(tvTimeLeft, time)
                        tvAction.setTextColor(ResourceUtils.getColor(R.color.white))
                        tvAction.setBackgroundResource(R.drawable.text_primary_2dp)
                        tvAction.setOnClickListener(DeliverClickListener(this@CassetteOrderListFragment, data))

                        ivStateIcon.setImageResource(R.drawable.recovery_delivery_slender)
                        tvState.text = "订单已生成，待发货"
                        tvState.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color))
                        ivStateIcon.setColorFilter(ResourceUtils.getColor(R.color.text_secondary_color))
                    }
                    "4" -> {
                        // From here on the states show no actions, so the whole action group is
                        // hidden and no click listeners are set on the buttons.
                        vDivider.isVisible = false
                        vgAction.isVisible = false
                        ivStateIcon.setImageResource(R.drawable.recovery_audit_slender)
                        tvState.text = "订单进行中，物品审核中"
                        tvState.setTextColor(ResourceUtils.getColor(R.color.text_primary_color))
                        ivStateIcon.setColorFilter(ResourceUtils.getColor(R.color.text_primary_color))
                    }
                    "6" -> {
                        vDivider.isVisible = false
                        vgAction.isVisible = false
                        ivStateIcon.setImageResource(R.drawable.recovery_returngoods_slender)
                        tvState.text = "审核失败，物品待退回"
                        tvState.setTextColor(ResourceUtils.getColor(R.color.delete_red))
                        ivStateIcon.setColorFilter(ResourceUtils.getColor(R.color.delete_red))
                    }
                    "7" -> {
                        vDivider.isVisible = false
                        vgAction.isVisible = false
                        ivStateIcon.setImageResource(R.drawable.recovery_error_slender)
                        tvState.text = "订单失败，物品已退回"
                        tvState.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color))
                        ivStateIcon.setColorFilter(ResourceUtils.getColor(R.color.text_secondary_color))
                    }
                    "8" -> {
                        vDivider.isVisible = false
                        vgAction.isVisible = false
                        ivStateIcon.setImageResource(R.drawable.recovery_forbid_slender)
                        tvState.text = "订单已取消"
                        tvState.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color))
                        ivStateIcon.setColorFilter(ResourceUtils.getColor(R.color.text_secondary_color))
                    }
                    else -> {
                        vDivider.isVisible = false
                        vgAction.isVisible = false
                        ivStateIcon.setImageResource(R.drawable.recovery_check2_slender)
                        tvState.text = "订单已完成，回收成功"
                        tvState.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color))
                        ivStateIcon.setColorFilter(ResourceUtils.getColor(R.color.text_secondary_color))
                    }
                }
            }
        }
        binding.recyclerView.adapter = mAdapter
    }

    private fun initView() {
        binding.refreshLayout.setOnRefreshListener {
            // A pull to refresh starts again at offset 0, so the observer replaces the list
            // instead of adding to it.
            viewModel.page = 0
            viewModel.loadData()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // page is an item offset, advanced by one page of 30
            viewModel.page += 30
            viewModel.loadData()
        }
        initRv()

        // Clearing depends on page being 0 when the result arrives. A page that is not 0 adds its
        // items to the end of the list. A null list adds nothing, but the empty check still runs
        // on the list as it stands.
        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            val list = it.list
            if (viewModel.page == 0) {
                viewModel.list.clear()
            }
            list?.let { viewModel.list.addAll(list) }
            if (viewModel.list.isEmpty()) {
                showEmpty()
                // The click listener is set again on each empty result. It is given the fragment
                // so that it can start a reload.
                emptyView.setOnClickListener(EmptyClickListener(this))
            } else {
                showList()
                mAdapter.notifyDataSetChanged()
            }
        }
        // Any state emission ends both the refresh and the load-more spinner at once, with no
        // delay, whatever the state is.
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            binding.refreshLayout.finishRefresh(0)
            binding.refreshLayout.finishLoadMore(0)
        }
    }

    /**
     * time is a count of seconds. For example, "90" becomes 90 * 1000 = 90000 ms. The started
     * timer is tracked in timeList and in the view's tag, so that rebinding or destroying the view
     * can cancel it.
     */
    private fun setTimer(textView: TextView, time: String) {
        val timeLong = NumberUtils.parseLong(time) * 1000L
        val timer = TimeLeftCountDownTimer(textView, timeLong).start()
        timeList.add(timer)
        textView.tag = timer
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for REQUEST_CODE_PHYSICAL reloads the list, starting from the
        // first page, so that any change in order state shows up.
        if (requestCode == REQUEST_CODE_PHYSICAL && resultCode == Activity.RESULT_OK) {
            viewModel.page = 0
            viewModel.loadData()
        }
    }

    override fun onDestroyView() {
        // Timers are cancelled before the view hierarchy is torn down, so that none keeps updating
        // a TextView that no longer belongs to a live view.
        clearTimer()
        super.onDestroyView()
    }

    override fun installViews(rootView: View) {
        binding = LayoutSampleRefreshRvBinding.inflate(mInflater, null, false)
        setBinding(binding)
        // Observers are added before filterType is set and the first load starts, so the first
        // result is handled by the observer.
        initView()
        viewModel.filterType = arguments?.getString(ARG_FILTER_TYPE) ?: "all"
        viewModel.loadData()
    }

    override fun onRefresh() {
        // Setting LOADING triggers the state observer, which ends any running spinners. The reload
        // then uses whatever page offset is current.
        viewModel.stateLiveData.value = BaseViewModel.TYPE_STATE.LOADING
        viewModel.loadData()
    }
}
