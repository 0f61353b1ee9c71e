package com.elneren.xiaoheihe.module.account.wallet;

import static com.elneren.xiaoheihe.module.mall.StoreTestKit.*;

import com.elneren.xiaoheihe.module.mall.StoreTestKit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/** L114: the wallet details route shows each account's history in its tab (H-rice and H-coin); the wallet switch adds balance, profit and coupons. */
@RunWith(RobolectricTestRunner.class)
public class WalletHistoryTest extends StoreTestKit {
    static RecyclerView list(WalletHistory page) {
        return page.getSupportFragmentManager().getFragments().get(((ViewPager) page.findViewById(R.id.vp)).getCurrentItem())
                .getView().findViewById(R.id.rv);
    }

    @Test
    public void theHcoinTabListsItsHistory() throws Exception {
        answer(dir, "GET/store/hcoin/history.json", "{\"status\":\"ok\",\"result\":{\"history\":["
                + "{\"event_desc\":\"充值\",\"timestamp\":\"2026-12-01\",\"value\":\"+600\"},"
                + "{\"event_desc\":\"购买游戏\",\"timestamp\":\"2026-12-02\",\"value\":\"-300\"}]}}");
        serve(dir);
        WalletHistory page = route("/wallet/detail", WalletHistory.class);
        ViewPager pager = page.findViewById(R.id.vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("H币", pager.getAdapter().getPageTitle(1));
        android.view.View tab = find(page.findViewById(R.id.tab), "H币");
        assertTrue(tab.isShown());
        ((android.view.View) tab.getParent()).performClick();
        await(() -> pager.getCurrentItem() == 1);
        await(() -> list(page) != null && list(page).getChildCount() == 2);
        TextView value = list(page).getChildAt(0).findViewById(R.id.tv_value);
        assertEquals("+600", value.getText().toString());
        assertTrue(value.isShown() && find(list(page).getChildAt(1), "购买游戏").isShown());
    }

    @Test
    public void theWalletSwitchAddsTheCouponTab() throws Exception {
        answer(dir, "GET/mall/coupons.json", "{\"status\":\"ok\",\"result\":{\"coupons\":[{\"key\":\"c1\",\"name\":\"满100减10\",\"state_desc\":\"可用\",\"time_desc\":\"12月31日到期\"},"
                + "{\"key\":\"c2\",\"name\":\"满200减30\",\"state_desc\":\"已使用\",\"time_desc\":\"12月1日使用\"}]}}");
        serve(dir);
        PrefsUtils.putString("enable_ixrilin_wallet", "1");
        WalletHistory page = route("/wallet/detail", WalletHistory.class);
        ViewPager pager = page.findViewById(R.id.vp);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("卡券", pager.getAdapter().getPageTitle(4));
        android.view.View tab = find(page.findViewById(R.id.tab), "卡券");
        assertTrue(tab.isShown());
        ((android.view.View) tab.getParent()).performClick();
        await(() -> pager.getCurrentItem() == 4);
        await(() -> list(page) != null && list(page).getChildCount() == 2);
        assertTrue(find(list(page), "满100减10").isShown() && find(list(page), "满200减30").isShown());
    }
}
