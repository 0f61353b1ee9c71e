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

    private static void logIn() {
        com.elneren.xiaoheihe.bean.account.User user = new com.elneren.xiaoheihe.bean.account.User();
        user.setLoginFlag(true);
        user.setUserid("7");
        com.elneren.xiaoheihe.utils.PrefsUtils.saveUser(user);
    }

    /** The program's start, the games tab's PC page, its game row, the game's channel: the game page of details. */
    private GameDetailsActivity openGamePage(String details) throws Exception {
        answer("GET/game/header.json", "{\"status\":\"ok\",\"result\":[{\"key\":\"pc\",\"desc\":\"单机\",\"url\":\"game/get_game_list_v3/\"}]}");
        answer("GET/game/get_game_list_v3.json", "{\"status\":\"ok\",\"result\":{\"games\":[{\"appid\":\"730\",\"steam_appid\":\"730\",\"name\":\"反恐精英\",\"game_type\":\"pc\"}]}}");
        answer("GET/game/get_game_detail.json", "{\"status\":\"ok\",\"result\":" + details + "}");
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
        return Robolectric.buildActivity(GameDetailsActivity.class, next).setup().visible().get();
    }

    @Test
    public void aGameOfTheGamesTabOpensItsPage() throws Exception {
        GameDetailsActivity page = openGamePage("{\"appid\":\"730\",\"name\":\"反恐精英\",\"name_en\":\"Counter-Strike\",\"about_the_game\":\"团队射击\"}");
        assertNotNull(await(() -> SplashActivityTest.find(page.getWindow().getDecorView(), "Counter-Strike")));
        assertNotNull(SplashActivityTest.find(page.getWindow().getDecorView(), "团队射击"));
    }

    @Test
    public void followingAGameFromItsPage() throws Exception {
        answer("POST/account/follow_game.json", "{\"status\":\"ok\"}");
        logIn();
        GameDetailsActivity page = openGamePage("{\"appid\":\"730\",\"name\":\"反恐精英\",\"follow_state\":\"unfollowing\"}");
        View follow = await(() -> SplashActivityTest.find(page.findViewById(R.id.ll_bottom_bar), "关注"));
        ((View) follow.getParent()).performClick();
        assertNotNull(await(() -> AppServer.requests().stream().anyMatch(r -> r.startsWith("POST /account/follow_game")) ? follow : null));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("POST /account/follow_game/ steam_appid=730"));
        assertNotNull(SplashActivityTest.find(page.findViewById(R.id.ll_bottom_bar), "已关注"));
    }

    @Test
    public void editingAGamesTagsFromItsPage() throws Exception {
        answer("GET/game/get_hot_game_tag.json", "{\"status\":\"ok\",\"result\":{\"limit\":\"5\",\"my_tags\":[{\"desc\":\"射击\"}],\"recommend_tags\":[{\"desc\":\"多人\"}]}}");
        answer("GET/game/edit_game_tag.json", "{\"status\":\"ok\"}");
        logIn();
        GameDetailsActivity page = openGamePage("{\"appid\":\"730\",\"name\":\"反恐精英\"}");
        ((View) await(() -> SplashActivityTest.find(page.getWindow().getDecorView(), "添加标签")).getParent()).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(GameAddTagsActivity.class.getName(), next.getComponent().getClassName());
        GameAddTagsActivity tags = Robolectric.buildActivity(GameAddTagsActivity.class, next).setup().visible().get();
        await(() -> SplashActivityTest.find(tags.findViewById(R.id.ll_recommend_tags), "多人")).performClick();
        assertNotNull(SplashActivityTest.find(tags.findViewById(R.id.ll_my_tags), "多人"));
        tags.findViewById(R.id.tv_commit).performClick();
        await(() -> tags.isFinishing() ? page.getWindow().getDecorView() : null);
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream()
                .anyMatch(r -> java.net.URLDecoder.decode(r, java.nio.charset.StandardCharsets.UTF_8).equals("GET /game/edit_game_tag/?appid=730&tags=射击,多人")));
    }
}
