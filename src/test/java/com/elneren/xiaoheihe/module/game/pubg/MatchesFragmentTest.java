package com.elneren.xiaoheihe.module.game.pubg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.account.MineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import appserver.AppServer;

/** J97: the PUBG data page's "all data" opens the player's matches (MineActivity, matches page). */
@RunWith(RobolectricTestRunner.class)
public class MatchesFragmentTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        Path file = dir.getRoot().toPath().resolve("GET/game/pubg/get_player_matches.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"status\":\"ok\",\"result\":{\"matches\":["
                + "{\"matchId\":\"m1\",\"mode\":\"squad\",\"region\":\"as\",\"record_time\":\"12:00\"},"
                + "{\"matchId\":\"m2\",\"mode\":\"solo\",\"region\":\"as\",\"record_time\":\"13:00\"}]}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
    }

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void thePlayersMatchesAreListed() throws Exception {
        // As PUBGGameDataFragment.startMineFragmentWithExtras builds it for the "all data" button.
        Intent intent = MineActivity.createIntent(RuntimeEnvironment.getApplication(), MineActivity.FragmentType.matches, "", "");
        intent.putExtra("nickname", "Player1");
        intent.putExtra("season", "s1");
        intent.putExtra("region", "as");
        MineActivity activity = Robolectric.buildActivity(MineActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_matches_list);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("squad", ((TextView) list.getChildAt(0).findViewById(R.id.tv_mode)).getText().toString());
    }
}
