package com.elneren.xiaoheihe.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class GameCompilationActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    private void answer(String path, String json) throws Exception {
        Path file = dir.getRoot().toPath().resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    private static RecyclerView rowsOf(android.app.Activity a, int count) throws InterruptedException {
        RecyclerView rv = a.findViewById(R.id.rv);
        for (int i = 0; i < 100 && rv.getChildCount() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return rv;
    }

    @Test
    public void aCollectionOpensWithItsGames() throws Exception {
        answer("GET/game/game_compilation.json", "{\"status\":\"ok\",\"result\":[{\"compilation_id\":\"5\",\"title\":\"独立佳作\"}]}");
        answer("GET/game/game_compilation_detail.json", "{\"status\":\"ok\",\"result\":{\"games\":[{\"appid\":\"1\",\"name\":\"甲\"},{\"appid\":\"2\",\"name\":\"乙\"}]}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        GameCompilationActivity list = Robolectric.buildActivity(GameCompilationActivity.class, new Intent()).setup().visible().get();
        rowsOf(list, 1).getChildAt(0).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        GameCompilationDetailActivity detail = Robolectric.buildActivity(GameCompilationDetailActivity.class, opened).setup().visible().get();
        RecyclerView games = rowsOf(detail, 2);
        assertEquals("乙", ((TextView) games.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.contains("/game/game_compilation_detail/?id=5&")));
    }
}
