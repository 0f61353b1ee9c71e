package com.elneren.xiaoheihe.module.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elneren.xiaoheihe.module.mall.StoreTestKit;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/**
 * M117: a page's openTradeCenter protocol opens the item market on its page. M121, M122: openInventorySupply asks
 * mall/trade/get_trade_state before the supply page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeProtocolTest extends StoreTestKit {
    @Test
    public void aPagesProtocolOpensTheItemMarketOnItsPage() throws Exception {
        serve(dir);
        WebActionActivity page = protocol("{\"protocol_type\":\"openTradeCenter\",\"page\":\"2\"}");
        ItemTradeCenterActivity market = next(page, ItemTradeCenterActivity.class);
        assertEquals("https://www.share-app.example/mall/trade/center/?page=2", market.getIntent().getStringExtra("pageurl"));
    }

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
        WebActionActivity page = protocol("{\"protocol_type\":\"openInventorySupply\",\"sku_id\":\"s1\"}");
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/trade/get_trade_state"));
        return shadowOf(page).getNextStartedActivity();
    }
}
