package com.elneren.xiaoheihe.flutter

/**
 * Wire names for Flutter calls; both sides must use identical strings.
 */
const val FLUTTER_METHOD_REFRESH = "refresh"

const val GET_USER_REMARKS = "get_user_remarks"

const val FLUTTER_METHOD_UPDATE_USER_REMARK = "update_user_remark"
