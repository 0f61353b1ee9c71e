package com.elneren.xiaoheihe.module.recycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.mall.StoreTestKit;
import com.elneren.xiaoheihe.module.webview.WebActionActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

/** N123: a page's openCassetteCenter protocol opens the trade-in centre, which lists mall/cassette/list; a row opens its page, which shares. */
@RunWith(RobolectricTestRunner.class)
public class CassetteRecycleDiscoveryActivityTest extends StoreTestKit {
    @Test
    public void aPagesProtocolOpensTheTradeInCentre() throws Exception {
        answer(dir, "GET/mall/cassette/list.json", "{\"status\":\"ok\",\"result\":{\"list\":[{\"sku_id\":\"k1\",\"name\":\"塞尔达传说\","
                + "\"sale_desc\":\"回收价\",\"price\":\"120\",\"img\":\"https://img.app.example/k1.png\",\"tags\":[{\"value\":\"热门\",\"color\":{\"start\":\"#FFE5493A\"}}]},"
                + "{\"sku_id\":\"k2\",\"name\":\"马力欧赛车\",\"sale_desc\":\"回收价\",\"price\":\"150\",\"img\":\"https://img.app.example/k2.png\",\"tags\":[]}]}}");
        answer(dir, "GET/mall/cassette/sku/share_info.json", "{\"status\":\"ok\",\"result\":{\"share_title\":\"马力欧赛车\",\"share_url\":\"https://www.share-app.example/k2\"}}");
        serve(dir);
        CassetteRecycleDiscoveryActivity centre = next(protocol("{\"protocol_type\":\"openCassetteCenter\"}"), CassetteRecycleDiscoveryActivity.class);
        RecyclerView rows = centre.findViewById(R.id.rv);
        await(() -> rows.getChildCount() == 2);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/cassette/list?offset=0&limit=30"));
        rowsSeen(rows);
        for (String shown : new String[] {"塞尔达传说", "热门", "回收价", "¥120", "马力欧赛车", "¥150"}) seen(rows, shown);

        // The title bar's help icon opens the trade-in help page.
        seen(centre.getWindow().getDecorView(), "订单");
        tap(centre.findViewById(R.id.iv_appbar_action_button));
        assertEquals(com.elneren.xiaoheihe.constant.UrlConstants.CASSETTE_RECYCLE_URL, shadowOf(centre).getNextStartedActivity().getStringExtra("pageurl"));

        tap(rows.getChildAt(1));
        CassetteSkuInfoActivity sku = next(centre, CassetteSkuInfoActivity.class);
        WebView page = WebActionActivityTest.findWebView(sku.getWindow().getDecorView());
        com.elneren.xiaoheihe.PhoneScreen.assertSeen(webPage(sku.getWindow().getDecorView()));
        assertEquals("https://www.share-app.example/mall/cassette/detail/?sku_id=k2&show_mask=0", shadowOf(page).getLastLoadedUrl());
        View share = sku.findViewById(R.id.iv_appbar_action_button);
        com.elneren.xiaoheihe.PhoneScreen.assertSeen(share);
        // The share button works once the page's share info (mall/cassette/sku/share_info) has come.
        await(() -> {
            share.performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        assertTrue(AppServer.requests().contains("GET /mall/cassette/sku/share_info?sku_id=k2"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        seen(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "朋友圈");
    }
}
