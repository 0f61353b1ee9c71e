package com.elneren.xiaoheihe.module.mall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elneren.xiaoheihe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/** K105: an order's product opens the product page, which shows the sku from mall/sku_info/. */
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
        await(() -> find(order.findViewById(R.id.vg_skus), "手柄") != null);
        find(order.findViewById(R.id.vg_skus), "手柄").performClick();

        MallProductDetailActivity product = next(order, MallProductDetailActivity.class);
        await(() -> find(product.findViewById(R.id.tv_price), "¥199") != null);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/sku_info/?sku_id=s3"));
        assertNotNull(find(product.findViewById(R.id.tv_name), "手柄"));
    }
}
