/*
 * Observer for simple action requests. After the base ResultObserver processes the result, it
 * shows the server's message as a toast or, when that message is empty, the generic success text.
 */
package com.elneren.xiaoheihe.accelworld

import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.utils.ResourceUtils

class ShareResultObserver internal constructor() : ResultObserver<Result<*>>() {
  override fun onNext(result: Result<*>) {
    super.onNext(result)
    if (!StringUtils.isEmpty(result.msg)) {
      ToastUtils.show(result.msg)
    } else {
      ToastUtils.show(ResourceUtils.getString(R.string.success))
    }
  }
}
