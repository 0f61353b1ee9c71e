package com.elneren.xiaoheihe.module.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.SplashActivityTest;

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

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class GamesTabTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
    }

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void gamesTabShowsThePagesOfTheGameHeader() throws Exception {
        Path answer = dir.getRoot().toPath().resolve("GET/game/header.json");
        Files.createDirectories(answer.getParent());
        Files.writeString(answer, "{\"status\":\"ok\",\"result\":[{\"key\":\"pc\",\"desc\":\"单机\"},{\"key\":\"roll\",\"desc\":\"Roll房\"}]}");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.rb_game).performClick();
        for (int i = 0; i < 300 && SplashActivityTest.find(a.getWindow().getDecorView(), "Roll房") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(a.getFragment(3) instanceof GameAFragment);
        assertNotNull(SplashActivityTest.find(a.getFragment(3).getView(), "单机"));
        assertNotNull(SplashActivityTest.find(a.getFragment(3).getView(), "Roll房"));
    }
}
