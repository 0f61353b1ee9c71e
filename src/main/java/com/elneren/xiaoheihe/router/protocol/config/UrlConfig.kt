package com.elneren.xiaoheihe.router.protocol.config

import com.elneren.xiaoheihe.constant.UrlConstants

/** The pages the web protocols' dialogs link to. */
object UrlConfig {
    const val PRIVACY_POLICY_URL = UrlConstants.PRIVACY_AGREEMENT_URL
}
