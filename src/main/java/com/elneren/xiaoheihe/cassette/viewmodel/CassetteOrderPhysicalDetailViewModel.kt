/*
 * Fetches one physical cassette order's parameters for a screen: setOrderId stores the id,
 * loadData requests them on an IO thread, and the result plus a NORMAL or ERROR state are posted
 * to LiveData. It also holds logistics and address values that start empty or null.
 */
package com.elneren.xiaoheihe.cassette.viewmodel

import androidx.lifecycle.MutableLiveData
import com.elneren.xiaoheihe.base.BaseViewModel
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.cassette.CassetteOrderPhysicalDetailObj
import com.elneren.xiaoheihe.bean.cassette.LogisticsObj
import com.elneren.xiaoheihe.bean.mall.address.AddressInfoObj
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class CassetteOrderPhysicalDetailViewModel : BaseViewModel() {
    /**
     * Declared lateinit, so setOrderId must be called first, or loadData and getOrderId throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mOrderId: String
    var logisticsNo: String? = null
    val dataResult = MutableLiveData<CassetteOrderPhysicalDetailObj>()
    /**
     * Created holding null, so an observer attached before any value is set receives null and must
     * handle it; addressInfoObj below behaves the same way.
     */
    val logisticsCode = MutableLiveData<LogisticsObj?>(null)
    val addressInfoObj = MutableLiveData<AddressInfoObj?>(null)
    /**
     * A plain list rather than LiveData, so changing it notifies no observer.
     */
    val logisticsList = ArrayList<LogisticsObj>()

    fun loadData() {
        // Callbacks are observed on the IO scheduler, so results are delivered with postValue.
        addDisposable(
            ApiClient.getApi().getCassetteOrderPhysicalParam(mOrderId)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribeWith(object : ResultObserver<Result<CassetteOrderPhysicalDetailObj>>() {
                    override fun onNext(t: Result<CassetteOrderPhysicalDetailObj>) {
                        getStateLiveData().postValue(TYPE_STATE.NORMAL)
                        dataResult.postValue(t.result)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        getStateLiveData().postValue(TYPE_STATE.ERROR)
                    }
                })
        )
    }

    fun getOrderId(): String {
        return mOrderId
    }

    fun setOrderId(orderId: String) {
        mOrderId = orderId
    }
}
