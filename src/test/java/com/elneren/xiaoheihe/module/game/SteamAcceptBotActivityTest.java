package com.elneren.xiaoheihe.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elneren.xiaoheihe.bean.game.GiftBotProgressObj;
import com.elneren.xiaoheihe.module.mall.StoreTestKit;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/** A page's openAddGiftBot protocol has the server prepare the gift bot, then the bot's Steam friend page opens. */
@RunWith(RobolectricTestRunner.class)
public class SteamAcceptBotActivityTest extends StoreTestKit {
    @Test
    public void aPagesProtocolPreparesTheGiftBotAndOpensItsFriendPage() throws Exception {
        answer(dir, "GET/mall/gift/friends/progress.json", "{\"status\":\"ok\",\"result\":{\"bind_steamid_64\":\"76561197960265729\","
                + "\"state\":\"0\",\"hb_bot_steamids\":[\"76561197960265730\"],\"host\":{\"steamcommunity.com\":\"steamcommunity.com\"}}}");
        serve(dir);
        com.elneren.xiaoheihe.module.account.LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\"}}");
        WebActionActivity page = protocol("{\"protocol_type\":\"openAddGiftBot\"}");
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /mall/gift/friends/progress?op=prepare"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SteamAcceptBotActivity.class.getName(), next.getComponent().getClassName());
        GiftBotProgressObj bot = (GiftBotProgressObj) next.getSerializableExtra("auto_accept_game_params");
        assertEquals("76561197960265729", bot.getBind_steamid_64());
        assertEquals("steamcommunity.com", bot.getHost().get("steamcommunity.com"));
        SteamAcceptBotActivity friends = org.robolectric.Robolectric.buildActivity(SteamAcceptBotActivity.class, next).setup().get();
        com.elneren.xiaoheihe.PhoneScreen.assertSeen(webPage(friends.getWindow().getDecorView()));
    }
}
