package com.elneren.hbcommon.network;

import android.util.Log;

import com.elneren.xiaoheihe.network.ApiException;
import com.elneren.xiaoheihe.utils.ToastUtils;

/**
 * Reports a failed request: a server answer's msg (ApiException) is shown as a toast when
 * showToast is set; anything else is logged.
 */
public final class NetworkErrorHandler {
    private NetworkErrorHandler() {
    }

    public static void handle(Throwable e, boolean showToast) {
        if (showToast && e instanceof ApiException && e.getMessage() != null && !e.getMessage().isEmpty()) {
            ToastUtils.show(e.getMessage());
        } else {
            Log.w("NetworkErrorHandler", "request failed", e);
        }
    }
}
