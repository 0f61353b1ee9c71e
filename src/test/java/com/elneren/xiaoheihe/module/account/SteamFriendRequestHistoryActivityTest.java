package com.elneren.xiaoheihe.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import appserver.AppServer;

/** A web page's openSteamInviteList opens the Steam friend request history, which lists the requests the user received. */
@RunWith(RobolectricTestRunner.class)
public class SteamFriendRequestHistoryActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        Path file = dir.getRoot().toPath().resolve("GET/game/steam/friend_via_ixrilin/received_invitations.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"status\":\"ok\",\"result\":{\"received\":["
                + "{\"nickname\":\"Gordon\",\"state_desc\":\"待处理\",\"time_desc\":\"12:00\",\"avatar\":\"a.png\"},"
                + "{\"nickname\":\"Alyx\",\"state_desc\":\"已接受\",\"time_desc\":\"昨天\",\"avatar\":\"b.png\"}]}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
    }

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void theReceivedRequestsAreListed() throws Exception {
        SteamFriendRequestHistoryActivity activity = Robolectric.buildActivity(SteamFriendRequestHistoryActivity.class,
                shadowOf(ProtocolPagesTest.fire("{\"protocol_type\":\"openSteamInviteList\"}")).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        for (int i = 0; i < 100 && list.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("来自 Gordon", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        PhoneScreen.assertSeen(list.getChildAt(0));
        PhoneScreen.assertSeen(list.getChildAt(1));
    }
}
