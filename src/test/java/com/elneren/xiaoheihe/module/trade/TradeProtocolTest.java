package com.elneren.xiaoheihe.module.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elneren.xiaoheihe.module.mall.StoreTestKit;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/**
 * M117: a page's openTradeCenter protocol opens the item market on its page. M118: openBargainDetail opens the bargain
 * page of the sku, openSellerBargainOrder the bargain order in a dialog. M119: openCreateBatchPage opens the batch page
 * of the spu. M120: openTradeOrderDetail opens the order's page. M121, M122: openInventorySupply asks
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
    public void aPagesProtocolsOpenABargainForItsBuyerAndItsSeller() throws Exception {
        serve(dir);
        WebActionActivity page = protocol("{\"protocol_type\":\"openBargainDetail\",\"sku_id\":\"s3\"}");
        TradebargainRegisterActivity bargain = next(page, TradebargainRegisterActivity.class);
        assertEquals("https://www.share-app.example/mall/trade/bargain/?sku_id=s3", bargain.getIntent().getStringExtra("pageurl"));
        page = protocol("{\"protocol_type\":\"openSellerBargainOrder\",\"order_id\":\"b7\"}");
        shadowOf(Looper.getMainLooper()).idle();
        BargainOrderDetailFragment order = (BargainOrderDetailFragment) page.getSupportFragmentManager().findFragmentByTag("tag_order_fragment");
        assertEquals("b7", order.requireArguments().getString("order_id"));
        assertTrue(order.getDialog().isShowing());
    }

    @Test
    public void aPagesProtocolOpensTheBatchSalePageOfItsItem() throws Exception {
        serve(dir);
        WebActionActivity page = protocol("{\"protocol_type\":\"openCreateBatchPage\",\"spu_id\":\"p5\"}");
        TradeBatchRegisterActivity batch = next(page, TradeBatchRegisterActivity.class);
        assertEquals("https://www.share-app.example/mall/trade/batch/register/?spu_id=p5", batch.getIntent().getStringExtra("pageurl"));
    }

    @Test
    public void aPagesProtocolOpensTheTradeOrderPage() throws Exception {
        serve(dir);
        WebActionActivity page = protocol("{\"protocol_type\":\"openTradeOrderDetail\",\"order_id\":\"o9\"}");
        TradeOrderDetailActivity order = next(page, TradeOrderDetailActivity.class);
        assertEquals("https://www.share-app.example/mall/trade/order/?order_id=o9", order.getIntent().getStringExtra("pageurl"));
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
