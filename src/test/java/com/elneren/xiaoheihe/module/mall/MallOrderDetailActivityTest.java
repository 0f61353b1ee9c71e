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

/** K107: an order link opens the order (mall/order/detail/v2/) with its state and CD keys; a tapped key is copied, its 激活 opens the activation link (K108). */
@RunWith(RobolectricTestRunner.class)
public class MallOrderDetailActivityTest extends StoreTestKit {
    @Test
    public void theOrderShowsItsKeysAndATappedKeyIsCopied() throws Exception {
        answer(dir, "GET/mall/order/detail/v2.json", "{\"status\":\"ok\",\"result\":{\"order_id\":\"o7\","
                + "\"state_desc\":\"已完成\",\"cdkeys\":[\"AAAA-BBBB\",\"CCCC-DDDD\"],\"activite_url\":\"https://www.share-app.example/activate/\"}}");
        serve(dir);
        MallOrderDetailActivity order = route("/mall/order_detail?order_id=o7", MallOrderDetailActivity.class);
        await(() -> find(order.getWindow().getDecorView(), "已完成") != null);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/order/detail/v2/?order_id=o7"));
        View key = find(order.findViewById(R.id.vg_cdkeys), "CCCC-DDDD");
        assertNotNull(key);

        key.performClick();
        ClipboardManager clipboard = (ClipboardManager) order.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CCCC-DDDD", clipboard.getText().toString());

        ((android.view.ViewGroup) key.getParent()).getChildAt(1).performClick();
        assertEquals("https://www.share-app.example/activate/", org.robolectric.Shadows.shadowOf(order).getNextStartedActivity().getStringExtra("pageurl"));

        find(order.getWindow().getDecorView(), "申请退换货").performClick();
        assertTrue(org.robolectric.Shadows.shadowOf(order).getNextStartedActivity().getStringExtra("pageurl").contains("return_replacement"));
    }
}
