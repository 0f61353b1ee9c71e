package com.elneren.xiaoheihe.module.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/** K105: an unpaid order from the order list is paid through the pay service, which answers cancelled. K107: an order link opens the order (mall/order/detail/v2/) with its state and CD keys; a tapped key is copied, its 激活 opens the activation link (K108); 分享 hands it to the share. */
@RunWith(RobolectricTestRunner.class)
public class MallOrderDetailActivityTest extends StoreTestKit {
    @Test
    public void theOrderShowsItsKeysAndATappedKeyIsCopied() throws Exception {
        answer(dir, "GET/mall/order/detail/v2.json", "{\"status\":\"ok\",\"result\":{\"order_id\":\"o7\","
                + "\"state_desc\":\"已完成\",\"cdkeys\":[\"AAAA-BBBB\",\"CCCC-DDDD\"],\"activite_url\":\"https://www.share-app.example/activate/\",\"share_info\":{\"share_title\":\"o7\"}}}");
        serve(dir);
        com.elneren.xiaoheihe.module.account.LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\",\"username\":\"Ann\"}}");
        MallOrderDetailActivity order = route("/mall/order_detail?order_id=o7", MallOrderDetailActivity.class);
        await(() -> find(order.getWindow().getDecorView(), "已完成") != null);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/order/detail/v2/?order_id=o7"));
        assertTrue(find(order.getWindow().getDecorView(), "已完成").isShown());
        View key = find(order.findViewById(R.id.vg_cdkeys), "CCCC-DDDD");
        assertTrue(key.isShown() && find(order.findViewById(R.id.vg_cdkeys), "AAAA-BBBB").isShown());

        key.performClick();
        ClipboardManager clipboard = (ClipboardManager) order.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CCCC-DDDD", clipboard.getText().toString());

        ((android.view.ViewGroup) key.getParent()).getChildAt(1).performClick();
        assertEquals("https://www.share-app.example/activate/", org.robolectric.Shadows.shadowOf(order).getNextStartedActivity().getStringExtra("pageurl"));

        find(order.getWindow().getDecorView(), "申请退换货").performClick();
        assertTrue(org.robolectric.Shadows.shadowOf(order).getNextStartedActivity().getStringExtra("pageurl").contains("return_replacement"));

        find(order.getWindow().getDecorView(), "分享").performClick();
        android.app.Dialog panel = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        find(panel.getWindow().getDecorView(), "朋友圈").performClick();
        assertTrue(!panel.isShowing());
    }

    @Test
    public void anUnpaidOrderIsPaidAndThePayServiceAnswersCancelled() throws Exception {
        answer(dir, "GET/mall/orders.json", "{\"status\":\"ok\",\"result\":{\"orders\":[{\"order_id\":\"o8\",\"cat\":\"mall\","
                + "\"state\":\"0\",\"state_desc\":\"待支付\",\"count\":\"1\",\"display_items\":[{\"product\":{\"name\":\"黑盒手柄\"}}]},"
                + "{\"order_id\":\"o6\",\"cat\":\"mall\",\"state\":\"3\",\"state_desc\":\"已完成\",\"count\":\"2\",\"display_items\":[{\"product\":{\"name\":\"耳机\"}},{\"product\":{\"name\":\"鼠标\"}}]}]}}");
        answer(dir, "GET/mall/order/detail/v2.json", "{\"status\":\"ok\",\"result\":{\"order_id\":\"o8\",\"order_type\":\"mall\","
                + "\"state\":\"0\",\"state_desc\":\"等待付款\"}}");
        answer(dir, "GET/mall/check/pay.json", "{\"status\":\"ok\",\"result\":{\"pay_price\":\"19900\"}}");
        answer(dir, "GET/pay/mall/unifiedorder.json", "{\"status\":\"ok\",\"result\":{\"out_trade_no\":\"t8\",\"order_info\":\"signed\"}}");
        serve(dir);
        com.elneren.xiaoheihe.module.account.LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\",\"username\":\"Ann\"}}");
        MallOrderListActivity orders = route("/mall/order", MallOrderListActivity.class);
        await(() -> find(orders.getWindow().getDecorView(), "共2件") != null);
        assertTrue(find(orders.getWindow().getDecorView(), "共2件").isShown());
        View row = find(orders.getWindow().getDecorView(), "黑盒手柄");
        assertTrue(row.isShown());
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        MallOrderDetailActivity order = next(orders, MallOrderDetailActivity.class);
        await(() -> find(order.getWindow().getDecorView(), "¥199") != null);
        assertTrue(find(order.getWindow().getDecorView(), "¥199").isShown() && find(order.getWindow().getDecorView(), "等待付款").isShown());
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/check/pay/?order_id=o8"));

        find(order.getWindow().getDecorView(), "立即支付").performClick();
        assertEquals(order.getString(R.string.mall_pay_request), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        find(order.getWindow().getDecorView(), "支付方式").performClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((android.widget.CheckBox) order.findViewById(R.id.cb_agreement)).setChecked(true);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        find(order.getWindow().getDecorView(), "立即支付").performClick();
        await(() -> "支付已取消".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains(
                "GET /pay/mall/unifiedorder?order_id=o8&order_type=mall&pay_type=aliapp&pay_price=19900"));
        assertEquals("支付已取消", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().noneMatch(r -> r.contains("order_query")));
    }
}
