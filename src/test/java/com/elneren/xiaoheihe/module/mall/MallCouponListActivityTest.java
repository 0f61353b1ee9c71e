package com.elneren.xiaoheihe.module.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.mall.MallCouponObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

/** K109: at checkout the coupons that fit the order are listed (mall/coupons/) and the tapped one goes back to the order. */
@RunWith(RobolectricTestRunner.class)
public class MallCouponListActivityTest extends StoreTestKit {
    @Test
    public void theTappedCouponGoesBackToTheOrder() throws Exception {
        answer(dir, "GET/mall/coupons.json", "{\"status\":\"ok\",\"result\":{\"coupons\":["
                + "{\"key\":\"c1\",\"name\":\"满100减10\",\"description\":\"全场通用\",\"state_desc\":\"可用\",\"time_desc\":\"12月31日到期\"},"
                + "{\"key\":\"c2\",\"name\":\"满200减30\",\"description\":\"游戏可用\",\"state_desc\":\"可用\",\"time_desc\":\"12月31日到期\"}]}}");
        serve(dir);
        MallCouponListActivity list = Robolectric.buildActivity(MallCouponListActivity.class, MallCouponListActivity.createIntent(
                RuntimeEnvironment.getApplication(), "from_purchase", "mall", "o9", null, null)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv);
        await(() -> rows.getChildCount() == 2);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/coupons/?cat=mall&order_id=o9&offset=0&limit=30"));

        assertTrue(find(rows.getChildAt(0), "满100减10").isShown() && find(rows.getChildAt(1), "满200减30").isShown());

        rows.getChildAt(1).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("c2", ((MallCouponObj) shadowOf(list).getResultIntent().getSerializableExtra("coupon")).getKey());
    }
}
