package com.elneren.xiaoheihe.module.magic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.elneren.xiaoheihe.module.shadowsocks.VpnServiceStartDiglogFragment;
import com.vm.shadowsocks.core.LocalVpnService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MagicUtilTest {
    /** The VPN can't start here (no proxy core): the start dialog shows why, closes, and the page still opens. */
    @Test
    public void aProxyThatCannotStartReportsItAndGoesOn() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicInteger opened = new AtomicInteger();
        MagicUtil.prepareProxy(activity, null, () -> {
            opened.incrementAndGet();
            return kotlin.Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("vpn_start") instanceof VpnServiceStartDiglogFragment);
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity.getApplication()).getNextStartedService();
        }
        assertEquals(LocalVpnService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(LocalVpnService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("加速服务不可用", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("vpn_start"));
        assertEquals(1, opened.get());
        assertFalse(LocalVpnService.IsRunning);
    }
}
