/*
 * Fills the message parameters for a picker choice by putting the chosen item's index under the
 * key data.
 */
package com.elneren.xiaoheihe.router.protocol

import com.google.gson.JsonObject
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.module.webview.WebActionHelper

class PickerMessageCallback(
    private val keyDescObj: KeyDescObj
) : WebActionHelper.ParamsCallback {

    override fun onBuildParams(params: JsonObject) {
        // The index is stored as a string, so an index of 2 becomes "2" rather than a number.
        params.addProperty("data", keyDescObj.index.toString())
    }
}
