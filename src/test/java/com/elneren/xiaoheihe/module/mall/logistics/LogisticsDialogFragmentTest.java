package com.elneren.xiaoheihe.module.mall.logistics;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.account.LoginTestKit;
import com.elneren.xiaoheihe.module.mall.StoreTestKit;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/** A page's openExpressDetail shows the order's shipment (mall/physical/order/logistics/detail/): carrier, number and each step. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsDialogFragmentTest extends StoreTestKit {
    @Test
    public void aPagesProtocolShowsTheShipmentsSteps() throws Exception {
        answer(dir, "POST/mall/physical/order/logistics/detail.json", "{\"status\":\"ok\",\"result\":{\"order_id\":\"o7\",\"express_name\":\"顺丰\","
                + "\"number\":\"SF123\",\"name\":\"黑盒手柄\",\"delivery_status\":\"运输中\",\"is_sign\":\"0\","
                + "\"trails\":[{\"time\":\"12-02 10:00\",\"status\":\"已发出\"},{\"time\":\"12-01 18:00\",\"status\":\"已揽收\"}]}}");
        serve(dir);
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\"}}");
        WebActionActivity page = protocol("{\"protocol_type\":\"openExpressDetail\",\"order_id\":\"o7\"}");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        LogisticsDialogFragment dialog = (LogisticsDialogFragment) page.getSupportFragmentManager().findFragmentByTag("logistics");
        View root = dialog.getDialog().getWindow().getDecorView();
        RecyclerView steps = root.findViewById(R.id.rv_list);
        await(() -> steps.getChildCount() == 2);
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("POST /mall/physical/order/logistics/detail/") && r.contains("order_id=o7")));
        rowsSeen(steps);
        for (String shown : new String[] {"已发出", "12-02 10:00", "已揽收", "12-01 18:00"}) seen(steps, shown);
        for (int id : new int[] {R.id.tv_name, R.id.tv_number, R.id.tv_express, R.id.iv_img}) com.elneren.xiaoheihe.PhoneScreen.assertSeen(root.findViewById(id));
        assertTrue(!root.findViewById(R.id.progress).isShown());
    }
}
