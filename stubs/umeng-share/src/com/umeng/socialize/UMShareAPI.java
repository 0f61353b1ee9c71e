package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Plain stand-in for Umeng Share's UMShareAPI (com.umeng.umsdk:share-core, not served). No platform
 * SDK is in the build, so a third-party sign-in reports, on the main thread, that the service is
 * not available.
 */
public class UMShareAPI {
    static final String UNAVAILABLE = "Umeng share and sign-in are not available in this build";
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(platform, 0, new IllegalStateException(UNAVAILABLE)));
    }

    /** Nothing to forward: no platform SDK started an activity. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
