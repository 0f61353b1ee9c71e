package com.elneren.xiaoheihe.module.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.mall.StoreTestKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/** 104: the games tab's 商城 card opens the store home, which shows mall/header/ (search, H币 and its pay button) and the products of its first tab. */
@RunWith(RobolectricTestRunner.class)
public class GameStoreActivityTest extends StoreTestKit {
    @Test
    public void theGamesTabStoreCardOpensTheStoreHome() throws Exception {
        answer(dir, "GET/game/header.json", "{\"status\":\"ok\",\"result\":[{\"key\":\"pc\",\"desc\":\"单机\",\"url\":\"game/list/pc/\"}]}");
        answer(dir, "GET/game/list/pc.json", "{\"status\":\"ok\",\"result\":{\"header\":[{\"type\":\"native\","
                + "\"key\":\"store\",\"title\":\"商城\",\"desc\":\"特惠\"}],\"games\":[{\"name\":\"星露谷物语\",\"game_type\":\"pc\"}]}}");
        answer(dir, "GET/mall/header.json", "{\"status\":\"ok\",\"result\":{\"search_placeholder\":\"搜索商品\",\"coin\":\"12000\","
                + "\"pay_url\":\"https://www.share-app.example/pay/\",\"tabs\":{\"key\":\"tab\",\"menu\":[{\"key\":\"hot\",\"desc\":\"热销\"}]}}}");
        answer(dir, "GET/mall/list.json", "{\"status\":\"ok\",\"result\":{\"items\":[{\"sku_id\":\"s1\",\"name\":\"手柄\","
                + "\"head_image\":\"https://img.app.example/s1.png\",\"flags\":[\"包邮\"],\"price\":{\"final_price\":\"199\",\"initial_price\":\"249\",\"discount\":\"20\","
                + "\"coupon_info\":{\"coupon_desc\":\"满100减10\"}}},{\"sku_id\":\"s2\",\"name\":\"耳机\",\"price\":{\"final_price\":\"99\",\"discount\":\"1\"}}]}}");
        answer(dir, "GET/mall/sku_info.json", "{\"status\":\"ok\",\"result\":{\"sku_id\":\"s2\",\"name\":\"耳机\",\"price\":{\"final_price\":\"99\"}}}");
        serve(dir);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_game));
        View[] list = new View[1];
        await(() -> {
            for (androidx.fragment.app.Fragment page : main.getFragment(3).getChildFragmentManager().getFragments()) {
                View rv = page.getView() == null ? null : page.getView().findViewById(R.id.rv);
                if (rv != null && find(rv, "特惠") != null && find(rv, "星露谷物语") != null) list[0] = rv;
            }
            return list[0] != null;
        });
        View card = seen(list[0], "特惠");
        seen(list[0], "星露谷物语");
        while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
        tap(card);

        GameStoreActivity store = next(main, GameStoreActivity.class);
        View page = store.getWindow().getDecorView();
        View second = seen(page, "耳机");
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/list/?tab=game&offset=0&limit=30"));
        rowsSeen(store.findViewById(R.id.rv_products));
        for (String shown : new String[] {"手柄", "包邮", "满100减10", "¥199", "搜索商品", "12,000"}) seen(page, shown);
        PhoneScreen.assertSeen(store.findViewById(R.id.iv_pay));
        tap(second);
        com.elneren.xiaoheihe.module.mall.MallProductDetailActivity product = next(store, com.elneren.xiaoheihe.module.mall.MallProductDetailActivity.class);
        seen(product.getWindow().getDecorView(), "¥99");
    }

    /** The me tab's 商城 row opens the store, whose daily sales show each item's stock and purchase button. */
    @Test
    public void theMeTabsStoreRowOpensTheStore() throws Exception {
        answer(dir, "GET/mall/sales.json", "{\"status\":\"ok\",\"result\":{\"sales\":[{\"key\":\"sales\",\"title\":\"每日特卖\",\"qa\":\"限量\","
                + "\"skus\":[{\"sku_id\":\"d1\",\"name\":\"手柄A\",\"price\":{\"final_price\":\"99\",\"initial_price\":\"199\",\"discount\":\"50\"},"
                + "\"sale\":{\"state\":\"1\",\"left_percent\":\"0.37\"}},{\"sku_id\":\"d2\",\"name\":\"键盘B\",\"price\":{\"final_price\":\"59\",\"discount\":\"1\"},"
                + "\"sale\":{\"state\":\"0\",\"left_percent\":\"0\"}}]}]}}");
        answer(dir, "GET/mall/header.json", "{\"status\":\"ok\",\"result\":{\"search_placeholder\":\"搜索商品\"}}");
        answer(dir, "GET/mall/list.json", "{\"status\":\"ok\",\"result\":{\"items\":[]}}");
        serve(dir);
        com.elneren.xiaoheihe.module.account.LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_me));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        tap(find(main.getFragment(4).getView(), main.getString(R.string.me_hshop)));
        GameStoreActivity store = next(main, GameStoreActivity.class);
        View sales = seen(store.getWindow().getDecorView(), "已售罄");
        for (String shown : new String[] {"每日特卖 - 限量", "进行中", "手柄A", "剩余37%", "99", "¥199", "键盘B", "59"}) seen(sales.getRootView(), shown);
        PhoneScreen.assertSeen(store.findViewById(R.id.vg_purchase));
    }
}
