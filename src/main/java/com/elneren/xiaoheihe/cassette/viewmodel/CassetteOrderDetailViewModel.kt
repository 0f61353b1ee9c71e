/*
 * Fetches one cassette order's detail for a screen: setOrderId stores the id, loadData requests
 * the detail on an IO thread, and the result plus a NORMAL or ERROR state are posted to LiveData
 * for observers.
 */
package com.elneren.xiaoheihe.cassette.viewmodel

import androidx.lifecycle.MutableLiveData
import com.elneren.xiaoheihe.base.BaseViewModel
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.cassette.CassetteOrderDetailObj
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import io.reactivex.schedulers.Schedulers

class CassetteOrderDetailViewModel : BaseViewModel() {
    /**
     * Declared lateinit, so setOrderId must run before loadData or getOrderId, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mOrderId: String
    val dataResult = MutableLiveData<CassetteOrderDetailObj>()

    fun loadData() {
        // Both subscribeOn and observeOn use the IO scheduler, so onNext and onError run off the
        // main thread and must use postValue rather than setValue.
        addDisposable(
            ApiClient.getApi().getCassetteOrderDetail(mOrderId)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribeWith(object : ResultObserver<Result<CassetteOrderDetailObj>>() {
                    override fun onNext(t: Result<CassetteOrderDetailObj>) {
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
