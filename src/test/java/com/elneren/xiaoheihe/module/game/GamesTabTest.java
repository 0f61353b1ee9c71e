package com.elneren.xiaoheihe.module.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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
import java.util.function.Supplier;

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

    /** The program's start and its games tab, whose pages the game header names. */
    private MainActivity openGamesTab(String header) throws Exception {
        answer("GET/game/header.json", "{\"status\":\"ok\",\"result\":" + header + "}");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        a.findViewById(R.id.rb_game).performClick();
        return a;
    }

    /** Taps the list row that shows the text and returns the page it starts. */
    private static Intent tapRow(android.app.Activity a, String text) throws InterruptedException {
        View row = await(() -> SplashActivityTest.find(a.getWindow().getDecorView(), text));
        assertNotNull(text, row);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void gamesTabShowsThePagesOfTheGameHeader() throws Exception {
        MainActivity a = openGamesTab("[{\"key\":\"pc\",\"desc\":\"单机\"},{\"key\":\"roll\",\"desc\":\"Roll房\"}]");
        await(() -> SplashActivityTest.find(a.getWindow().getDecorView(), "Roll房"));
        assertTrue(a.getFragment(3) instanceof GameAFragment);
        assertNotNull(SplashActivityTest.find(a.getFragment(3).getView(), "单机"));
        assertNotNull(SplashActivityTest.find(a.getFragment(3).getView(), "Roll房"));
    }

    @Test
    public void thePcPageShowsTheDailySalesAboveItsGames() throws Exception {
        answer("GET/store/daily_sales.json", "{\"status\":\"ok\",\"result\":{\"activity_dtl\":{\"title\":\"每日特惠\",\"desc\":\"十点开抢\"},\"games\":[{\"game_name\":\"今日特惠游戏\",\"state\":\"1\"}]}}");
        answer("GET/game/get_game_list_v3.json", "{\"status\":\"ok\",\"result\":{\"games\":[{\"appid\":\"730\",\"name\":\"反恐精英\"}]}}");
        MainActivity a = openGamesTab("[{\"key\":\"pc\",\"desc\":\"单机\",\"url\":\"game/get_game_list_v3/\"}]");
        assertNotNull(await(() -> SplashActivityTest.find(a.getWindow().getDecorView(), "反恐精英")));
        assertNotNull(await(() -> SplashActivityTest.find(a.findViewById(R.id.cv_daily_sales), "今日特惠游戏")));
        assertNotNull(SplashActivityTest.find(a.findViewById(R.id.cv_daily_sales), "每日特惠 - 十点开抢"));
    }

    @Test
    public void theCollectionsCardOfAGamesPageOpensACollectionsGames() throws Exception {
        answer("GET/game/get_game_list_v3.json", "{\"status\":\"ok\",\"result\":{\"header\":[{\"type\":\"native\",\"key\":\"compilation\",\"title\":\"游戏合集\"}],\"games\":[{\"appid\":\"730\",\"name\":\"反恐精英\"}]}}");
        answer("GET/game/game_compilation.json", "{\"status\":\"ok\",\"result\":[{\"compilation_id\":\"5\",\"title\":\"独立佳作\"}]}");
        answer("GET/game/game_compilation_detail.json", "{\"status\":\"ok\",\"result\":{\"games\":[{\"appid\":\"1\",\"name\":\"甲\"},{\"appid\":\"2\",\"name\":\"乙\"}]}}");
        MainActivity a = openGamesTab("[{\"key\":\"pc\",\"desc\":\"单机\",\"url\":\"game/get_game_list_v3/\"}]");
        Intent next = tapRow(a, "游戏合集");
        assertEquals(GameCompilationActivity.class.getName(), next.getComponent().getClassName());
        GameCompilationActivity list = Robolectric.buildActivity(GameCompilationActivity.class, next).setup().visible().get();
        next = tapRow(list, "独立佳作");
        GameCompilationDetailActivity detail = Robolectric.buildActivity(GameCompilationDetailActivity.class, next).setup().visible().get();
        assertNotNull(await(() -> SplashActivityTest.find(detail.getWindow().getDecorView(), "乙")));
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.contains("/game/game_compilation_detail/?id=5&")));
    }

    @Test
    public void aDeveloperRowOfAGamesPageOpensTheDevelopersPageToFollow() throws Exception {
        answer("POST/account/follow_developer.json", "{\"status\":\"ok\"}");
        answer("GET/game/get_game_list_v3.json", "{\"status\":\"ok\",\"result\":{\"key_point\":\"developer\",\"developers\":[{\"dvpid\":\"55\",\"name\":\"维尔福\"}]}}");
        answer("GET/game/game_developer_info.json", "{\"status\":\"ok\",\"result\":{\"name\":\"维尔福\",\"desc\":\"西雅图的开发商\",\"games\":[{\"appid\":\"570\",\"name\":\"刀塔\"}]}}");
        MainActivity a = openGamesTab("[{\"key\":\"dev\",\"desc\":\"开发商\",\"url\":\"game/get_game_list_v3/\"}]");
        Intent next = tapRow(a, "维尔福");
        assertEquals(GameDeveloperDetailActivity.class.getName(), next.getComponent().getClassName());
        GameDeveloperDetailActivity page = Robolectric.buildActivity(GameDeveloperDetailActivity.class, next).setup().visible().get();
        assertNotNull(await(() -> SplashActivityTest.find(page.getWindow().getDecorView(), "刀塔")));
        assertNotNull(SplashActivityTest.find(page.getWindow().getDecorView(), "西雅图的开发商"));
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /game/game_developer_info/?dvpid=55")));
        TextView follow = page.findViewById(R.id.tv_follow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        assertNotNull(await(() -> "已关注".contentEquals(follow.getText()) ? follow : null));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("POST /account/follow_developer/ dvpid=55"));
    }

    @Test
    public void joiningARoomOfTheRollPage() throws Exception {
        answer("POST/store/join_roll_room.json", "{\"status\":\"ok\"}");
        answer("GET/store/get_roll_room_list.json", "{\"status\":\"ok\",\"result\":{\"list\":[{\"room_id\":\"r9\",\"room_desc\":\"周末送游戏\",\"game_count\":\"3\",\"total_price\":\"120\",\"join_user_count\":\"8\",\"host_user_info\":{\"username\":\"房主\"}}]}}");
        answer("GET/store/get_roll_room_detail.json", "{\"status\":\"ok\",\"result\":{\"room_id\":\"r9\",\"room_desc\":\"周末送游戏\",\"game_count\":\"3\",\"total_price\":\"120\",\"roll_time_desc\":\"周日 20:00\",\"host_user_info\":{\"username\":\"房主甲\"}}}");
        MainActivity a = openGamesTab("[{\"key\":\"roll\",\"desc\":\"Roll房\",\"url\":\"store/get_roll_room_list/\"}]");
        Intent next = tapRow(a, "周末送游戏");
        assertEquals(GameRollRoomDetailActivity.class.getName(), next.getComponent().getClassName());
        GameRollRoomDetailActivity room = Robolectric.buildActivity(GameRollRoomDetailActivity.class, next).setup().visible().get();
        assertNotNull(await(() -> SplashActivityTest.find(room.getWindow().getDecorView(), "房主甲")));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /store/get_roll_room_detail/?room_id=r9"));
        TextView state = room.findViewById(R.id.tv_roll_state);
        assertEquals("立即加入", state.getText().toString());
        state.performClick();
        assertNotNull(await(() -> "已加入".contentEquals(state.getText()) ? state : null));
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("POST /store/join_roll_room/") && r.contains("sid=")));
    }

    @Test
    public void searchingGamesFromTheTabsSearchIcon() throws Exception {
        answer("GET/game/search.json", "{\"status\":\"ok\",\"result\":{\"games\":[{\"appid\":\"730\",\"name\":\"反恐精英\"}]}}");
        MainActivity a = openGamesTab("[{\"key\":\"pc\",\"desc\":\"单机\"}]");
        await(() -> SplashActivityTest.find(a.getWindow().getDecorView(), "单机"));
        a.getFragment(3).getView().findViewById(R.id.iv_appbar_action_button).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().visible().get();
        ((androidx.viewpager.widget.ViewPager) search.findViewById(R.id.vp)).setCurrentItem(1);
        EditText box = search.findViewById(R.id.et_appbar_search);
        box.setText("反恐");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(await(() -> SplashActivityTest.find(search.getWindow().getDecorView(), "反恐精英")));
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /game/search/?q=反恐&")));
    }

    /** The program's start, the home tab's game center icon: the game center's recommend page. */
    private GameCenterActivity openGameCenter(String recommend) throws Exception {
        answer("GET/game/all_recommend.json", "{\"status\":\"ok\",\"result\":" + recommend + "}");
        answer("GET/game/all_recommend/more_games.json", "{\"status\":\"ok\",\"result\":{\"title\":\"更多好游戏\",\"list\":[]}}");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        a.findViewById(R.id.iv_home_mobile).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GameCenterActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(GameCenterActivity.class, next).setup().visible().get();
    }

    @Test
    public void theGameCentersRecommendPageOpensTheUnreleasedGamesFromItsMenu() throws Exception {
        com.elneren.xiaoheihe.bean.account.User user = new com.elneren.xiaoheihe.bean.account.User();
        user.setLoginFlag(true);
        user.setUserid("7");
        com.elneren.xiaoheihe.utils.PrefsUtils.saveUser(user);
        GameCenterActivity center = openGameCenter("{\"menu_v2\":[{\"key\":\"release\",\"desc\":\"待发行\"}]}");
        assertNotNull(await(() -> SplashActivityTest.find(center.getWindow().getDecorView(), "更多好游戏")));
        View menu = SplashActivityTest.find(center.getWindow().getDecorView(), "待发行");
        while (!(menu.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) menu = (View) menu.getParent();
        answer("GET/game/release_games.json", "{\"status\":\"ok\",\"result\":{\"games\":[{\"appid\":\"11\",\"name\":\"即将发售的游戏\"}]}}");
        menu.performClick();
        android.content.Intent unreleased = shadowOf(center).getNextStartedActivity();
        assertEquals(GamesOfUnreleasedActivity.class.getName(), unreleased.getComponent().getClassName());
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.contains("/game/all_recommend/more_games/?offset=0&limit=30")));
        GamesOfUnreleasedActivity page = org.robolectric.Robolectric.buildActivity(GamesOfUnreleasedActivity.class, unreleased).setup().get();
        assertNotNull(await(() -> SplashActivityTest.find(page.getWindow().getDecorView(), "即将发售的游戏")));
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /game/release_games/?offset=0&limit=30")));
    }

    @Test
    public void theGameCentersRankingTabListsTheRankedGames() throws Exception {
        answer("GET/game/get_game_list_v3.json", "{\"status\":\"ok\",\"result\":{\"games\":[{\"appid\":\"730\",\"name\":\"反恐精英\"}]}}");
        GameCenterActivity center = openGameCenter("{}");
        ((View) await(() -> SplashActivityTest.find(center.getWindow().getDecorView(), "社区排行")).getParent()).performClick();
        assertNotNull(await(() -> SplashActivityTest.find(center.getWindow().getDecorView(), "反恐精英")));
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /game/get_game_list_v3/")));
    }

    @Test
    public void theGameCentersPreviewMenuOpensThePreviews() throws Exception {
        com.elneren.xiaoheihe.bean.account.User user = new com.elneren.xiaoheihe.bean.account.User();
        user.setLoginFlag(true);
        user.setUserid("7");
        com.elneren.xiaoheihe.utils.PrefsUtils.saveUser(user);
        answer("GET/game/preview.json", "{\"status\":\"ok\",\"result\":{\"games\":[{\"game\":{\"appid\":\"9\",\"name\":\"测试中的游戏\"},\"preview_info\":{\"deadline_date\":\"12-31\"}}]}}");
        GameCenterActivity center = openGameCenter("{\"menu_v2\":[{\"key\":\"preview\",\"desc\":\"新游测试\"}]}");
        View menu = await(() -> SplashActivityTest.find(center.getWindow().getDecorView(), "新游测试"));
        while (!(menu.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) menu = (View) menu.getParent();
        menu.performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        GameCenterActivity previews = Robolectric.buildActivity(GameCenterActivity.class, next).setup().visible().get();
        assertNotNull(await(() -> AppServer.requests().stream().filter(r -> r.startsWith("GET /game/preview/?")).findFirst().orElse(null)));
        assertNotNull(await(() -> SplashActivityTest.find(previews.getWindow().getDecorView(), "测试中的游戏")));
    }
}
