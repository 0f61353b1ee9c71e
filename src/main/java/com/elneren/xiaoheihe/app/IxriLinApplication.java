package com.elneren.xiaoheihe.app;

import android.util.Log;

import com.elneren.hbutils.core.BaseApplication;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * The app's process. getInstance() is the Context the utils use. The services start only once
 * the user has agreed to the privacy agreement: here on later launches, in SplashActivity's
 * dialog on the first.
 */
public class IxriLinApplication extends BaseApplication {
    private static final String TAG = "IxriLinApplication";
    private static IxriLinApplication instance;
    /** Whether the user agreed to play videos on mobile data; every player follows it. */
    public static final androidx.lifecycle.MutableLiveData<Boolean> sNetworkPrompted = new androidx.lifecycle.MutableLiveData<>(false);

    public static IxriLinApplication getInstance() {
        return instance;
    }

    /** The list views and reading times not yet sent; the pages send them ten at a time. */
    private final com.elneren.xiaoheihe.bean.bbs.BBSLinkViewTimeObj linkViewTimeObj = new com.elneren.xiaoheihe.bean.bbs.BBSLinkViewTimeObj();

    public com.elneren.xiaoheihe.bean.bbs.BBSLinkViewTimeObj getLinkViewTimeObj() {
        return linkViewTimeObj;
    }

    /** The logged-in user's forum permissions (null for a visitor). */
    public com.elneren.xiaoheihe.bean.account.UserPermissionObj getPermission() {
        return com.elneren.xiaoheihe.utils.UserUtils.getUser().getPermission();
    }

    /** The activity on top of the app's stack, or null. */
    public android.app.Activity getTopActivity() {
        return com.elneren.hbutils.utils.ActivityStackManager.getInstance().getTopActivity();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(com.elneren.hbutils.utils.ActivityStackManager.getInstance());
        // The full-screen image pages (BigImageView) load through Glide.
        com.github.piasy.biv.BigImageViewer.initialize(com.github.piasy.biv.loader.glide.GlideImageLoader.with(this));
        if ("1".equals(PrefsUtils.getString("privacy_agreement"))) {
            initCoreServices();
            initAnalytics();
            initThirdParty();
        }
    }

    /** Errors of network calls whose caller is gone are logged instead of ending the process. */
    public void initCoreServices() {
        RxJavaPlugins.setErrorHandler(e -> Log.w(TAG, "undelivered error", e));
        Log.i(TAG, "core services started");
    }

    /** The analytics SDK (Umeng) is not part of this build. */
    public void initAnalytics() {
        Log.i(TAG, "analytics unavailable: SDK not in the build");
    }

    /** The share and push SDKs (Umeng, Xiaomi) are not part of this build. */
    public void initThirdParty() {
        Log.i(TAG, "third-party SDKs unavailable: not in the build");
    }
}
