package com.elneren.xiaoheihe.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.module.game.aco.ACOPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.csgob5.CSGOB5PlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.pubg.PUBGPlayerOverViewActivity;

import org.junit.After;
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

/** J97, J98, J100: a link's protocol opens a player's stats page, which shows the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class PlayerStatsProtocolTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    /** Answers {@code answerPath} with {@code answer}, follows the protocol from the main screen and opens the page it starts. */
    private <T extends Activity> T open(String answerPath, String answer, String protocol, Class<T> page) throws Exception {
        Path file = dir.getRoot().toPath().resolve(answerPath);
        Files.createDirectories(file.getParent());
        Files.writeString(file, answer);
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens the main screen opened at start
        }
        assertTrue(LinkRouter.openProtocol(main, "ixrilin://" + Uri.encode(protocol)));
        Intent opened = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(page, opened).setup().get();
    }

    private static String textOf(Activity page, int id) throws InterruptedException {
        TextView view = page.findViewById(id);
        for (int i = 0; i < 100 && (view == null || view.getText().length() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            view = page.findViewById(id);
        }
        return view.getText().toString();
    }

    private static boolean asked(String prefix, String param) {
        return AppServer.requests().stream().anyMatch(r -> r.startsWith(prefix) && r.contains(param));
    }

    @Test
    public void pubgProtocolOpensThePlayersData() throws Exception {
        PUBGPlayerOverViewActivity page = open("GET/game/pubg/get_player_overview.json",
                "{\"status\":\"ok\",\"result\":{\"player\":{\"nickname\":\"Player1\",\"rating\":\"2100\"},"
                        + "\"seasons\":[{\"key\":\"s1\",\"desc\":\"S1\",\"checked\":true}]}}",
                "{\"protocol_type\":\"openPubgPlayerOverView\",\"nickname\":\"Player1\"}", PUBGPlayerOverViewActivity.class);
        assertEquals("2100", textOf(page, R.id.tv_rating));
        assertEquals("Player1", textOf(page, R.id.tv_nickname));
        assertTrue(asked("GET /game/pubg/get_player_overview/?", "nickname=Player1"));
    }

    @Test
    public void csgoB5ProtocolOpensThePlayersData() throws Exception {
        CSGOB5PlayerOverViewActivity page = open("GET/game/csgo/b5/get_player_overview.json",
                "{\"status\":\"ok\",\"result\":{\"player_info\":{\"account_id\":\"76\",\"nickname\":\"Player1\"}}}",
                "{\"protocol_type\":\"openCSGOB5Player\",\"player_id\":\"76\"}", CSGOB5PlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_pubg_data_nickname));
        assertTrue(asked("GET /game/csgo/b5/get_player_overview/?", "account_id=76"));
    }

    @Test
    public void acoProtocolOpensThePlayersData() throws Exception {
        ACOPlayerOverViewActivity page = open("GET/game/aco/get_player_overview.json",
                "{\"status\":\"ok\",\"result\":{\"player_info\":{\"nickname\":\"Player1\"}}}",
                "{\"protocol_type\":\"openACOPlayer\",\"player_id\":\"76\"}", ACOPlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_aco_data_nickname));
        assertTrue(asked("GET /game/aco/get_player_overview/?", "player_id=76"));
    }
}
