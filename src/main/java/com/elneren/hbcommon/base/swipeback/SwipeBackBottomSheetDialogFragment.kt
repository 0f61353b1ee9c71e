package com.elneren.hbcommon.base.swipeback

import com.elneren.xiaoheihe.base.Active
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A bottom sheet dialog that a swipe down closes; active between onStart and onStop, when its
 * requests' results may touch its views (each stop drops them).
 */
open class SwipeBackBottomSheetDialogFragment : BottomSheetDialogFragment(), Active {
    private var active = false
    private val disposables = CompositeDisposable()

    override fun isActive(): Boolean = active

    override fun onStart() {
        super.onStart()
        active = true
    }

    override fun onStop() {
        super.onStop()
        active = false
        disposables.clear()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }
}
