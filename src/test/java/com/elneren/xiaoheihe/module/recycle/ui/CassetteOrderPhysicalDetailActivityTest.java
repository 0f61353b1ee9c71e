package com.elneren.xiaoheihe.module.recycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.mall.address.AddressInfoObj;
import com.elneren.xiaoheihe.module.account.LoginTestKit;
import com.elneren.xiaoheihe.module.mall.StoreTestKit;
import com.elneren.xiaoheihe.module.game.GameStoreAgreementActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

/** N124: the trade-in centre's orders (待发货), then shipping a cartridge: carrier, number and return address, then the confirmed submit. */
@RunWith(RobolectricTestRunner.class)
public class CassetteOrderPhysicalDetailActivityTest extends StoreTestKit {
    @Test
    public void aCartridgeIsShippedOnlyOnceCarrierNumberAndAddressAreGiven() throws Exception {
        answer(dir, "GET/mall/cassette/order/physical/param.json", "{\"status\":\"ok\",\"result\":{\"name\":\"塞尔达传说\",\"pre_profit\":\"110\","
                + "\"consignee_address\":{\"name\":\"回收中心\",\"phone\":\"13800001111\",\"province\":\"广东省\"},"
                + "\"logistics\":[{\"code\":\"sf\",\"desc\":\"顺丰\"},{\"code\":\"yt\",\"desc\":\"圆通\"}],\"time_left\":\"3725\","
                + "\"agreement_title\":\"回收协议\",\"service_agreement\":\"寄出即同意回收规则\"}}");
        answer(dir, "GET/mall/cassette/order/physical/submit.json", "{\"status\":\"ok\"}");
        answer(dir, "GET/mall/cassette/orders.json", "{\"status\":\"ok\",\"result\":{\"list\":[{\"order_id\":\"c1\","
                + "\"name\":\"塞尔达传说\",\"count\":\"1\",\"price\":\"120\",\"order_state\":\"2\",\"time_left\":\"3725\",\"create_time\":\"2026-12-01\"},"
                + "{\"order_id\":\"c2\",\"name\":\"马力欧赛车\",\"count\":\"1\",\"price\":\"150\",\"order_state\":\"3\",\"create_time\":\"2026-11-30\"}]}}");
        serve(dir);
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\",\"username\":\"Ann\"}}");
        CassetteRecycleDiscoveryActivity centre = next(protocol("{\"protocol_type\":\"openCassetteCenter\"}"), CassetteRecycleDiscoveryActivity.class);
        tap(seen(centre.getWindow().getDecorView(), "订单"));
        CassetteOrderListActivity orders = next(centre, CassetteOrderListActivity.class);
        androidx.recyclerview.widget.RecyclerView rows = orders.findViewById(R.id.rv);
        await(() -> rows.getChildCount() == 2);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/cassette/orders?filter_type=1&offset=0&limit=30"));
        rowsSeen(rows);
        for (String shown : new String[] {"订单已生成，待发货", "塞尔达传说", "¥120", "马力欧赛车", "查看物流"}) seen(rows, shown);
        tap(seen(rows.getChildAt(0), "去发货"));
        CassetteOrderPhysicalDetailActivity page = next(orders, CassetteOrderPhysicalDetailActivity.class);
        TextView consignee = page.findViewById(R.id.tv_consignee_name);
        seen(consignee, "收件人：回收中心");
        seen(page.getWindow().getDecorView(), "塞尔达传说");
        seen(page.getWindow().getDecorView(), "¥110");
        // The first shipment asks to accept the trade-in agreement.
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        GameStoreAgreementActivity agreement = org.robolectric.Robolectric.buildActivity(GameStoreAgreementActivity.class, asked).setup().get();
        seen(agreement.getWindow().getDecorView(), "寄出即同意回收规则");
        tap(agreement.findViewById(R.id.tv_positive_button));
        assertTrue(agreement.isFinishing());
        shadowOf(page).receiveResult(asked, shadowOf(agreement).getResultCode(), null);
        assertFalse(page.isFinishing());
        View submit = seen(page.findViewById(R.id.bottom_button), "提交");
        tap(submit);
        assertFalse(AppServer.requests().toString(), AppServer.requests().toString().contains("physical/submit"));

        tap(page.findViewById(R.id.tv_logistics_company));
        ViewGroup carriers = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        seen(carriers, "圆通");
        tap(seen(carriers, "顺丰"));
        assertEquals("顺丰", ((TextView) page.findViewById(R.id.tv_logistics_company)).getText().toString());
        com.elneren.xiaoheihe.PhoneScreen.assertSeen(page.findViewById(R.id.et_logistics_no));
        ((EditText) page.findViewById(R.id.et_logistics_no)).setText("SF123");
        tap(page.findViewById(R.id.vg_address));
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertTrue(picker.getBooleanExtra("select", false));
        AddressInfoObj address = new Gson().fromJson("{\"id\":\"a9\",\"name\":\"张三\"}", AddressInfoObj.class);
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("address_info", address));

        tap(submit);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        tap(seen(ShadowDialog.getLatestDialog().findViewById(R.id.bottom_button), "确认寄出"));
        await(page::isFinishing);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains(
                "GET /mall/cassette/order/physical/submit?order_id=c1&no=SF123&code=sf&address_id=a9"));
    }
}
