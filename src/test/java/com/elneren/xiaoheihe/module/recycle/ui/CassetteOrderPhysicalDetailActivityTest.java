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
import com.elneren.xiaoheihe.module.mall.StoreTestKit;
import com.elneren.xiaoheihe.utils.PrefsUtils;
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
        answer(dir, "GET/mall/cassette/order/physical/param.json", "{\"status\":\"ok\",\"result\":{\"name\":\"塞尔达传说\","
                + "\"consignee_address\":{\"name\":\"回收中心\",\"phone\":\"13800001111\",\"province\":\"广东省\"},"
                + "\"logistics\":[{\"code\":\"sf\",\"desc\":\"顺丰\"}],\"time_left\":\"3725\"}}");
        answer(dir, "GET/mall/cassette/order/physical/submit.json", "{\"status\":\"ok\"}");
        answer(dir, "GET/mall/cassette/orders.json", "{\"status\":\"ok\",\"result\":{\"list\":[{\"order_id\":\"c1\","
                + "\"name\":\"塞尔达传说\",\"count\":\"1\",\"price\":\"120\",\"order_state\":\"2\",\"time_left\":\"3725\"}]}}");
        serve(dir);
        PrefsUtils.putString("cassette_agreement", "1");
        CassetteRecycleDiscoveryActivity centre = next(protocol("{\"protocol_type\":\"openCassetteCenter\"}"), CassetteRecycleDiscoveryActivity.class);
        find(centre.getWindow().getDecorView(), "订单").performClick();
        CassetteOrderListActivity orders = next(centre, CassetteOrderListActivity.class);
        await(() -> find(orders.getWindow().getDecorView(), "去发货") != null);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/cassette/orders?filter_type=1&offset=0&limit=30"));
        find(orders.getWindow().getDecorView(), "去发货").performClick();
        CassetteOrderPhysicalDetailActivity page = next(orders, CassetteOrderPhysicalDetailActivity.class);
        TextView consignee = page.findViewById(R.id.tv_consignee_name);
        await(() -> consignee.getText().toString().equals("收件人：回收中心"));
        View submit = find(page.findViewById(R.id.bottom_button), "提交");
        assertTrue(submit.isShown());
        submit.performClick();
        assertFalse(AppServer.requests().toString(), AppServer.requests().toString().contains("physical/submit"));

        page.findViewById(R.id.tv_logistics_company).performClick();
        ViewGroup carriers = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        find(carriers, "顺丰").performClick();
        assertEquals("顺丰", ((TextView) page.findViewById(R.id.tv_logistics_company)).getText().toString());
        ((EditText) page.findViewById(R.id.et_logistics_no)).setText("SF123");
        page.findViewById(R.id.vg_address).performClick();
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertTrue(picker.getBooleanExtra("select", false));
        AddressInfoObj address = new Gson().fromJson("{\"id\":\"a9\",\"name\":\"张三\"}", AddressInfoObj.class);
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("address_info", address));

        submit.performClick();
        View confirm = find(ShadowDialog.getLatestDialog().findViewById(R.id.bottom_button), "确认寄出");
        assertTrue(confirm.isShown());
        confirm.performClick();
        await(page::isFinishing);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains(
                "GET /mall/cassette/order/physical/submit?order_id=c1&no=SF123&code=sf&address_id=a9"));
    }
}
