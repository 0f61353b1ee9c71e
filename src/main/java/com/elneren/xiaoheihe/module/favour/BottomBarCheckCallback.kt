/*
 * Mirrors a two-outcome result onto an optional bottom-bar item: FAction clears its checked state,
 * TAction sets it, and the string argument is ignored.
 */
package com.elneren.xiaoheihe.module.favour

import com.elneren.xiaoheihe.module.common.component.bottombutton.BottomButtonLeftItemView
import com.elneren.xiaoheihe.utils.WebUtils

class BottomBarCheckCallback : WebUtils.BinaryAction<String> {
    /**
     * Null is allowed; both actions then do nothing.
     */
    private val view: BottomButtonLeftItemView?

    constructor(view: BottomButtonLeftItemView?) {
        this.view = view
    }

    override fun FAction(param: String?) {
        if (view != null) {
            view!!.setChecked(false, false)
        }
    }

    override fun TAction(param: String?) {
        if (view != null) {
            view!!.setChecked(true, false)
        }
    }
}
