package com.elneren.xiaoheihe.module.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.account.LoginTestKit;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/**
 * A page's openGiftSeller protocol opens becoming a seller; with a bound phone and a Steam
 * account the settings step shows the profit of the suggested balance and discount, and saving sends them;
 * with no phone the phone is bound first.
 */
@RunWith(RobolectricTestRunner.class)
public class BecomeSellerActivityTest extends StoreTestKit {
    @Test
    public void aPagesProtocolOpensTheSellerSettingsAndSavesThem() throws Exception {
        BecomeSellerActivity seller = open("13800000000");
        View page = seller.getWindow().getDecorView();
        seen(seller.findViewById(R.id.tv_profit), "85");
        for (String shown : new String[] {"卖家号", "7656", "可挂售余额 ¥250", "可设置区间¥3~¥250", "当前最低折扣80%"}) seen(page, shown);

        PhoneScreen.assertSeen(seller.findViewById(R.id.et_discount));
        ((EditText) seller.findViewById(R.id.et_discount)).setText("90");
        tap(seen(seller.findViewById(R.id.bottom_button), "确定"));
        await(() -> AppServer.requests().toString().contains("/mall/gift/seller/setting"));
        assertTrue(AppServer.requests().toString(),
                AppServer.requests().toString().contains("GET /mall/gift/seller/setting?balance=100&discount=90&lowest_price=0"));
    }

    @Test
    public void aUserWithNoPhoneBindsOneFirst() throws Exception {
        BecomeSellerActivity seller = open(null);
        await(() -> seller.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        assertTrue(seller.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BindPhoneFragment);
        PhoneScreen.assertSeen(seller.findViewById(R.id.et_phone));
        PhoneScreen.assertSeen(seller.findViewById(R.id.tv_get_code));
        assertEquals(View.GONE, seller.findViewById(R.id.vg_steps).getVisibility());
    }

    private BecomeSellerActivity open(String phone) throws Exception {
        answer(dir, "GET/mall/gift/seller/profile.json", "{\"status\":\"ok\",\"result\":{\"state\":\"0\","
                + "\"accounts\":[{\"nickname\":\"卖家号\",\"steamid\":\"7656\"}],\"valid_balance\":\"250\","
                + "\"suggest_balance\":\"100\",\"suggest_discount\":\"85\",\"c_highest_discount\":\"80\"}}");
        answer(dir, "GET/mall/gift/seller/setting.json", "{\"status\":\"ok\",\"result\":{}}");
        serve(dir);
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"1\","
                + (phone == null ? "" : "\"phonenum\":\"" + phone + "\",") + "\"account_detail\":{\"userid\":\"1\"}}");
        WebActionActivity page = protocol("{\"protocol_type\":\"openGiftSeller\"}");
        return next(page, BecomeSellerActivity.class);
    }
}
