package com.elneren.xiaoheihe;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elneren.xiaoheihe.module.mall.StoreTestKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/** A web page's openRouterPath to /bbs/recommend_single opens the recommended feed on a page of its own. */
@RunWith(RobolectricTestRunner.class)
public class MainSinglePageActivityTest extends StoreTestKit {
    @Test
    public void theSinglePageRouteShowsTheRecommendedFeed() throws Exception {
        answer(dir, "GET/bbs/app/feeds/recommend.json", "{\"status\":\"ok\",\"result\":{\"lastval\":\"r1\",\"links\":["
                + "{\"content_type\":101,\"linkid\":101,\"title\":\"新赛季更新前瞻\",\"news_content\":{}},"
                + "{\"content_type\":102,\"linkid\":102,\"title\":\"这套阵容太强了\",\"user\":{\"userid\":\"7\",\"username\":\"玩家七号\"},"
                + "\"link_content\":{\"bottom_view_type\":3}}]}}");
        serve(dir);
        MainSinglePageActivity page = next(protocol("{\"protocol_type\":\"openRouterPath\",\"path\":\"/bbs/recommend_single\"}"),
                MainSinglePageActivity.class);
        View root = page.getWindow().getDecorView();
        await(() -> find(root, "这套阵容太强了") != null);
        for (String seen : new String[]{"推荐", "新赛季更新前瞻", "这套阵容太强了", "玩家七号"}) {
            PhoneScreen.assertSeen(find(root, seen));
        }
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /bbs/app/feeds/recommend?")));
    }
}
