/*
 * Carries an optional custom title View and a share URL as a LocalModel, with a preset message
 * type.
 */
package com.elneren.data.model.community

import android.view.View
import com.elneren.data.model.share.LocalModel

data class CustomTitleViewModel(
        val customTitleView: View? = null,
        override val shareUrl: String,
        override val msgType: String = "37"
) : LocalModel {
    /**
     * Returns LocalModel's own default value for addition, unchanged.
     */
    override val addition: String? get() {
        return super<LocalModel>.addition
    }
}
