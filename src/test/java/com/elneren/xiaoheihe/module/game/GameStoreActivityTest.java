package com.elneren.xiaoheihe.module.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.mall.StoreTestKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/** 104: the games tab's 商城 card opens the store home, which shows mall/header/ and the products of its first tab. */
@RunWith(RobolectricTestRunner.class)
public class GameStoreActivityTest extends StoreTestKit {
    @Test
    public void theGamesTabStoreCardOpensTheStoreHome() throws Exception {
        answer(dir, "GET/game/header.json", "{\"status\":\"ok\",\"result\":[{\"key\":\"pc\",\"desc\":\"单机\",\"url\":\"game/list/pc/\"}]}");
        answer(dir, "GET/game/list/pc.json", "{\"status\":\"ok\",\"result\":{\"header\":[{\"type\":\"native\","
                + "\"key\":\"store\",\"title\":\"商城\",\"desc\":\"特惠\"}],\"games\":[{\"name\":\"星露谷物语\",\"game_type\":\"pc\"}]}}");
        answer(dir, "GET/mall/header.json", "{\"status\":\"ok\",\"result\":{\"search_placeholder\":\"搜索商品\","
                + "\"tabs\":{\"key\":\"tab\",\"menu\":[{\"key\":\"hot\",\"desc\":\"热销\"}]}}}");
        answer(dir, "GET/mall/list.json", "{\"status\":\"ok\",\"result\":{\"items\":[{\"sku_id\":\"s1\",\"name\":\"手柄\"}]}}");
        serve(dir);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_game).performClick();
        // The pager gives its page no size here: the list is laid out as a screen would.
        await(() -> {
            for (Fragment page : main.getFragment(3).getChildFragmentManager().getFragments()) {
                View list = page.getView() == null ? null : page.getView().findViewById(R.id.rv);
                if (list == null) continue;
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                if (find(list, "特惠") != null && find(list, "星露谷物语") != null) return true;
            }
            return false;
        });
        View card = null;
        for (Fragment page : main.getFragment(3).getChildFragmentManager().getFragments()) {
            if (page.getView() != null && card == null) card = find(page.getView(), "特惠");
        }
        while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
        card.performClick();

        GameStoreActivity store = next(main, GameStoreActivity.class);
        await(() -> find(store.getWindow().getDecorView(), "手柄") != null);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/list/?tab=game&offset=0&limit=30"));
        assertNotNull(find(store.getWindow().getDecorView(), "手柄"));
        assertNotNull(find(store.getWindow().getDecorView(), "搜索商品"));
    }
}
