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

/** An unpaid order from the order list is paid through the pay service, which answers cancelled. An order link opens the order (mall/order/detail/v2/) with its state and CD keys; a tapped key is copied, its 激活 opens the activation link; 分享 hands it to the share. */
@RunWith(RobolectricTestRunner.class)
public class MallOrderDetailActivityTest extends StoreTestKit {
    @Test
    public void theOrderShowsItsKeysAndATappedKeyIsCopied() throws Exception {
        answer(dir, "GET/mall/order/detail/v2.json", "{\"status\":\"ok\",\"result\":{\"order_id\":\"o7\","
                + "\"state_desc\":\"已完成\",\"cdkeys\":[\"AAAA-BBBB\",\"CCCC-DDDD\"],\"activite_url\":\"https://www.share-app.example/activate/\",\"share_info\":{\"share_title\":\"o7\"}}}");
        serve(dir);
        com.elneren.xiaoheihe.module.account.LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\",\"username\":\"Ann\"}}");
        MallOrderDetailActivity order = route("/mall/order_detail?order_id=o7", MallOrderDetailActivity.class);
        seen(order.getWindow().getDecorView(), "已完成");
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/order/detail/v2/?order_id=o7"));
        View key = seen(order.findViewById(R.id.vg_cdkeys), "CCCC-DDDD");
        seen(order.findViewById(R.id.vg_cdkeys), "AAAA-BBBB");

        tap(key);
        ClipboardManager clipboard = (ClipboardManager) order.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CCCC-DDDD", clipboard.getText().toString());

        tap(((android.view.ViewGroup) key.getParent()).getChildAt(1));
        assertEquals("https://www.share-app.example/activate/", org.robolectric.Shadows.shadowOf(order).getNextStartedActivity().getStringExtra("pageurl"));

        tap(seen(order.getWindow().getDecorView(), "申请退换货"));
        assertTrue(org.robolectric.Shadows.shadowOf(order).getNextStartedActivity().getStringExtra("pageurl").contains("return_replacement"));

        tap(seen(order.getWindow().getDecorView(), "分享"));
        android.app.Dialog panel = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(seen(panel.getWindow().getDecorView(), "朋友圈"));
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
        seen(orders.getWindow().getDecorView(), "共2件");
        rowsSeen(orders.findViewById(R.id.rv));
        tap(seen(orders.getWindow().getDecorView(), "黑盒手柄"));
        MallOrderDetailActivity order = next(orders, MallOrderDetailActivity.class);
        seen(order.getWindow().getDecorView(), "¥199");
        seen(order.getWindow().getDecorView(), "等待付款");
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/check/pay/?order_id=o8"));

        tap(seen(order.getWindow().getDecorView(), "立即支付"));
        assertEquals(order.getString(R.string.mall_pay_request), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        tap(seen(order.getWindow().getDecorView(), "支付方式"));
        org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        com.elneren.xiaoheihe.PhoneScreen.assertSeen(order.findViewById(R.id.cb_agreement));
        order.findViewById(R.id.cb_agreement).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tap(seen(order.getWindow().getDecorView(), "立即支付"));
        await(() -> "支付已取消".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains(
                "GET /pay/mall/unifiedorder?order_id=o8&order_type=mall&pay_type=aliapp&pay_price=19900"));
        assertEquals("支付已取消", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().noneMatch(r -> r.contains("order_query")));
    }
}
