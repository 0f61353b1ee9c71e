package com.elneren.xiaoheihe.cassette.viewmodel

import androidx.lifecycle.MutableLiveData
import com.elneren.xiaoheihe.base.BaseViewModel
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.cassette.CassetteOrderInfo
import com.elneren.xiaoheihe.bean.cassette.CassetteOrderListResult
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import io.reactivex.schedulers.Schedulers

/** One filter's trade-in orders (mall/cassette/orders), 30 a page from the item offset [page]. */
class CassetteOrderListViewModel : BaseViewModel() {
    var page = 0
    var filterType = "all"
    val list = ArrayList<CassetteOrderInfo>()
    val resultLiveData = MutableLiveData<CassetteOrderListResult>()

    fun loadData() {
        addDisposable(
            ApiClient.getApi().getCassetteOrders(filterType, page, 30)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribeWith(object : ResultObserver<Result<CassetteOrderListResult>>() {
                    override fun onNext(t: Result<CassetteOrderListResult>) {
                        stateLiveData.postValue(TYPE_STATE.NORMAL)
                        resultLiveData.postValue(t.result)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        stateLiveData.postValue(TYPE_STATE.ERROR)
                    }
                })
        )
    }
}
