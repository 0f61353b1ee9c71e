package com.elneren.xiaoheihe.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.account.component.FriendItemView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.nio.file.Files;
import java.nio.file.Path;

import appserver.AppServer;

/** A web page's openSteamFriendList opens the user's Steam friends with their presence. */
@RunWith(RobolectricTestRunner.class)
public class SteamFriendsActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void theFriendsShowWithTheirPresence() throws Exception {
        Path answer = dir.getRoot().toPath().resolve("GET/account/steam_friends_v2.json");
        Files.createDirectories(answer.getParent());
        Files.writeString(answer, "{\"status\":\"ok\",\"result\":{\"friends_count\":\"2\",\"friends\":["
                + "{\"steamid\":\"1\",\"nickname\":\"甲\",\"personastate\":\"1\"},{\"steamid\":\"2\",\"nickname\":\"乙\",\"personastate\":\"0\"}]}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        SteamFriendsActivity a = Robolectric.buildActivity(SteamFriendsActivity.class, Shadows.shadowOf(
                ProtocolPagesTest.fire("{\"protocol_type\":\"openSteamFriendList\",\"userid\":\"7\"}")).getNextStartedActivity()).setup().visible().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        RegisterOrLoginActivityV2Test.await(() -> rv.getChildCount() == 4);
        assertEquals("Steam好友 2", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_my_friend)).getText().toString());
        FriendItemView second = (FriendItemView) rv.getChildAt(3);
        assertEquals("乙 离线", ((TextView) second.findViewById(R.id.tv_nickname)).getText() + " "
                + ((TextView) second.findViewById(R.id.tv_status)).getText());
        PhoneScreen.assertSeen(rv.getChildAt(2));
        PhoneScreen.assertSeen(second);
    }
}
