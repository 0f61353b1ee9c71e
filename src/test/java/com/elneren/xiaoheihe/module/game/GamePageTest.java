package com.elneren.xiaoheihe.module.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.SplashActivityTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class GamePageTest {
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

    private static View await(Supplier<View> find) throws InterruptedException {
        for (int i = 0; i < 300 && find.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return find.get();
    }

    @Test
    public void aGameOfTheGamesTabOpensItsPage() throws Exception {
        answer("GET/game/header.json", "{\"status\":\"ok\",\"result\":[{\"key\":\"pc\",\"desc\":\"单机\",\"url\":\"game/get_game_list_v3/\"}]}");
        answer("GET/game/get_game_list_v3.json", "{\"status\":\"ok\",\"result\":{\"games\":[{\"appid\":\"730\",\"steam_appid\":\"730\",\"name\":\"反恐精英\",\"game_type\":\"pc\"}]}}");
        answer("GET/game/get_game_detail.json", "{\"status\":\"ok\",\"result\":{\"appid\":\"730\",\"name\":\"反恐精英\",\"name_en\":\"Counter-Strike\",\"about_the_game\":\"团队射击\"}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        a.findViewById(R.id.rb_game).performClick();
        View row = await(() -> SplashActivityTest.find(a.getWindow().getDecorView(), "反恐精英"));
        assertNotNull(row);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Intent channel = shadowOf(a).getNextStartedActivity();
        Intent next = shadowOf(Robolectric.buildActivity(com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity.class, channel).setup().get()).getNextStartedActivity();
        assertEquals(GameDetailsActivity.class.getName(), next.getComponent().getClassName());
        GameDetailsActivity page = Robolectric.buildActivity(GameDetailsActivity.class, next).setup().visible().get();
        assertNotNull(await(() -> SplashActivityTest.find(page.getWindow().getDecorView(), "Counter-Strike")));
        assertNotNull(SplashActivityTest.find(page.getWindow().getDecorView(), "团队射击"));
    }
}
