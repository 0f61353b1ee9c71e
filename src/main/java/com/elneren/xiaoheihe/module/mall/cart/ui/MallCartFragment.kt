package com.elneren.xiaoheihe.module.mall.cart.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseFragment
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.mall.MallPurchaseResultObj
import com.elneren.xiaoheihe.bean.mall.cart.CartDetailObj
import com.elneren.xiaoheihe.bean.mall.cart.CartItemObj
import com.elneren.xiaoheihe.bean.mall.cart.CartItemWrapperObj
import com.elneren.xiaoheihe.databinding.CartCountDialog
import com.elneren.xiaoheihe.module.mall.cart.CartButtonHelper
import com.elneren.xiaoheihe.module.mall.cart.CartItemCheckState
import com.elneren.xiaoheihe.module.mall.cart.CartItemLongClickListener
import com.elneren.xiaoheihe.module.mall.cart.CartTouchPositionListener
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

/**
 * The cart (route /mall/cart): the rows of mall/cart/items, each with its check box; the bottom button
 * buys the checked rows (mall/cart/order/register, then the cart order's page) or, in edit mode,
 * deletes them (mall/cart/del_cart); a row's long press offers 删除 for that row.
 */
class MallCartFragment : BaseFragment() {
    /** The cart ids of the checked rows. */
    class ViewModel {
        val checkedItems = ArrayList<String>()
    }

    val viewModel = ViewModel()
    private val items = ArrayList<CartItemWrapperObj>()
    private var editMode = false
    private lateinit var actionView: TextView
    private lateinit var editView: TextView
    private lateinit var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): MallCartFragment {
            val fragment = MallCartFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(rootView: View) {
        setCustomView(R.layout.fragment_mall_cart)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.rv)
        actionView = rootView.findViewById(R.id.tv_action)
        editView = rootView.findViewById(R.id.tv_edit)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object :
                RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.item_mall_cart, parent, false)) {}

            override fun getItemCount() = items.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                bindItem(holder.itemView, items[position])
        }
        recyclerView.adapter = adapter
        actionView.setOnClickListener(BottomBarClickListener(this))
        setEditMode(false)
        showLoading()
        loadCart()
    }

    private fun bindItem(view: View, wrapper: CartItemWrapperObj) {
        val item = wrapper.item!!
        val checkState = Ref.ObjectRef<CartItemCheckState>()
        checkState.element = when {
            viewModel.checkedItems.contains(item.cart_id) -> CartItemCheckState.CHECKED
            item.sale_state_desc != null && !editMode -> CartItemCheckState.DISABLE
            else -> CartItemCheckState.UNCHECKED
        }
        view.findViewById<ImageView>(R.id.iv_check).apply {
            isSelected = checkState.element == CartItemCheckState.CHECKED
            isEnabled = checkState.element != CartItemCheckState.DISABLE
            setOnClickListener(CartItemCheckClickListener(checkState, this@MallCartFragment, wrapper))
        }
        view.findViewById<TextView>(R.id.tv_name).text = item.product.name
        val countDialog = Ref.ObjectRef<CartCountDialog>()
        countDialog.element = CartCountDialog.bind(view.findViewById(R.id.vg_count))
        CartButtonHelper.instance.bindCount(item, countDialog.element)
        countDialog.element.tvSub.setOnClickListener(CartItemDecrementListener(wrapper, countDialog, this))
        countDialog.element.tvAdd.setOnClickListener(CartItemIncrementListener(wrapper, countDialog, this))
        view.findViewById<TextView>(R.id.tv_state).text = item.sale_state_desc
        view.setOnClickListener(CartItemDetailClickListener(wrapper, this))
        view.setOnTouchListener(CartTouchPositionListener)
        view.setOnLongClickListener(CartItemLongClickListener(mContext, ::deleteItem, item))
    }

    fun loadCart() {
        addDisposable(ApiClient.getApi().getCartItems()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<CartDetailObj>>() {
                override fun onNext(result: Result<CartDetailObj>) {
                    if (!isActive) return
                    items.clear()
                    result.result?.items?.let { items.addAll(it) }
                    viewModel.checkedItems.retainAll(items.map { it.item!!.cart_id }.toSet())
                    if (items.isEmpty()) showEmptyView() else showContent()
                    refreshItems()
                    checkCartStatus()
                }

                override fun onError(e: Throwable) {
                    if (!isActive) return
                    super.onError(e)
                    showError()
                }
            }))
    }

    fun refreshItems() {
        adapter.notifyDataSetChanged()
    }

    /** The bottom button names what it does with the checked rows, and how many there are. */
    fun displayControlBar() {
        val label = getString(if (editMode) R.string.delete else R.string.mall_cart_settle)
        actionView.text = if (viewModel.checkedItems.isEmpty()) label else "$label(${viewModel.checkedItems.size})"
        editView.text = getString(if (editMode) R.string.mall_cart_done else R.string.mall_cart_manage)
    }

    /** The check boxes follow the checked ids. */
    fun checkCartStatus() {
        refreshItems()
    }

    fun setEditMode(edit: Boolean) {
        editMode = edit
        editView.setOnClickListener(if (edit) EditModeExitListener(this) else EditModeEnterListener(this))
        displayControlBar()
        refreshItems()
    }

    fun dialogTag(): String = "cart_item"

    /** Sends a row's new count (mall/cart/add_to_cart with its cart id). */
    fun changeCount(item: CartItemObj) {
        addDisposable(ApiClient.getApi().addToCart(item.product.sku_id, item.count.toString(), null, null, item.cart_id, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(ChangeCountObserver()))
    }

    /** A row's long-press 删除: that row leaves the cart (mall/cart/del_cart). */
    fun deleteItem(cartId: String) {
        addDisposable(ApiClient.getApi().removeCartItem(cartId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<*>>() {
                override fun onNext(result: Result<*>) {
                    if (isActive) loadCart()
                }
            }))
    }

    /** The bottom button on the checked rows: deleted in edit mode, else bought together. */
    fun status() {
        val ids = viewModel.checkedItems.joinToString(",", transform = CartIdMapper)
        if (editMode) {
            addDisposable(ApiClient.getApi().removeCartItem(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<*>>() {
                    override fun onNext(result: Result<*>) {
                        if (!isActive) return
                        viewModel.checkedItems.clear()
                        loadCart()
                    }
                }))
        } else {
            addDisposable(ApiClient.getApi().registerCartOrder(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<MallPurchaseResultObj>>() {
                    override fun onNext(result: Result<MallPurchaseResultObj>) {
                        if (!isActive) return
                        result.result?.order_id?.let { LinkRouter.toCartOrderDetail(mContext, it).start() }
                    }
                }))
        }
    }
}
