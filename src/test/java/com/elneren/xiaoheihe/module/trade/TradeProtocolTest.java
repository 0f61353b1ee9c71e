package com.elneren.xiaoheihe.module.trade;

import static com.elneren.xiaoheihe.module.webview.WebActionActivityTest.findWebView;
import static org.junit.Assert.assertEquals;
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

/** M121, M122: a page's openInventorySupply protocol asks mall/trade/get_trade_state before the supply page opens. */
@RunWith(RobolectricTestRunner.class)
public class TradeProtocolTest extends StoreTestKit {
    @Test
    public void aReadyTradeAccountOpensTheSupplyPage() throws Exception {
        Intent next = supplyWithTradeState("ok");
        assertEquals(WebActionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("web_protocol"));
    }

    @Test
    public void aTradeAccountNotReadyOpensItsSettings() throws Exception {
        Intent next = supplyWithTradeState("unbind");
        assertEquals(TradeAccountSettingActivity.class.getName(), next.getComponent().getClassName());
    }

    private Intent supplyWithTradeState(String state) throws Exception {
        answer(dir, "GET/mall/trade/get_trade_state.json", "{\"status\":\"ok\",\"result\":{\"state\":\"" + state + "\"}}");
        serve(dir);
        WebActionActivity page = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "ixrilin://" + Uri.encode("{\"protocol_type\":\"openInventorySupply\",\"sku_id\":\"s1\"}"));
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/trade/get_trade_state"));
        return shadowOf(page).getNextStartedActivity();
    }
}
