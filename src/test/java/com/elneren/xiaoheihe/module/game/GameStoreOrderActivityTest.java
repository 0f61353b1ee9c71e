package com.elneren.xiaoheihe.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity;
import com.elneren.xiaoheihe.module.mall.MallOrderListActivity;
import com.elneren.xiaoheihe.module.mall.StoreTestKit;
import com.elneren.xiaoheihe.module.mall.cart.ui.MallCartActivity;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/** From the store home, the presell bar opens the orders (/mall/order) and the cart button the cart. */
@RunWith(RobolectricTestRunner.class)
public class GameStoreOrderActivityTest extends StoreTestKit {
    @Before
    public void storeHome() throws Exception {
        answer(dir, "GET/mall/header.json", "{\"status\":\"ok\",\"result\":{\"presell_desc\":\"你有 1 个预售订单\","
                + "\"tabs\":{\"key\":\"tab\",\"menu\":[{\"key\":\"hot\",\"desc\":\"热销\"}]}}}");
        answer(dir, "GET/mall/list.json", "{\"status\":\"ok\",\"result\":{\"cart_count\":\"1\",\"items\":[]}}");
        answer(dir, "GET/mall/orders.json", "{\"status\":\"ok\",\"result\":{\"filter\":[{\"key\":\"all\",\"desc\":\"全部\"},"
                + "{\"key\":\"done\",\"desc\":\"已完成\"}],\"orders\":[{\"order_id\":\"o1\",\"cat\":\"mall\",\"state\":\"2\","
                + "\"state_desc\":\"已发货\",\"cost_coin\":\"199\",\"count\":\"1\",\"display_items\":[{\"product\":{\"name\":\"黑盒手柄\"},"
                + "\"content\":[\"黑色\",\"无线\"]}]},{\"order_id\":\"o2\",\"cat\":\"mall\",\"state\":\"3\",\"state_desc\":\"已签收\","
                + "\"cost_coin\":\"99\",\"count\":\"1\",\"display_items\":[{\"product\":{\"name\":\"耳机\"}}]}]}}");
        answer(dir, "GET/mall/cart/items.json", "{\"status\":\"ok\",\"result\":{\"cart_count\":\"1\",\"items\":["
                + "{\"item\":{\"cart_id\":\"c1\",\"count\":1,\"maximum\":5,\"product\":{\"sku_id\":\"s1\",\"name\":\"空洞骑士\"}}}]}}");
        serve(dir);
        com.elneren.xiaoheihe.module.account.LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\"}}");
    }

    @Test
    public void thePresellBarOpensTheOrders() throws Exception {
        GameStoreActivity store = Robolectric.buildActivity(GameStoreActivity.class).setup().get();
        tap(seen(store.getWindow().getDecorView(), "你有 1 个预售订单"));

        MallOrderListActivity orders = next(store, MallOrderListActivity.class);
        View page = orders.getWindow().getDecorView();
        seen(page, "耳机");
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/orders/?offset=0&limit=30"));
        for (String shown : new String[] {"已发货", "黑色;无线", "¥199", "已签收", "¥99"}) seen(page, shown);
        rowsSeen(orders.findViewById(com.elneren.xiaoheihe.R.id.rv));

        tap(seen(page, "黑盒手柄"));
        assertEquals(MallOrderDetailActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }

    /** A sort tab other than the first asks again from the start with its key. */
    @Test
    public void aSortTabReloadsTheOrdersWithItsKey() throws Exception {
        MallOrderListActivity orders = route("/mall/order", MallOrderListActivity.class);
        seen(orders.getWindow().getDecorView(), "黑盒手柄");
        tap(seen(orders.getWindow().getDecorView(), "已完成"));
        await(() -> AppServer.requests().contains("GET /mall/orders/?filter=done&offset=0&limit=30"));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/orders/?filter=done&offset=0&limit=30"));
    }

    @Test
    public void theCartButtonOpensTheCart() throws Exception {
        GameStoreActivity store = Robolectric.buildActivity(GameStoreActivity.class).setup().get();
        await(() -> AppServer.requests().toString().contains("/mall/list/"));
        tap(cartCount(store.getWindow().getDecorView()));

        MallCartActivity cart = next(store, MallCartActivity.class);
        seen(cart.getWindow().getDecorView(), "空洞骑士");
        assertTrue(AppServer.requests().toString(), AppServer.requests().toString().contains("GET /mall/cart/items"));
    }

    /** The cart button's count (the store header holds another tv_count). */
    private static View cartCount(View v) {
        if (v.getId() == com.elneren.xiaoheihe.R.id.tv_count && ((View) v.getParent()).hasOnClickListeners()) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = cartCount(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
