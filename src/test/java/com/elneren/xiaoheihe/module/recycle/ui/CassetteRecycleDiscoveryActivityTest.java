package com.elneren.xiaoheihe.module.recycle.ui;

import static com.elneren.xiaoheihe.module.webview.WebActionActivityTest.findWebView;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.elneren.xiaoheihe.module.mall.StoreTestKit;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/** N123: a page's openCassetteCenter protocol opens the trade-in centre, which lists mall/cassette/list. */
@RunWith(RobolectricTestRunner.class)
public class CassetteRecycleDiscoveryActivityTest extends StoreTestKit {
    @Test
    public void aPagesProtocolOpensTheTradeInCentre() throws Exception {
        answer(dir, "GET/mall/cassette/list.json", "{\"status\":\"ok\",\"result\":{\"list\":[{\"sku_id\":\"k1\","
                + "\"name\":\"塞尔达传说\",\"sale_desc\":\"回收价\",\"price\":\"120\"}]}}");
        serve(dir);
        WebActionActivity page = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "ixrilin://" + Uri.encode("{\"protocol_type\":\"openCassetteCenter\"}"));

        CassetteRecycleDiscoveryActivity centre = next(page, CassetteRecycleDiscoveryActivity.class);
        await(() -> find(centre.getWindow().getDecorView(), "塞尔达传说") != null);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/cassette/list?offset=0&limit=30"));
        assertNotNull(find(centre.getWindow().getDecorView(), "¥120"));
    }
}
