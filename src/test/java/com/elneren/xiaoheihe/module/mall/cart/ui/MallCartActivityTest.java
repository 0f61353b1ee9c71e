package com.elneren.xiaoheihe.module.mall.cart.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.mall.StoreTestKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import appserver.AppServer;

/** The cart link lists mall/cart/items; a checked row is bought (mall/cart/order/register) and its order opens; its gift row. */
@RunWith(RobolectricTestRunner.class)
public class MallCartActivityTest extends StoreTestKit {
    private static final String ITEMS = "{\"status\":\"ok\",\"result\":{\"cart_count\":\"2\",\"items\":["
            + "{\"item\":{\"cart_id\":\"c1\",\"count\":1,\"maximum\":5,\"sale_state_desc\":\"有货\",\"product\":{\"sku_id\":\"s1\",\"name\":\"手柄\"}}},"
            + "{\"item\":{\"cart_id\":\"c2\",\"count\":2,\"maximum\":5,\"product\":{\"sku_id\":\"s2\",\"name\":\"耳机\"}}}]}}";

    @Test
    public void aCheckedRowIsBoughtAndItsOrderOpens() throws Exception {
        openOrder("{\"order_id\":\"o9\",\"state_desc\":\"待支付\"}");
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/cart/order/detail?order_id=o9"));
    }

    /** A row's + and − change its count and send it (mall/cart/add_to_cart); − stops at 1. */
    @Test
    public void aRowsCountButtonsChangeItsCount() throws Exception {
        answer(dir, "GET/mall/cart/items.json", ITEMS);
        answer(dir, "GET/mall/cart/add_to_cart.json", "{\"status\":\"ok\",\"result\":{}}");
        serve(dir);
        View root = route("/mall/cart", MallCartActivity.class).getWindow().getDecorView();
        ViewGroup row = (ViewGroup) seen(root, "耳机").getParent();
        tap(row.findViewById(R.id.tv_add));
        await(() -> AppServer.requests().contains("GET /mall/cart/add_to_cart?sku_id=s2&count=3&cart_id=c2"));
        seen(row, "3");
        ViewGroup first = (ViewGroup) find(root, "手柄").getParent();
        tap(first.findViewById(R.id.tv_sub));
        seen(first, "1");
        assertTrue(AppServer.requests().toString(), !AppServer.requests().toString().contains("cart_id=c1"));
    }

    /** A row's long press offers 删除, which takes that row out of the cart (mall/cart/del_cart). */
    @Test
    public void aLongPressedRowIsDeleted() throws Exception {
        answer(dir, "GET/mall/cart/items.json", ITEMS);
        answer(dir, "GET/mall/cart/del_cart.json", "{\"status\":\"ok\",\"result\":{}}");
        serve(dir);
        View root = route("/mall/cart", MallCartActivity.class).getWindow().getDecorView();
        View row = (View) seen(root, "耳机").getParent();
        com.elneren.xiaoheihe.PhoneScreen.assertSeen(row);
        row.performLongClick();
        android.widget.PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(seen(menu.getContentView(), "删除"));
        await(() -> AppServer.requests().contains("GET /mall/cart/del_cart?cart_id=c2"));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/cart/del_cart?cart_id=c2"));
    }

    /** The order page's gift row asks, then opens the exchange dialog, which sends mall/backpack/use_item. */
    @Test
    public void aGiftRowOfTheOrderIsExchanged() throws Exception {
        answer(dir, "GET/mall/backpack/use_item.json", "{\"status\":\"ok\",\"result\":{\"desc\":\"已兑换\"}}");
        MallCartActivity order = openOrder("{\"order_id\":\"o9\",\"state_desc\":\"待支付\","
                + "\"products\":[{\"name\":\"耳机\",\"gifts\":[{\"coupon_id\":\"g7\"}]}]}");
        tap(seen(order.getWindow().getDecorView(), "赠品：耳机"));
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(order.getSupportFragmentManager().findFragmentByTag("GameExchangeDialogFragment"));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> AppServer.requests().contains("GET /mall/backpack/use_item?coupon_id=g7"));
    }

    /** The order's 更多 menu cancels it once confirmed (mall/cart/order/cancel); 售后's second entry opens the return page. */
    @Test
    public void theOrderMenusCancelItAndOpenTheReturnPage() throws Exception {
        answer(dir, "GET/mall/cart/order/cancel.json", "{\"status\":\"ok\",\"result\":{}}");
        MallCartActivity order = openOrder("{\"order_id\":\"o9\",\"state_desc\":\"待支付\"}");
        tap(seen(order.getWindow().getDecorView(), "更多"));
        android.widget.PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(seen(menu.getContentView(), "取消订单"));
        tap(seen(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        await(() -> AppServer.requests().contains("GET /mall/cart/order/cancel?order_id=o9"));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/cart/order/cancel?order_id=o9"));
        await(() -> AppServer.requests().stream().filter(r -> r.startsWith("GET /mall/cart/order/detail")).count() == 2);

        View service = seen(order.getWindow().getDecorView(), "售后");
        // Tapped until its menu shows; the clock moves on before each try (the click guard drops taps within 500 ms).
        await(() -> {
            android.widget.PopupWindow shown = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (shown != null && find(shown.getContentView(), "售后服务") != null) return true;
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
            service.performClick();
            return false;
        });
        menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(seen(menu.getContentView(), "售后服务"));
        assertTrue(shadowOf(order).getNextStartedActivity().getStringExtra("pageurl").contains("return_replacement"));
    }

    /** A product's key on the order page is copied (复制), sent to the PC client (mall/send_to_pc) and activated (its url). */
    @Test
    public void aProductsKeyIsCopiedAndSentToThePc() throws Exception {
        answer(dir, "POST/mall/send_to_pc.json", "{\"status\":\"ok\"}");
        MallCartActivity order = openOrder("{\"order_id\":\"o9\",\"state_desc\":\"已完成\","
                + "\"products\":[{\"name\":\"耳机\",\"cdkey\":\"KEY-9\",\"send_to_pc\":{\"kid\":\"5\"},"
                + "\"url\":\"https://www.share-app.example/activate/\"}]}");
        View row = (View) seen(order.getWindow().getDecorView(), "KEY-9").getParent();
        tap(seen(row, "复制"));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) order.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString(), clipboard.getText().toString().equals("KEY-9"));
        tap(seen(row, "发送到电脑"));
        await(() -> AppServer.requests().contains("POST /mall/send_to_pc kid=5"));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("POST /mall/send_to_pc kid=5"));
        tap(seen(row, "激活"));
        assertTrue(shadowOf(order).getNextStartedActivity().getStringExtra("pageurl").equals("https://www.share-app.example/activate/"));
    }

    /** An order with share_info offers 分享; the panel's 朋友圈 hands the order's page to the share and closes. */
    @Test
    public void theOrderIsShared() throws Exception {
        MallCartActivity order = openOrder("{\"order_id\":\"o9\",\"state_desc\":\"已完成\",\"share_info\":"
                + "{\"share_title\":\"我买了耳机\",\"share_url\":\"https://www.share-app.example/o9\"}}");
        tap(seen(order.getWindow().getDecorView(), "分享"));
        android.app.Dialog panel = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(seen(panel.getWindow().getDecorView(), "朋友圈"));
        assertTrue(!panel.isShowing());
    }

    private MallCartActivity openOrder(String detail) throws Exception {
        answer(dir, "GET/mall/cart/items.json", ITEMS);
        answer(dir, "POST/mall/cart/order/register.json", "{\"status\":\"ok\",\"result\":{\"order_id\":\"o9\"}}");
        answer(dir, "GET/mall/cart/order/detail.json", "{\"status\":\"ok\",\"result\":" + detail + "}");
        serve(dir);
        com.elneren.xiaoheihe.module.account.LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\"}}");
        MallCartActivity cart = route("/mall/cart", MallCartActivity.class);
        View root = cart.getWindow().getDecorView();
        seen(root, "耳机");
        for (String shown : new String[] {"手柄", "有货", "1", "2"}) seen(root, shown);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/cart/items"));

        RecyclerView rv = root.findViewById(R.id.rv);
        rowsSeen(rv);
        ViewGroup row = (ViewGroup) find(rv, "耳机").getParent();
        tap(row.findViewById(R.id.iv_check));
        tap(seen(root, "结算(1)"));
        await(() -> shadowOf(cart).peekNextStartedActivity() != null);
        assertTrue(AppServer.requests().contains("POST /mall/cart/order/register data=c2"));

        MallCartActivity order = next(cart, MallCartActivity.class);
        String state = detail.replaceAll(".*\"state_desc\":\"([^\"]*)\".*", "$1");
        seen(order.getWindow().getDecorView(), state);
        seen(order.getWindow().getDecorView(), "o9");
        return order;
    }
}
