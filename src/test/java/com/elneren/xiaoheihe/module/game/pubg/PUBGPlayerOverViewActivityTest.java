package com.elneren.xiaoheihe.module.game.pubg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.router.LinkRouter;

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

/** J97: a link's "openPubgPlayerOverView" protocol opens the player's PUBG data page with the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class PUBGPlayerOverViewActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        Path file = dir.getRoot().toPath().resolve("GET/game/pubg/get_player_overview.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"status\":\"ok\",\"result\":{\"player\":{\"nickname\":\"Player1\",\"rating\":\"2100\"},"
                + "\"seasons\":[{\"key\":\"s1\",\"desc\":\"S1\",\"checked\":true}]}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
    }

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void theProtocolOpensThePlayersData() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens the main screen opened at start
        }
        assertTrue(LinkRouter.openProtocol(main,
                "ixrilin://" + Uri.encode("{\"protocol_type\":\"openPubgPlayerOverView\",\"nickname\":\"Player1\"}")));
        Intent opened = shadowOf(main).getNextStartedActivity();
        PUBGPlayerOverViewActivity page = Robolectric.buildActivity(PUBGPlayerOverViewActivity.class, opened).setup().get();
        TextView rating = page.findViewById(R.id.tv_rating);
        for (int i = 0; i < 100 && (rating == null || rating.getText().length() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            rating = page.findViewById(R.id.tv_rating);
        }
        assertEquals("2100", rating.getText().toString());
        assertEquals("Player1", ((TextView) page.findViewById(R.id.tv_nickname)).getText().toString());
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /game/pubg/get_player_overview/?") && r.contains("nickname=Player1")));
    }
}
