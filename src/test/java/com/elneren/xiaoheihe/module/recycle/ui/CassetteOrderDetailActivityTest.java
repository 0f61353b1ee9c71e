package com.elneren.xiaoheihe.module.recycle.ui;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.account.LoginTestKit;
import com.elneren.xiaoheihe.module.mall.StoreTestKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

/** N124: a trade-in order of the centre's orders opens its detail (mall/cassette/order_detail); a returned cartridge's receipt is confirmed. */
@RunWith(RobolectricTestRunner.class)
public class CassetteOrderDetailActivityTest extends StoreTestKit {
    @Test
    public void aTappedOrderShowsItsDetailAndItsReceiptIsConfirmed() throws Exception {
        answer(dir, "GET/mall/cassette/orders.json", "{\"status\":\"ok\",\"result\":{\"list\":[{\"order_id\":\"c1\",\"name\":\"塞尔达传说\","
                + "\"count\":\"1\",\"price\":\"120\",\"order_state\":\"5\",\"create_time\":\"2026-12-01\"},"
                + "{\"order_id\":\"c2\",\"name\":\"马力欧赛车\",\"count\":\"1\",\"price\":\"150\",\"order_state\":\"3\",\"create_time\":\"2026-11-30\"}]}}");
        answer(dir, "GET/mall/cassette/order_detail.json", "{\"status\":\"ok\",\"result\":{\"order_id\":\"c1\",\"order_state\":\"5\","
                + "\"title\":\"审核失败，物品退回中\",\"msg\":\"卡带有划痕\",\"name\":\"塞尔达传说\",\"head_image\":\"https://img.app.example/c1.png\",\"amount\":\"1\",\"price\":\"120\","
                + "\"create_time\":\"2026-12-01\",\"order_type_desc\":\"卡带回收\",\"cat_desc\":\"快递\","
                + "\"address\":{\"name\":\"张三\",\"phone\":\"13800000000\",\"province\":\"北京\",\"city\":\"北京\",\"district\":\"海淀\",\"detail\":\"一号\"},"
                + "\"express_detail\":{\"express_name\":\"顺丰\",\"number\":\"SF9\",\"img\":\"https://img.app.example/e.png\",\"delivery_status\":\"运输中\","
                + "\"trails\":[{\"time\":\"12-02 10:00\",\"status\":\"已发出\"},{\"time\":\"12-01 18:00\",\"status\":\"已揽收\"}]}}}");
        answer(dir, "GET/mall/cassette/order/confirm.json", "{\"status\":\"ok\",\"result\":{}}");
        serve(dir);
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\"}}");
        CassetteRecycleDiscoveryActivity centre = next(protocol("{\"protocol_type\":\"openCassetteCenter\"}"), CassetteRecycleDiscoveryActivity.class);
        tap(seen(centre.getWindow().getDecorView(), "订单"));
        CassetteOrderListActivity orders = next(centre, CassetteOrderListActivity.class);
        RecyclerView rows = orders.findViewById(R.id.rv);
        await(() -> rows.getChildCount() == 2);
        rowsSeen(rows);
        for (String shown : new String[] {"审核失败，物品退回中", "塞尔达传说", "x1", "¥120", "马力欧赛车", "¥150", "查看物流"}) seen(rows, shown);

        tap(rows.getChildAt(0));
        CassetteOrderDetailActivity detail = next(orders, CassetteOrderDetailActivity.class);
        await(() -> find(detail.getWindow().getDecorView(), "审核失败，物品退回中") != null);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/cassette/order_detail?order_id=c1"));
        for (String shown : new String[] {"审核失败，物品退回中", "卡带有划痕", "塞尔达传说", "¥120", "c1", "运输中", "12-02 10:00", "已发出", "北京北京海淀一号"}) {
            seen(detail.getWindow().getDecorView(), shown);
        }
        com.elneren.xiaoheihe.PhoneScreen.assertSeen(detail.findViewById(R.id.iv_img));

        tap(seen(detail.getWindow().getDecorView(), "确认收货"));
        tap(seen(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        await(() -> AppServer.requests().contains("GET /mall/cassette/order/confirm?order_id=c1"));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/cassette/order/confirm?order_id=c1"));
    }
}
