package com.elneren.xiaoheihe.module.proxy;

import static org.junit.Assert.*;

import android.content.Intent;

import com.vm.shadowsocks.core.LocalVpnService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseProxyManagerActivityTest {
    private static ActivityController<BaseProxyManagerActivity> open(ProxyManager manager) {
        Intent intent = new Intent().putExtra(BaseProxyManagerActivity.PROXY_MANAGER_ID_EXTRA, manager.getId());
        return Robolectric.buildActivity(BaseProxyManagerActivity.class, intent).setup();
    }

    /** A page that used the proxy closes: the proxy stops, unless the page keeps it alive. */
    @Test
    public void closingThePageStopsTheProxyUnlessKeptAlive() {
        LocalVpnService.IsRunning = true;
        ActivityController<BaseProxyManagerActivity> kept = open(new ProxyManager("steam", "https://store.example/", null));
        kept.get().setKeepAlive(true);
        kept.destroy();
        assertTrue(LocalVpnService.IsRunning);

        ProxyManager manager = new ProxyManager("steam", "https://store.example/", null);
        open(manager).destroy();
        assertFalse(LocalVpnService.IsRunning);
        assertNull(ProxyManager.get(manager.getId()));
    }
}
