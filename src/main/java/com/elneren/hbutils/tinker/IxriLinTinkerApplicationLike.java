/*
 * Wraps the Tinker application entry point so that, once the base context is attached, multidex is
 * installed, TinkerManager is given this object and the enabled flag, and Tinker is installed and
 * bound to the real Application. Activity lifecycle callbacks are forwarded to that Application
 * because this object is a delegate, not an Application itself.
 */
package com.elneren.hbutils.tinker;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;

public class IxriLinTinkerApplicationLike extends DefaultApplicationLike {

    private static final String TAG = "IxriLinTinkerApplicationLike";

    public IxriLinTinkerApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        Log.d(TAG, "IxriLinTinkerApplicationLike");
    }


    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);

        // Done ahead of the Tinker setup, so later class loads can reach classes kept in secondary
        // dex files.
        MultiDex.install(base);

        // The application-like object and the enabled flag are set before installTinker receives
        // this same object.
        TinkerManager.setApplicationLike(this);
        TinkerManager.setEnabled(true);
        TinkerManager.installTinker(this);
        // initialises the Tinker instance for this application
        Tinker.with(getApplication());
        Log.d(TAG, "onBaseContextAttached");
    }


    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        // Forwarded to the wrapped Application, which is the object the framework reports activity
        // events to.
        getApplication().registerActivityLifecycleCallbacks(callback);
        Log.d(TAG, "registerActivityLifecycleCallbacks");
    }


}
