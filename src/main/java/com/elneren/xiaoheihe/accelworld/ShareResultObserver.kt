package com.elneren.xiaoheihe.accelworld

import com.elneren.hbcommon.network.HttpObserver
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.bean.Result
import com.elneren.hbutils.utils.HBToast
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.utils.AppStrings

class ShareResultObserver internal constructor() : HttpObserver<Result<*>>() {
  /**
   * super.onNext runs before the toast is shown.
   */
  override fun onNext(result: Result<*>) {
    super.onNext(result)
    // Shows the server message when one is present, otherwise a generic success text.
    if (!StringUtils.isEmpty(result.msg)) {
      HBToast.show(result.msg)
    } else {
      HBToast.show(AppStrings.getString(R.string.success))
    }
  }
}
