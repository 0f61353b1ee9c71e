/*
 * Binds one switch row of the push-settings list and sends a new push state to the server when the
 * user flips the switch. The switch starts checked only when push_state is "1", and each change
 * calls setPushState with "1" or "0". The request runs on the io scheduler and its result is
 * observed on the main thread. Its disposable is added to the hosting SetPushStateActivity. On
 * success the observer writes the new state into the data object, and on error it sets the switch
 * back from the stored state.
 */
package com.elneren.xiaoheihe.module.account.viewholderbinder

import android.widget.CompoundButton
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.ViewHolderBinder
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.account.PushStateObj
import com.elneren.xiaoheihe.module.account.SetPushStateActivity
import com.elneren.xiaoheihe.module.account.component.SettingItemView
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PushStateItemVHB : ViewHolderBinder<PushStateObj> {

    var param: PushStateVHBParam

    constructor(param: PushStateVHBParam) : super() {
        this.param = param
    }

    override fun bindView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: PushStateObj) {
        contentBinding(viewHolder, data)
    }

    protected fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: PushStateObj) {
        val pushState = data.getPush_state()
        val pushType = data.getPush_type()
        val siv = viewHolder.getView<SettingItemView>(R.id.siv)
        siv.setTitle(data.getPush_type_desc())
        // Any other value, null included, leaves the switch unchecked.
        siv.setChecked("1" == pushState)
        siv.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // The type read at bind time goes along so that setPushState can compare it with
                // the item's current type.
                setPushState(data, pushType!!, if (isChecked) "1" else "0", siv)
            }
        })
    }

    // Sends the request only when the item still has this type and the state actually changed
    private fun setPushState(obj: PushStateObj, pushType: String, state: String, siv: SettingItemView) {
        if (pushType == obj.getPush_type() && state != obj.getPush_state()) {
            // The context must be a SetPushStateActivity, or this cast throws.
            val activity = param.context as SetPushStateActivity
            activity.addDisposable(ApiClient.getApi().setPushState(pushType, state).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(PushStateItemObserver(activity, siv, obj, state)))
        }
    }

    private class PushStateItemObserver(private val activity: SetPushStateActivity, private val view: SettingItemView, private val obj: PushStateObj, private val pushState: String) : ResultObserver<Result<*>?>() {
        override fun onNext(result: Result<*>) {
            // Once the activity is no longer active, each callback returns early, so neither the
            // data nor the switch changes.
            if (!activity.isActive()) return
            super.onNext(result)
            obj.setPush_state(pushState)
        }

        override fun onComplete() {
            if (!activity.isActive()) return
            super.onComplete()
        }

        override fun onError(e: Throwable) {
            if (!activity.isActive()) return
            super.onError(e)
            // The object still holds the state from before the request, so a failed change from
            // "0" to "1" leaves the switch unchecked again.
            view.setChecked("1" == obj.getPush_state(), false)
        }
    }

}
