package com.elneren.xiaoheihe.module.account.wallet;

import static com.elneren.xiaoheihe.module.mall.StoreTestKit.*;

import com.elneren.xiaoheihe.module.mall.StoreTestKit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/** The wallet details route shows each account's history in its tab (H-rice and H-coin); the wallet switch adds balance, profit and coupons. */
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
        tap(seen(page.findViewById(R.id.tab), "H币"));
        await(() -> pager.getCurrentItem() == 1);
        await(() -> list(page) != null && list(page).getChildCount() == 2);
        rowsSeen(list(page));
        seen(list(page).getChildAt(0).findViewById(R.id.tv_value), "+600");
        for (String shown : new String[] {"充值", "2026-12-01", "购买游戏", "-300"}) seen(list(page), shown);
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
        tap(seen(page.findViewById(R.id.tab), "卡券"));
        await(() -> pager.getCurrentItem() == 4);
        await(() -> list(page) != null && list(page).getChildCount() == 2);
        rowsSeen(list(page));
        for (String shown : new String[] {"满100减10", "可用", "满200减30", "已使用"}) seen(list(page), shown);
    }
}
