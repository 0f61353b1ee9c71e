/*
 * Provides the local debug settings activity with dependency injection that runs once, when the
 * activity's context first becomes available. The constructor registers a context listener that
 * calls inject(). inject() marks the instance injected, casts itself to GeneratedComponentManager
 * to reach its component, and has the LocalDebugSettingInjector inject the
 * LocalDebugSettingActivity instance.
 */
package com.elneren.xiaoheihe.module.debugsetting;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class Hilt_LocalDebugSettingActivity extends BaseDebugSettingActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Prevents a second injection; it is set before the component call, not after.
     */
    private boolean injected = false;

    Hilt_LocalDebugSettingActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // A patch reported by PatchProxy replaces the registration, leaving injection to that
        // patch.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addOnContextAvailableListener(new OnContextAvailableListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onContextAvailable(Context context) {
                if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 40941, new Class[]{Context.class}, Void.TYPE).isSupported) {
                    return;
                }
                Hilt_LocalDebugSettingActivity.this.inject();
            }
        });
    }

    @Override
    public void inject() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40940, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // unsafeCast is an unchecked cast of this. The concrete object must be a
        // LocalDebugSettingActivity that is also a GeneratedComponentManager, or the casts throw
        // ClassCastException.
        if (!injected) {
            injected = true;
            ((LocalDebugSettingInjector) ((dagger.hilt.internal.GeneratedComponentManager<?>) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLocalDebugSettingActivity((LocalDebugSettingActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
