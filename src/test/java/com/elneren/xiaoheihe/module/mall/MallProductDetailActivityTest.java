package com.elneren.xiaoheihe.module.mall;

import static org.junit.Assert.assertTrue;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.account.LoginTestKit;

import java.net.URLDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/** An order's product opens the product page, which shows the sku from mall/sku_info/; 购买 registers an order. */
@RunWith(RobolectricTestRunner.class)
public class MallProductDetailActivityTest extends StoreTestKit {
    @Test
    public void anOrderedProductOpensItsPage() throws Exception {
        answer(dir, "GET/mall/order/detail/v2.json", "{\"status\":\"ok\",\"result\":{\"order_id\":\"o7\","
                + "\"state_desc\":\"已完成\",\"skus\":[{\"sku_id\":\"s3\",\"name\":\"手柄\"}]}}");
        answer(dir, "GET/mall/sku_info.json", "{\"status\":\"ok\",\"result\":{\"sku_id\":\"s3\",\"name\":\"手柄\","
                + "\"price\":{\"final_price\":\"199\"}}}");
        serve(dir);
        MallOrderDetailActivity order = route("/mall/order_detail?order_id=o7", MallOrderDetailActivity.class);
        tap(seen(order.findViewById(R.id.vg_skus), "手柄"));

        MallProductDetailActivity product = next(order, MallProductDetailActivity.class);
        seen(product.findViewById(R.id.tv_price), "¥199");
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/sku_info/?sku_id=s3"));
        seen(product.findViewById(R.id.tv_name), "手柄");
    }

    @Test
    public void buyingChoosesAnOptionAndRegistersTheOrder() throws Exception {
        answer(dir, "GET/mall/sku_info.json", "{\"status\":\"ok\",\"result\":{\"sku_id\":\"3\",\"name\":\"手柄\"}}");
        answer(dir, "GET/mall/purchase/params.json", "{\"status\":\"ok\",\"result\":{\"name\":\"手柄\",\"session\":\"42\","
                + "\"price\":{\"final_price\":\"199\",\"initial_price\":\"249\",\"discount\":\"1\"},\"skus\":[{\"sku_id\":\"3\",\"name\":\"标准版\"}],"
                + "\"params\":[{\"title\":\"颜色\",\"cat\":[{\"cat_id\":\"8\",\"cat_value\":\"黑色\"},{\"cat_id\":\"9\",\"cat_value\":\"白色\"}]}],"
                + "\"valid\":[{\"cat_value\":\"8\",\"valid\":\"1\",\"inventory\":\"5\"},{\"cat_value\":\"9\",\"valid\":\"0\"}]}}");
        answer(dir, "POST/mall/register/orders.json", "{\"status\":\"ok\",\"result\":{}}");
        serve(dir);
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"1\",\"account_detail\":{\"userid\":\"1\"}}");
        MallProductDetailActivity product = org.robolectric.Robolectric.buildActivity(MallProductDetailActivity.class,
                MallProductDetailActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "3", null)).setup().get();
        await(() -> product.findViewById(R.id.tv_buy).isShown());
        tap(product.findViewById(R.id.tv_buy));
        MallRegisterOrderDialogFragment[] dialog = new MallRegisterOrderDialogFragment[1];
        await(() -> (dialog[0] = (MallRegisterOrderDialogFragment) product.getSupportFragmentManager().findFragmentByTag("register_order")) != null
                && dialog[0].getView() != null && find(dialog[0].getView(), "黑色") != null);
        android.view.View confirm = dialog[0].getView().findViewById(R.id.tv_confirm);
        for (String shown : new String[] {"¥199", "参考价 ¥249", "标准版", "颜色"}) seen(dialog[0].getView(), shown);
        com.elneren.xiaoheihe.PhoneScreen.assertSeen(dialog[0].getView().findViewById(R.id.tv_name));
        assertTrue(!confirm.isEnabled());
        tap(seen(dialog[0].getView(), "白色"));
        assertTrue("a sold-out option is not chosen", !confirm.isEnabled());
        tap(seen(dialog[0].getView(), "黑色"));
        assertTrue(confirm.isEnabled());
        tap(confirm);
        await(() -> AppServer.requests().stream().anyMatch(r -> r.startsWith("POST /mall/register/orders/")));
        String sent = URLDecoder.decode(AppServer.requests().stream().filter(r -> r.startsWith("POST /mall/register/orders/")).findFirst().get(), "UTF-8");
        assertTrue(sent, sent.contains("\"params\":[{\"count\":1,\"cat_value\":8,\"sku_id\":3}]") && sent.contains("\"session\":42"));
    }
}
