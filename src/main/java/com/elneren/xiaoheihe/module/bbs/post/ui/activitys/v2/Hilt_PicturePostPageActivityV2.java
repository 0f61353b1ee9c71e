/*
 * Injects dependencies into the picture post page activity once, as soon as the activity first has
 * a context. The constructor registers an OnContextAvailableListener whose callback calls
 * inject(). inject() sets the injected flag before asking the component to inject the
 * PicturePostPageActivityV2 instance, so later callbacks or direct calls do nothing.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class Hilt_PicturePostPageActivityV2 extends BasePostPageActivityV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to true before the component call, so a second inject() on the same instance skips
     * injection even if the first call threw.
     */
    private boolean injected = false;

    Hilt_PicturePostPageActivityV2() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // When Robust's PatchProxy reports this call as handled, no listener is registered and
        // injection is left to the patch.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addOnContextAvailableListener(new OnContextAvailableListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onContextAvailable(Context context) {
                if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36721, new Class[]{Context.class}, Void.TYPE).isSupported) {
                    return;
                }
                Hilt_PicturePostPageActivityV2.this.inject();
            }
        });
    }

    @Override
    public void inject() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag check makes inject() idempotent. The listener and any subclass may both call it
        // without injecting twice.
        if (!injected) {
            injected = true;
            ((PicturePostPageInjector) ((vj.d_2) vj.i_2.a(this)).generatedComponent()).injectPicturePostPageActivityV2((PicturePostPageActivityV2) vj.i_2.a(this));
        }
    }
}
