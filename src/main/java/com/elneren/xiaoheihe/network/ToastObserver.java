package com.elneren.xiaoheihe.network;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

/**
 * For calls whose only answer to the user is the server's message: a result's msg is shown as a
 * toast (nothing when it has none). Errors are handled as in ResultObserver.
 */
public class ToastObserver extends ResultObserver<Result> {
    @Override
    public void onNext(Result result) {
        if (result != null && !StringUtils.isEmpty(result.getMsg())) {
            ToastUtils.show(result.getMsg());
        }
    }
}
