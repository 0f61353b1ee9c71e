/*
 * Gives the web news post page activity one-time dependency injection, triggered when a context
 * first becomes available. The constructor adds a context listener whose only job is to call
 * inject(). inject() checks and sets the injected flag, then has the component inject the
 * WebNewsPostPageActivityV2 instance. Repeated triggers therefore leave fields as first injected.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class Hilt_WebNewsPostPageActivityV2 extends BasePostPageActivityV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Guards inject(). It is flipped before injection, so it stays true even if the component call
     * fails.
     */
    private boolean injected = false;

    Hilt_WebNewsPostPageActivityV2() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // If PatchProxy says a patch handled the call, the listener is skipped and inject() is
        // never triggered from here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addOnContextAvailableListener(new OnContextAvailableListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onContextAvailable(Context context) {
                if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36724, new Class[]{Context.class}, Void.TYPE).isSupported) {
                    return;
                }
                Hilt_WebNewsPostPageActivityV2.this.inject();
            }
        });
    }

    @Override
    public void inject() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the first call reaches the component. Later calls, from the listener or elsewhere,
        // return without effect.
        if (!injected) {
            injected = true;
            ((WebNewsPostPageInjector) ((vj.d_2) vj.i_2.a(this)).generatedComponent()).injectWebNewsPostPageActivityV2((WebNewsPostPageActivityV2) vj.i_2.a(this));
        }
    }
}
