package com.elneren.common.common.datasource

/**
 * What started an automatic refresh of the recommended feed; the value is sent with the request.
 */
enum class FeedsAutoRefreshTriggerType(val value: String) {
    NONE("0"),
    BACK("1"),
    RECOMMEND_TAB_LICK("2"),
    RECOMMEND_RECOMMEND_TAB_CLICK("3"),
}
