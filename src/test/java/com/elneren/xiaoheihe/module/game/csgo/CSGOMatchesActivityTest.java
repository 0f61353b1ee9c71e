package com.elneren.xiaoheihe.module.game.csgo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;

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

/** J98: the CS:GO data page's matches card opens the player's matches of the season. */
@RunWith(RobolectricTestRunner.class)
public class CSGOMatchesActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        Path file = dir.getRoot().toPath().resolve("GET/game/csgo/get_player_matches.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"status\":\"ok\",\"result\":{\"matches\":["
                + "{\"map\":\"de_dust2\",\"score\":\"16:9\",\"result\":\"win\",\"time_desc\":\"12:00\"},"
                + "{\"map\":\"de_inferno\",\"score\":\"10:16\",\"result\":\"lose\",\"time_desc\":\"13:00\"}]}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
    }

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void thePlayersMatchesAreListed() throws Exception {
        // As MatchesClickListener builds it from the data page's account and season.
        CSGOMatchesActivity activity = Robolectric.buildActivity(CSGOMatchesActivity.class,
                CSGOMatchesActivity.getStartIntent(RuntimeEnvironment.getApplication(), "76561198000000001", "s1", null)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("de_dust2", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("16:9  win", ((TextView) list.getChildAt(0).findViewById(R.id.tv_desc)).getText().toString());
    }
}
