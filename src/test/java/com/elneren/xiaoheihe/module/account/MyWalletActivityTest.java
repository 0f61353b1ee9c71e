package com.elneren.xiaoheihe.module.account;

import static com.elneren.xiaoheihe.module.mall.StoreTestKit.*;

import com.elneren.xiaoheihe.module.mall.StoreTestKit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import appserver.AppServer;
import payservices.PayService;

/** Topping up H-coin; the pay service stand-in cancels, only a paid answer the test sets is confirmed with the server. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest extends StoreTestKit {
    static boolean asked(String prefix) {
        return AppServer.requests().stream().anyMatch(r -> r.startsWith(prefix));
    }

    @Test
    public void aTopUpIsCancelledUnlessThePayServiceAnswersPaid() throws Exception {
        answer(dir, "GET/pay/home.json", "{\"status\":\"ok\",\"result\":{\"username\":\"u\",\"coin\":\"100\",\"show_ali_pay\":\"1\",\"show_wx_pay\":\"1\","
                + "\"items\":[{\"title\":\"60 H币\",\"desc\":\"6元\",\"price\":\"6\",\"checked\":\"1\"},{\"title\":\"300 H币\",\"desc\":\"30元\",\"price\":\"30\"}]}}");
        answer(dir, "GET/pay/ali_trade_app_pay.json", "{\"status\":\"ok\",\"result\":{\"out_trade_no\":\"T1\",\"order_info\":\"signed\"}}");
        answer(dir, "GET/pay/ali_order_query.json", "{\"status\":\"ok\",\"result\":{\"coin\":\"700\"}}");
        serve(dir);
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\",\"username\":\"Ann\",\"level_info\":{\"coin\":\"100\"}}}");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class,
                MyWalletActivity.createIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        TextView coin = wallet.findViewById(R.id.tv_my_hcoin);
        seen(coin, "100");
        View page = wallet.getWindow().getDecorView();
        seen(wallet.findViewById(R.id.tv_actual_price), "6" + wallet.getString(R.string.price_unit));
        for (String shown : new String[] {"u", "60 H币", "6元", "30元"}) seen(page, shown);
        rowsSeen(wallet.findViewById(R.id.rv_pay));
        tap(seen(page, "300 H币"));
        seen(wallet.findViewById(R.id.tv_actual_price), "30" + wallet.getString(R.string.price_unit));

        tap(wallet.findViewById(R.id.tv_confirm));
        await(() -> asked("GET /pay/ali_trade_app_pay/"));
        assertTrue(AppServer.requests().toString(), asked("GET /pay/ali_trade_app_pay/?price=30"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(asked("GET /pay/ali_order_query/"));
        assertEquals("100", coin.getText().toString());

        PayService.answerNext(PayService.PAID);
        tap(wallet.findViewById(R.id.tv_confirm));
        await(() -> "700".equals(coin.getText().toString()));
        assertEquals("700", coin.getText().toString());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(PrefsUtils.getString("user").contains("\"coin\":\"700\""));
    }

    /** A failed payment, and a paid one the server does not confirm, both end as 支付失败 with the coin unchanged. */
    @Test
    public void aFailedOrUnconfirmedPaymentIsNotReportedPaid() throws Exception {
        answer(dir, "GET/pay/home.json", "{\"status\":\"ok\",\"result\":{\"coin\":\"100\",\"show_wx_pay\":\"1\","
                + "\"items\":[{\"title\":\"60 H币\",\"price\":\"6\",\"checked\":\"1\"},{\"title\":\"300 H币\",\"price\":\"30\"}]}}");
        answer(dir, "GET/pay/wx_unifiedorder.json", "{\"status\":\"ok\",\"result\":{\"out_trade_no\":\"W1\",\"order_info\":\"signed\"}}");
        serve(dir);
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\"}}");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class,
                MyWalletActivity.createIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        TextView coin = wallet.findViewById(R.id.tv_my_hcoin);
        await(() -> "100".equals(coin.getText().toString()));

        PayService.answerNext(PayService.FAILED);
        wallet.findViewById(R.id.tv_confirm).performClick();
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(asked("GET /pay/wx_order_query/"));

        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        PayService.answerNext(PayService.PAID);
        wallet.findViewById(R.id.tv_confirm).performClick();
        await(() -> asked("GET /pay/wx_order_query/") && "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("100", coin.getText().toString());
    }
}
