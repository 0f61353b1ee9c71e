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

    private static <T> T await(Supplier<T> find) throws InterruptedException {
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
        return openGamePage("pc", "game/get_game_detail", details);
    }

    /** The same for a game of the given type, whose details come from the given address. */
    private GameDetailsActivity openGamePage(String type, String detailsPath, String details) throws Exception {
        answer("GET/game/header.json", "{\"status\":\"ok\",\"result\":[{\"key\":\"pc\",\"desc\":\"单机\",\"url\":\"game/get_game_list_v3/\"}]}");
        answer("GET/game/get_game_list_v3.json", "{\"status\":\"ok\",\"result\":{\"games\":[{\"appid\":\"730\",\"steam_appid\":\"730\",\"name\":\"反恐精英\",\"game_type\":\"" + type + "\"}]}}");
        answer("GET/" + detailsPath + ".json", "{\"status\":\"ok\",\"result\":" + details + "}");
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

    /** The page's view of that id once it shows and takes clicks (the page binds after its details arrive). */
    private static View shown(GameDetailsActivity page, int id) throws InterruptedException {
        return await(() -> {
            View v = page.findViewById(id);
            return v != null && v.isShown() && v.hasOnClickListeners() ? v : null;
        });
    }

    private static GameDetailsFragment details(GameDetailsActivity page) {
        return (GameDetailsFragment) page.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GameDetailsFragment).findFirst().orElse(null);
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
    public void subscribingToAGameFromItsPage() throws Exception {
        answer("GET/game/subscribe_game.json", "{\"status\":\"ok\"}");
        logIn();
        GameDetailsActivity page = openGamePage("{\"appid\":\"730\",\"name\":\"反恐精英\",\"subscribe_state\":\"unsubscribing\"}");
        ((View) await(() -> SplashActivityTest.find(page.findViewById(R.id.ll_bottom_bar), "预约")).getParent()).performClick();
        assertNotNull(await(() -> AppServer.requests().contains("GET /game/subscribe_game/?appid=730") ? page : null));
        assertNotNull(SplashActivityTest.find(page.findViewById(R.id.ll_bottom_bar), "已预约"));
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

    @Test
    public void theGamesPriceOpensItsPricesAcrossRegions() throws Exception {
        answer("GET/game/get_game_global_prices/v2.json", "{\"status\":\"ok\",\"result\":{\"prices\":[{\"cc_value\":\"ARS$ 1200\",\"current\":\"35.5\",\"discount\":\"0\"}]}}");
        GameDetailsActivity page = openGamePage("{\"appid\":\"730\",\"name\":\"反恐精英\",\"price\":{\"current\":\"68\",\"initial\":\"68\"}}");
        shown(page, R.id.tv_minimum_price).performClick();
        androidx.fragment.app.Fragment prices = await(() -> details(page).getParentFragmentManager().findFragmentByTag("game_global_prices"));
        assertNotNull(prices);
        assertNotNull(await(() -> SplashActivityTest.find(prices.getView(), "ARS$ 1200")));
        assertNotNull(SplashActivityTest.find(prices.getView(), "¥36"));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /game/get_game_global_prices/v2?appid=730"));
    }

    @Test
    public void aScriptKillGamesPageOpensItsRoles() throws Exception {
        GameDetailsActivity page = openGamePage("script", "game/script_kill/get_game_detail",
                "{\"appid\":\"730\",\"name\":\"雾都谜案\",\"roles\":[{\"name\":\"侦探\"},{\"name\":\"管家\"}]}");
        View roles = shown(page, R.id.cv_roles);
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /game/script_kill/get_game_detail/") && r.contains("appid=730")));
        roles.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(GameScriptKillRolesActivity.class.getName(), next.getComponent().getClassName());
        GameScriptKillRolesActivity list = Robolectric.buildActivity(GameScriptKillRolesActivity.class, next).setup().visible().get();
        assertNotNull(await(() -> SplashActivityTest.find(list.getWindow().getDecorView(), "管家")));
    }

    @Test
    public void aGamesPageShowsItsReviews() throws Exception {
        answer("GET/bbs/app/link/game/comments.json", "{\"status\":\"ok\",\"result\":{\"links\":[{\"linkid\":\"31\",\"description\":\"枪法手感一流\",\"user\":{\"username\":\"玩家乙\"}}]}}");
        GameDetailsActivity page = openGamePage("{\"appid\":\"730\",\"name\":\"反恐精英\",\"topic_detail\":{\"topic_id\":\"9\"}}");
        androidx.recyclerview.widget.RecyclerView list = await(() -> details(page)).mRecyclerView;
        assertNotNull(await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return SplashActivityTest.find(list, "枪法手感一流");
        }));
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /bbs/app/link/game/comments?appid=730") && r.contains("offset=0")));
    }

    @Test
    public void aTagOfAGamesPageListsTheGamesWithIt() throws Exception {
        GameDetailsActivity page = openGamePage("{\"appid\":\"730\",\"name\":\"反恐精英\",\"hot_tags\":[{\"key\":\"fps\",\"desc\":\"第一人称射击\"}]}");
        ((View) await(() -> SplashActivityTest.find(page.getWindow().getDecorView(), "第一人称射击")).getParent()).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(GameParticularTagListActivity.class.getName(), next.getComponent().getClassName());
        GameParticularTagListActivity tag = Robolectric.buildActivity(GameParticularTagListActivity.class, next).setup().visible().get();
        assertNotNull(await(() -> SplashActivityTest.find(tag.getWindow().getDecorView(), "反恐精英")));
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /game/get_game_list_v3/") && r.contains("tag=fps")));
    }

    @Test
    public void aMobileGamesDownloadIconOpensTheDownloadsAndInstalledApps() throws Exception {
        GameDetailsActivity page = openGamePage("mobile", "game/mobile/get_game_detail", "{\"appid\":\"730\",\"name\":\"反恐精英\"}");
        shown(page, R.id.iv_appbar_action_button_x).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AppMgrActivity.class.getName(), next.getComponent().getClassName());
        AppMgrActivity downloads = Robolectric.buildActivity(AppMgrActivity.class, next).setup().visible().get();
        assertNotNull(SplashActivityTest.find(downloads.getWindow().getDecorView(), "下载列表"));
        assertNotNull(SplashActivityTest.find(downloads.getWindow().getDecorView(), "已安装"));
    }

    @Test
    public void aStarOfAGamesRatingOpensTheReviewEditorWithItsScore() throws Exception {
        logIn();
        GameDetailsActivity page = openGamePage("{\"appid\":\"730\",\"name\":\"反恐精英\"}");
        androidx.recyclerview.widget.RecyclerView list = await(() -> details(page)).mRecyclerView;
        View star = await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            View v = list.findViewById(R.id.iv_rating_3);
            return v != null && v.isShown() ? v : null;
        });
        star.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(com.elneren.xiaoheihe.module.bbs.WritePostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("score"));
        assertEquals("730", next.getStringExtra("appid"));
    }
}
