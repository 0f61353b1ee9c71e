/*
 * A click listener that sends a KeyDescObj's protocol to the Router, using the render's activity.
 */
package com.elneren.xiaoheihe.module.bbs.concept

import android.view.View
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.base.router.Router

/**
 * 处理keyDesc类型协议跳转
 * */
class ProtocolClickListener(private val keyDesc: KeyDescObj,  private val render: ConceptLinkContentRender) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Empty protocols are skipped, so tapping an entry without one does nothing.
        if (!StringUtils.isEmpty(keyDesc.protocol)) {
            Router.handleProtocol(render.activity(), keyDesc.protocol)
        }
    }
}
