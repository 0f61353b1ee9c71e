package com.elneren.xiaoheihe.module.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.account.LoginTestKit;
import com.elneren.xiaoheihe.module.game.GameCenterActivity;
import com.elneren.xiaoheihe.module.mall.StoreTestKit;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * The item market's pages, opened as a user reaches them (a web page's protocols, the game center's 交易 menu), on
 * answers with two items: M117 browse and follow, M118 bargain (buyer and seller), M119 sell from the inventory and
 * in a batch, M120 a trade order, M121 the trade account; M122's supply entries wait for the trade account.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeProtocolTest extends StoreTestKit {
    private static final String TWO_ITEMS = "{\"status\":\"ok\",\"result\":{\"name\":\"AK-47 | 红线\",\"price\":\"100\",\"items\":["
            + "{\"sku_id\":\"s1\",\"assetid\":\"a1\",\"name\":\"AK-47 | 红线\",\"price\":\"100\",\"state_desc\":\"报价 90\"},"
            + "{\"sku_id\":\"s2\",\"assetid\":\"a2\",\"name\":\"M4A1 | 次时代\",\"price\":\"120\",\"state_desc\":\"报价 95\"}]}}";

    @Before
    public void logIn() throws Exception {
        serve(dir);
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\",\"username\":\"Ann\"}}");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens that the login opened
        }
    }

    @Test
    public void aPagesProtocolOpensTheMarketWhoseItemsOpenAndFollow() throws Exception {
        answer(dir, "GET/mall/trade/list.json", TWO_ITEMS);
        answer(dir, "GET/mall/trade/sku/follow_info.json", "{\"status\":\"ok\",\"result\":{\"name\":\"AK-47 | 红线\",\"price\":\"100\",\"is_follow\":\"0\"}}");
        answer(dir, "GET/mall/trade/sku/follow.json", "{\"status\":\"ok\"}");
        ItemTradeCenterActivity market = next(protocol("{\"protocol_type\":\"openTradeCenter\",\"page\":\"0\"}"), ItemTradeCenterActivity.class);
        View row = shownRows(market, "AK-47 | 红线");
        for (String text : new String[] {"¥100", "报价 90", "M4A1 | 次时代", "¥120", "报价 95"}) shown(market, text);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/trade/list?offset=0&limit=30"));
        tap(row);

        TradeItemSkuSlideActivity item = next(market, TradeItemSkuSlideActivity.class);
        tap(shown(item, "关注"));
        await(() -> AppServer.requests().contains("GET /mall/trade/sku/follow?sku_id=s1"));
        assertNotNull(shown(item, "已关注"));
        assertNotNull(shown(item, "还价"));
        assertNotNull(shown(item, "¥100"));
    }

    @Test
    public void aPagesProtocolsOpenAKindOfItemAndAListOfItems() throws Exception {
        answer(dir, "GET/mall/trade/spu/follow_info.json", "{\"status\":\"ok\",\"result\":{\"name\":\"AK-47\",\"is_follow\":\"1\"}}");
        answer(dir, "GET/mall/trade/web/sale_skus.json", TWO_ITEMS);
        answer(dir, "GET/mall/trade/sku/follow_info.json", "{\"status\":\"ok\",\"result\":{\"name\":\"M4A1 | 次时代\"}}");
        TradeSpuInfoActivity kind = next(protocol("{\"protocol_type\":\"openTradeSpuInfo\",\"spu_id\":\"p5\"}"), TradeSpuInfoActivity.class);
        shownRows(kind, "M4A1 | 次时代");
        assertNotNull(shown(kind, "已关注"));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/trade/web/sale_skus?spu_id=p5"));

        TradeItemSkuSlideActivity items = next(protocol("{\"protocol_type\":\"openTradeSkuListInfo\",\"sku_ids\":[\"s1\",\"s2\"],\"index\":\"1\"}"),
                TradeItemSkuSlideActivity.class);
        assertNotNull(shown(items, "关注"));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/trade/sku/follow_info?sku_id=s2"));
    }

    @Test
    public void aPagesProtocolsOpenABargainForItsBuyerAndItsSeller() throws Exception {
        answer(dir, "GET/mall/trade/bargain/sku/detail.json", "{\"status\":\"ok\",\"result\":{\"name\":\"AK-47 | 红线\",\"price\":\"100\"}}");
        answer(dir, "GET/mall/trade/bargain/check/pay.json", "{\"status\":\"ok\",\"result\":{\"pay_price\":\"88\"}}");
        answer(dir, "GET/pay/ali_trade_app_pay.json", "{\"status\":\"ok\",\"result\":{\"out_trade_no\":\"t1\",\"order_info\":\"signed\"}}");
        TradebargainRegisterActivity bargain = next(protocol("{\"protocol_type\":\"openBargainDetail\",\"sku_id\":\"s3\"}"), TradebargainRegisterActivity.class);
        View offer = shown(bargain, "出价");
        assertNotNull(shown(bargain, "AK-47 | 红线"));
        assertNotNull(shown(bargain, "¥100"));
        PhoneScreen.assertSeen(bargain.findViewById(R.id.et_input));
        ((EditText) bargain.findViewById(R.id.et_input)).setText("88");
        tap(offer);
        await(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/trade/bargain/check/pay?sku_id=s3&current_price=100&pay_price=88"));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /pay/ali_trade_app_pay/?price=88"));

        answer(dir, "GET/mall/trade/bargain/order/detail.json", TWO_ITEMS);
        answer(dir, "GET/mall/trade/bargain/order/accept.json", "{\"status\":\"ok\"}");
        WebActionActivity page = protocol("{\"protocol_type\":\"openSellerBargainOrder\",\"order_id\":\"b7\"}");
        shadowOf(Looper.getMainLooper()).idle();
        BargainOrderDetailFragment order = (BargainOrderDetailFragment) page.getSupportFragmentManager().findFragmentByTag("tag_order_fragment");
        RecyclerView offers = order.requireView().findViewById(R.id.rv);
        await(() -> offers.getChildCount() >= 2);
        assertTrue(order.getDialog().isShowing());
        rowsSeen(offers);
        for (String text : new String[] {"M4A1 | 次时代", "¥120", "报价 95"}) seen(offers, text);
        tap(order.requireView().findViewById(R.id.tv_bottom_action));
        await(() -> AppServer.requests().contains("GET /mall/trade/bargain/order/accept?order_id=b7"));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/trade/bargain/order/accept?order_id=b7"));
    }

    @Test
    public void theGameCentersTradeMenuOpensTheCentreWhoseInventoryPutsAnItemOnSale() throws Exception {
        answer(dir, "GET/game/all_recommend.json", "{\"status\":\"ok\",\"result\":{\"menu_v2\":[{\"key\":\"trade\",\"desc\":\"交易\"}]}}");
        answer(dir, "GET/game/all_recommend/more_games.json", "{\"status\":\"ok\",\"result\":{\"title\":\"更多好游戏\",\"list\":[]}}");
        answer(dir, "GET/mall/trade/steam_inventory.json", TWO_ITEMS);
        answer(dir, "POST/mall/trade/sell/put_on.json", "{\"status\":\"ok\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.iv_home_mobile));
        GameCenterActivity center = next(main, GameCenterActivity.class);
        View menu = shown(center, "交易");
        while (!(menu.getParent() instanceof RecyclerView)) menu = (View) menu.getParent();
        tap(menu);

        ItemTradeCenterActivity market = next(center, ItemTradeCenterActivity.class);
        tap(shown(market, "库存"));
        View row = shownRows(market, "M4A1 | 次时代");
        tap(row.findViewById(R.id.tv_action));
        shadowOf(Looper.getMainLooper()).idle();
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> "已上架".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains(
                "POST /mall/trade/sell/put_on data=[{\"assetid\":\"a2\",\"price\":\"120\"}]"));
    }

    @Test
    public void anEmptyInventoryLeadsToTheProfileWhereClosedTradingListsOnlyTheHistory() throws Exception {
        answer(dir, "GET/mall/trade/steam_inventory.json", "{\"status\":\"ok\",\"result\":{\"items\":[]}}");
        answer(dir, "GET/mall/trade/home.json", "{\"status\":\"ok\",\"result\":{\"trade_state\":1,\"state_desc\":\"交易已关闭\"}}");
        answer(dir, "GET/mall/trade/orders.json", TWO_ITEMS);
        ItemTradeCenterActivity centre = next(protocol("{\"protocol_type\":\"openTradeCenter\",\"page\":\"3\"}"), ItemTradeCenterActivity.class);
        ItemInventoryFragment inventory = (ItemInventoryFragment) centre.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ItemInventoryFragment).findFirst().get();
        await(() -> inventory.getEmptyView() != null && inventory.getEmptyView().isShown());
        PhoneScreen.assertSeen(inventory.getEmptyView().findViewById(R.id.iv_empty));
        tap(inventory.getEmptyView());
        assertEquals(4, ((ViewPager) centre.findViewById(R.id.vp)).getCurrentItem());
        tap(shown(centre, "交易已关闭"));
        shown(centre, "进行中");
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().noneMatch(r -> r.contains("filter=trading")));
        tap(shown(centre, "历史"));
        shownRows(centre, "M4A1 | 次时代");
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/trade/orders?filter=history&offset=0&limit=30"));
    }

    @Test
    public void aPagesProtocolOpensTheBatchSaleOfAKindOfItem() throws Exception {
        answer(dir, "GET/mall/trade/batch/param.json", TWO_ITEMS);
        answer(dir, "POST/mall/trade/batch/register.json", "{\"status\":\"ok\",\"result\":{}}");
        TradeBatchRegisterActivity batch = next(protocol("{\"protocol_type\":\"openCreateBatchPage\",\"spu_id\":\"p5\"}"), TradeBatchRegisterActivity.class);
        shownRows(batch, "M4A1 | 次时代");
        tap(shown(batch, "批量上架"));
        await(batch::isFinishing);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains(
                "POST /mall/trade/batch/register data={\"spu_id\":\"p5\",\"price\":\"100\",\"count\":\"2\"}"));
    }

    @Test
    public void theCentresPurchaseOrdersOpenAnOrderWhoseBuyerRemindsTheSeller() throws Exception {
        answer(dir, "GET/mall/trade/orders.json", "{\"status\":\"ok\",\"result\":{\"items\":[{\"order_id\":\"o9\",\"name\":\"AK-47 | 红线\","
                + "\"state_desc\":\"待发货\"},{\"order_id\":\"o8\",\"name\":\"M4A1 | 次时代\",\"state_desc\":\"已完成\"}]}}");
        answer(dir, "GET/mall/trade/order_detail.json", "{\"status\":\"ok\",\"result\":{\"order_id\":\"o9\",\"state\":\"1\",\"state_desc\":\"卖家发货中\","
                + "\"skus\":[{\"sku_id\":\"s1\",\"name\":\"AK-47 | 红线\"},{\"sku_id\":\"s2\",\"name\":\"M4A1 | 次时代\"}]}}");
        answer(dir, "GET/mall/trade/remind_deliver.json", "{\"status\":\"ok\"}");
        answer(dir, "GET/mall/trade/home.json", "{\"status\":\"ok\",\"result\":{\"trade_state\":0,\"state_desc\":\"可交易\"}}");
        ItemTradeCenterActivity centre = next(protocol("{\"protocol_type\":\"openTradeCenter\",\"page\":\"4\"}"), ItemTradeCenterActivity.class);
        tap(shown(centre, "购买订单"));
        TradeOrderActivity orders = next(centre, TradeOrderActivity.class);
        tap(shownRows(orders, "AK-47 | 红线"));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/trade/orders?filter=buy&offset=0&limit=30"));

        TradeOrderDetailActivity order = next(orders, TradeOrderDetailActivity.class);
        assertNotNull(shown(order, "卖家发货中"));
        assertNotNull(shown(order, "M4A1 | 次时代"));
        tap(shown(order, "提醒发货"));
        await(() -> "已提醒卖家发货".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/trade/remind_deliver?order_id=o9"));
        assertEquals("o9", TradeOrderDetailActivity.getOrderId(
                next(protocol("{\"protocol_type\":\"openTradeOrderDetail\",\"order_id\":\"o9\"}"), TradeOrderDetailActivity.class)));
    }

    @Test
    public void aPagesProtocolOpensTheTradeAccountWhoseTradeLinkIsSaved() throws Exception {
        answer(dir, "GET/mall/trade/steam_settings.json", "{\"status\":\"ok\",\"result\":{\"state_desc\":\"未绑定交易链接\",\"has_api_key\":1}}");
        answer(dir, "POST/mall/trade/steam_upload.json", "{\"status\":\"ok\"}");
        TradeAccountSettingActivity account = next(protocol("{\"protocol_type\":\"openTradeAccount\"}"), TradeAccountSettingActivity.class);
        assertNotNull(shown(account, "API Key：已设置"));
        assertNotNull(shown(account, "未绑定交易链接"));
        tap(shown(account, "交易链接：未设置"));

        SetTradeUrlActivity link = next(account, SetTradeUrlActivity.class);
        PhoneScreen.assertSeen(link.findViewById(R.id.et_input));
        ((EditText) link.findViewById(R.id.et_input)).setText("https://steamcommunity.com/tradeoffer/new/?partner=1");
        tap(shown(link, "保存"));
        await(link::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(link).getResultCode());
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("POST /mall/trade/steam_upload?time_=")
                && r.endsWith("data=https://steamcommunity.com/tradeoffer/new/?partner=1&key=trade_url")));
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
        WebActionActivity page = protocol("{\"protocol_type\":\"openInventorySupply\",\"sku_id\":\"s1\"}");
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/trade/get_trade_state"));
        return shadowOf(page).getNextStartedActivity();
    }

    /** The view with the text once it is seen on the phone screen. */
    private static View shown(Activity page, String text) throws InterruptedException {
        await(() -> {
            View v = find(page.getWindow().getDecorView(), text);
            return v != null && v.isShown();
        });
        return seen(page.getWindow().getDecorView(), text);
    }

    /** The list row with the text, once its list has laid out two rows or more, each seen. */
    private static View shownRows(Activity page, String text) throws InterruptedException {
        View row = shown(page, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        rowsSeen((RecyclerView) row.getParent());
        return row;
    }
}
