/*
 * Runs a network request that a subclass supplies as apiCall, and publishes its progress through
 * three LiveData fields. requestData calls buildDisposable, which subscribes on the io scheduler
 * and delivers on the Android main thread, so the setValue calls run on the main thread. Each
 * emitted Result sets the state to RECEIVE, raises blockCountLD by one and posts the Result to
 * dataLD. Completion or error sets the matching state and resets the count to 0. Subscriptions are
 * kept only when bound to the lifecycle, and clearCompositeDisposable releases them.
 */
package com.elneren.xiaoheihe.base.mvvm

import androidx.lifecycle.MutableLiveData
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ApiService
import com.elneren.xiaoheihe.network.ResultObserver
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * @Description: Repository基类
 */
abstract class BaseRemoteRepository<T> {

    protected val request: ApiService = ApiClient.getApi()

    /**
     * NONE 未执行网络请求
     * RECEIVE 收到返回数据
     * COMPLETE 网络请求完成
     * ERROR 网络请求返回错误
     */
    val requestResultStateLD = MutableLiveData(RequestResultState.NONE)

    /**
     * Counts the Result emissions of the current request. A stream of three items leaves it at 3
     * before onComplete sets it back to 0.
     */
    val blockCountLD = MutableLiveData<Int>(0)

    val dataLD = MutableLiveData<Result<T>>()

    private val compositeDisposable by lazy { CompositeDisposable() }
    private fun addDisposable(disposable: Disposable?) {
        disposable?.let {
            compositeDisposable.add(disposable)
        }
    }

    protected open fun buildDisposable(): Disposable {
        return apiCall.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(object : ResultObserver<Result<T>>() {
                override fun onNext(t: Result<T>) {
                    super.onNext(t)
                    requestResultStateLD.setValue(RequestResultState.RECEIVE)
                    blockCountLD.setValue(blockCountLD.getValue()?.plus(1))
                    dataLD.setValue(t)
                }
                override fun onComplete() {
                    super.onComplete()
                    requestResultStateLD.setValue(RequestResultState.COMPLETE)
                    blockCountLD.setValue(0)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    requestResultStateLD.setValue(RequestResultState.ERROR)
                    blockCountLD.setValue(0)
                }
            })
    }

    fun clearCompositeDisposable() = compositeDisposable.clear()

    abstract val apiCall: Observable<Result<T>>

    /**
     * When bindWithLifecycle is false, the subscription is not added to compositeDisposable, so
     * clearCompositeDisposable does not dispose it.
     */
    fun requestData(bindWithLifecycle: Boolean = true) {
        val disposable = buildDisposable()
        if (bindWithLifecycle) {
            addDisposable(disposable)
        }
    }
}
