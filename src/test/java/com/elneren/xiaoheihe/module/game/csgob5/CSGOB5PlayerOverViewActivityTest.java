package com.elneren.xiaoheihe.module.game.csgob5;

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

/** J98: a link's "openCSGOB5Player" protocol opens the player's CS:GO B5 data page with the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class CSGOB5PlayerOverViewActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        Path file = dir.getRoot().toPath().resolve("GET/game/csgo/b5/get_player_overview.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"status\":\"ok\",\"result\":{\"player_info\":{\"account_id\":\"76\",\"nickname\":\"Player1\"}}}");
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
                "ixrilin://" + Uri.encode("{\"protocol_type\":\"openCSGOB5Player\",\"player_id\":\"76\"}")));
        Intent opened = shadowOf(main).getNextStartedActivity();
        CSGOB5PlayerOverViewActivity page = Robolectric.buildActivity(CSGOB5PlayerOverViewActivity.class, opened).setup().get();
        TextView nickname = page.findViewById(R.id.tv_fragment_pubg_data_nickname);
        for (int i = 0; i < 100 && (nickname == null || nickname.getText().length() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            nickname = page.findViewById(R.id.tv_fragment_pubg_data_nickname);
        }
        assertEquals("Player1", nickname.getText().toString());
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /game/csgo/b5/get_player_overview/?") && r.contains("account_id=76")));
    }
}
