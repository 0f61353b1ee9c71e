package com.elneren.xiaoheihe.module.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.account.LoginTestKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/** An unpaid order's 选择优惠券 lists the coupons that fit it (mall/coupons/); the tapped one goes back to the order, which prices it (mall/check/pay/). */
@RunWith(RobolectricTestRunner.class)
public class MallCouponListActivityTest extends StoreTestKit {
    @Test
    public void theTappedCouponGoesBackToTheOrder() throws Exception {
        answer(dir, "GET/mall/order/detail/v2.json", "{\"status\":\"ok\",\"result\":{\"order_id\":\"o9\",\"order_type\":\"mall\","
                + "\"state\":\"0\",\"state_desc\":\"等待付款\"}}");
        answer(dir, "GET/mall/check/pay.json", "{\"status\":\"ok\",\"result\":{\"pay_price\":\"19900\"}}");
        answer(dir, "GET/mall/coupons.json", "{\"status\":\"ok\",\"result\":{\"coupons\":["
                + "{\"key\":\"c1\",\"name\":\"满100减10\",\"description\":\"全场通用\",\"state_desc\":\"可用\",\"time_desc\":\"12月31日到期\"},"
                + "{\"key\":\"c2\",\"name\":\"满200减30\",\"description\":\"游戏可用\",\"state_desc\":\"可用\",\"time_desc\":\"12月31日到期\"}]}}");
        serve(dir);
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\"}}");
        MallOrderDetailActivity order = route("/mall/order_detail?order_id=o9", MallOrderDetailActivity.class);
        TextView choose = order.findViewById(R.id.tv_coupon);
        await(() -> choose.isShown());
        assertEquals("选择优惠券", choose.getText().toString());
        tap(choose);
        Intent asked = shadowOf(order).getNextStartedActivityForResult().intent;

        MallCouponListActivity list = Robolectric.buildActivity(MallCouponListActivity.class, asked).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv);
        await(() -> rows.getChildCount() == 2);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/coupons/?cat=mall&order_id=o9&offset=0&limit=30"));
        rowsSeen(rows);
        for (String shown : new String[] {"满100减10", "全场通用", "12月31日到期", "满200减30", "游戏可用"}) seen(rows, shown);

        tap(rows.getChildAt(1));
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        shadowOf(order).receiveResult(asked, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("满200减30", choose.getText().toString());
        await(() -> AppServer.requests().contains("GET /mall/check/pay/?order_id=o9&coupon_id=c2"));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/check/pay/?order_id=o9&coupon_id=c2"));
    }
}
