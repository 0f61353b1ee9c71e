package com.elneren.xiaoheihe.module.magic;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.PhoneScreen;
import static com.elneren.xiaoheihe.module.webview.WebActionActivityTest.findWebView;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.elneren.xiaoheihe.module.mall.StoreTestKit;
import com.elneren.xiaoheihe.utils.CryptoUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.google.gson.Gson;
import com.elneren.xiaoheihe.module.proxy.BaseProxyManagerActivity;
import com.elneren.xiaoheihe.module.proxy.ProxyManager;
import com.elneren.xiaoheihe.module.shadowsocks.VpnServiceStartDiglogFragment;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.vm.shadowsocks.core.LocalVpnService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MagicUtilTest extends StoreTestKit {
    /**
     * Q129: a web page's openWindow with the proxy asks the server for the proxy settings; the start
     * dialog starts the VPN, which can't run here (no proxy core), shows why and closes; the page
     * still opens with the settings and the steam proxy's address (decrypted), holding the proxy, and
     * closing it releases the proxy.
     */
    @Test
    public void openWindowWithTheProxyStartsItOpensThePageAndClosingReleasesIt() throws Exception {
        String address = "proxy.example:1080", key = "0123456789abcdef";
        answer(dir, "GET/account/proxy/config.json", Files.readString(Paths.get("stubs/app-server/answers/GET/account/proxy/config.json"))
                .replace("\"js_list\"", "\"steam_proxy\":{\"proxy\":{\"p1\":" + new Gson().toJson(CryptoUtils.encryptAes(address.getBytes(StandardCharsets.UTF_8), key))
                        + ",\"p2\":\"" + ResourceUtils.hash(address) + "\",\"p3\":\"" + key + "\"}},\"js_list\""));
        serve(dir);
        WebActionActivity web = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView view = findWebView(web.getWindow().getDecorView());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "ixrilin://" + Uri.encode(
                "{\"protocol_type\":\"openWindow\",\"webview\":{\"url\":\"https://store.steampowered.com/\",\"proxy\":true}}"));
        await(() -> web.getSupportFragmentManager().findFragmentByTag("vpn_start") instanceof VpnServiceStartDiglogFragment);
        PhoneScreen.assertSeen(((VpnServiceStartDiglogFragment) web.getSupportFragmentManager().findFragmentByTag("vpn_start")).getView().findViewById(R.id.circle_view));
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /account/proxy/config/")));
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(web.getApplication()).getNextStartedService();
        }
        assertEquals(LocalVpnService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(LocalVpnService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("加速服务不可用", ShadowToast.getTextOfLatestToast());
        assertNull(web.getSupportFragmentManager().findFragmentByTag("vpn_start"));
        assertFalse(LocalVpnService.IsRunning);

        Intent page = shadowOf(web).getNextStartedActivity();
        assertEquals(WebActionActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("已通过内置加速打开", page.getStringExtra("message"));
        assertEquals("store.steampowered.com", page.getStringExtra("filter_hosts"));
        assertEquals("proxy.example", page.getStringExtra("host"));
        assertEquals("1080", page.getStringExtra("port"));
        String id = page.getStringExtra(BaseProxyManagerActivity.PROXY_MANAGER_ID_EXTRA);
        assertEquals("https://store.steampowered.com/", ProxyManager.get(id).getUrl());
        org.robolectric.android.controller.ActivityController<WebActionActivity> proxied = Robolectric.buildActivity(WebActionActivity.class, page).setup();
        PhoneScreen.assertSeen((android.view.View) findWebView(proxied.get().getWindow().getDecorView()).getParent());
        proxied.destroy();
        assertNull(ProxyManager.get(id));
    }
}
