/*
 * Adds nothing to ResultObserver and only fixes its type to Result of any.
 */
package com.elneren.xiaoheihe.module.bbs.video

import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.bean.Result

class ResultRequestCallback : ResultObserver<Result<*>>()
