/*
 * Loads image module details for a preview screen: setIntent reads the module id from the intent
 * extra, load marks the state as loading and fetches, and the fetched module info is published
 * through LiveData. setIntent has to run before load or refresh, because the request uses whatever
 * moduleId holds at that moment.
 */
package com.elneren.xiaoheihe.module.bbs

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.base.BaseViewModel
import com.elneren.xiaoheihe.bean.bbs.ImageModuleResultObj
import com.elneren.xiaoheihe.network.ApiClient
import com.torridor.ucropplus.model.puzzle.ImageModuleObj
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ImageModulePreviewVM : BaseViewModel() {
    companion object {
        const val EXTRA_MODULE_ID = "module_id"
    }

    private val moduleId: MutableLiveData<String> = MutableLiveData()

    private val moduleInfo: MutableLiveData<ImageModuleObj> = MutableLiveData()

    private var intent: Intent? = null

    private fun loadModuleId() {
        // Null when there is no intent or the extra is missing, and that null is then passed on to
        // the request.
        moduleId.value = intent?.getStringExtra(EXTRA_MODULE_ID)
    }

    override fun load() {
        getStateLiveData().value = BaseViewModel.TYPE_STATE.LOADING
        refresh()
    }

    override fun getIntent(): Intent? {
        return intent
    }

    override fun setIntent(value: Intent?) {
        intent = value
        loadModuleId()
    }

    fun fetchModuleInfo() {
        ApiClient.getApi().getImageModuleInfo(moduleId.value)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object :
                ResultObserver<Result<ImageModuleResultObj>>() {
                override fun onComplete() {
                    // Callbacks that arrive after the view model is no longer active are dropped,
                    // so no LiveData is touched then.
                    if ((isActive().value == true)) {
                        super.onComplete()
                    }
                }

                override fun onError(e: Throwable) {
                    if ((isActive().value == true)) {
                        super.onError(e)
                        // Only the error path sets a state in this class; success changes
                        // moduleInfo alone.
                        getStateLiveData().value = BaseViewModel.TYPE_STATE.ERROR
                    }
                }

                override fun onNext(result: Result<ImageModuleResultObj>) {
                    if ((isActive().value == true)) {
                        super.onNext(result)

                        // A response with a null result leaves moduleInfo at its previous value.
                        if (result.result != null) {
                            moduleInfo.value = result.result!!.module_info
                        }
                    }
                }
            })
    }

    fun getModuleInfo(): MutableLiveData<ImageModuleObj> {
        return moduleInfo
    }

    fun getModuleId() = moduleId

    fun refresh() {
        fetchModuleInfo()
    }
}
