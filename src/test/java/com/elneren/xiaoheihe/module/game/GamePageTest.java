package com.elneren.xiaoheihe.module.game;

import static com.elneren.xiaoheihe.module.game.GameTestKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.account.LoginTestKit;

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

import appserver.AppServer;

/** A game's page, opened from a game row of the games tab. */
@RunWith(RobolectricTestRunner.class)
public class GamePageTest {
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

    private void logIn() throws Exception {
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\",\"username\":\"Ann\"}}");
    }

    /** The program's start, the games tab's PC page, its game row, the game's channel: the game page of details. */
    private GameDetailsActivity openGamePage(String details) throws Exception {
        return openGamePage("pc", "game/get_game_detail", details);
    }

    /** The same for a game of the given type, whose details come from the given address. */
    private GameDetailsActivity openGamePage(String type, String detailsPath, String details) throws Exception {
        answer("GET/game/header.json", "{\"status\":\"ok\",\"result\":[{\"key\":\"pc\",\"desc\":\"单机\",\"url\":\"game/get_game_list_v3/\"}]}");
        answer("GET/game/get_game_list_v3.json", "{\"status\":\"ok\",\"result\":{\"games\":[{\"appid\":\"730\",\"steam_appid\":\"730\",\"name\":\"反恐精英\",\"game_type\":\"" + type + "\"},"
                + "{\"appid\":\"570\",\"steam_appid\":\"570\",\"name\":\"刀塔\",\"game_type\":\"" + type + "\"}]}}");
        answer("GET/" + detailsPath + ".json", "{\"status\":\"ok\",\"result\":" + details + "}");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tap(a.findViewById(R.id.rb_game));
        tap(row(a.getWindow().getDecorView(), "反恐精英"));
        Intent channel = shadowOf(a).getNextStartedActivity();
        return next(Robolectric.buildActivity(com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity.class, channel).setup().get(), GameDetailsActivity.class);
    }

    /** The page's view of that id once it shows and takes clicks (the page binds after its details arrive). */
    private static View shown(GameDetailsActivity page, int id) throws InterruptedException {
        View view = await(() -> {
            View v = page.findViewById(id);
            return v != null && v.isShown() && v.hasOnClickListeners() ? v : null;
        });
        assertNotNull(page.getResources().getResourceEntryName(id), view);
        return view;
    }

    private static GameDetailsFragment details(GameDetailsActivity page) {
        return (GameDetailsFragment) page.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GameDetailsFragment).findFirst().orElse(null);
    }

    /** The shown text of the page's bottom bar (the page's fragment may not have its view yet). */
    private static View inBottomBar(GameDetailsActivity page, String text) throws InterruptedException {
        View view = await(() -> page.findViewById(R.id.ll_bottom_bar) == null ? null : findShown(page.findViewById(R.id.ll_bottom_bar), text));
        assertNotNull("shown in the bottom bar: " + text, view);
        return seen(view);
    }

    /** The page's list, once its fragment is there. */
    private static androidx.recyclerview.widget.RecyclerView list(GameDetailsActivity page) throws InterruptedException {
        return await(() -> details(page)).mRecyclerView;
    }

    /** The shown row text of the page's list. */
    private static View atListEnd(GameDetailsActivity page, String text) throws InterruptedException {
        return inList(list(page), text);
    }

    @Test
    public void aGameOfTheGamesTabOpensItsPage() throws Exception {
        GameDetailsActivity page = openGamePage("{\"appid\":\"730\",\"name\":\"反恐精英\",\"name_en\":\"Counter-Strike\",\"about_the_game\":\"团队射击\","
                + "\"screenshots\":[{\"type\":\"image\",\"thumbnail\":\"s1.jpg\"},{\"type\":\"movie\",\"thumbnail\":\"s2.jpg\",\"url\":\"m.mp4\"}],"
                + "\"dlcs\":[{\"name\":\"武器箱\",\"bundle_id\":\"d1\"},{\"name\":\"地图包\",\"bundle_id\":\"d2\"}],\"user_num\":{\"game_data\":[{\"desc\":\"在线\",\"value\":\"1000\"},{\"desc\":\"评分\",\"value\":\"9.0\"}]},"
                + "\"preview_info\":{\"agreement\":{\"title\":\"须知\"},\"requirements\":[{\"type\":\"bind\",\"state\":\"1\",\"desc\":\"绑定Steam\"},{\"type\":\"level\",\"state\":\"0\",\"desc\":\"等级3级\"}]}}");
        seen(page.getWindow().getDecorView(), "Counter-Strike");
        seen(page.getWindow().getDecorView(), "团队射击");
        seen(page.findViewById(R.id.rv_dlc), "地图包");
        seen(page.findViewById(R.id.ll_user_num_preview), "9.0");
        seen(page.findViewById(R.id.cv_game_preview), "申请须知");
        seen(page.findViewById(R.id.ll_requirements), "等级3级");
        androidx.recyclerview.widget.RecyclerView shots = page.findViewById(R.id.rv_screenshots);
        seen(await(() -> shots.getChildCount() >= 2 ? shots.getChildAt(1) : null));
    }

    @Test
    public void followingAGameFromItsPage() throws Exception {
        answer("POST/account/follow_game.json", "{\"status\":\"ok\"}");
        logIn();
        GameDetailsActivity page = openGamePage("{\"appid\":\"730\",\"name\":\"反恐精英\",\"follow_state\":\"unfollowing\"}");
        tap((View) inBottomBar(page, "关注").getParent());
        await(() -> AppServer.requests().contains("POST /account/follow_game/ steam_appid=730") ? page : null);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("POST /account/follow_game/ steam_appid=730"));
        inBottomBar(page, "已关注");
    }

    @Test
    public void subscribingToAGameFromItsPage() throws Exception {
        answer("GET/game/subscribe_game.json", "{\"status\":\"ok\"}");
        logIn();
        GameDetailsActivity page = openGamePage("{\"appid\":\"730\",\"name\":\"反恐精英\",\"follow_state\":\"unfollowing\",\"subscribe_state\":\"unsubscribing\"}");
        inBottomBar(page, "关注");
        tap((View) inBottomBar(page, "预约").getParent());
        await(() -> AppServer.requests().contains("GET /game/subscribe_game/?appid=730") ? page : null);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /game/subscribe_game/?appid=730"));
        inBottomBar(page, "已预约");
    }

    @Test
    public void editingAGamesTagsFromItsPage() throws Exception {
        answer("GET/game/get_hot_game_tag.json", "{\"status\":\"ok\",\"result\":{\"limit\":\"5\",\"my_tags\":[{\"desc\":\"射击\"},{\"desc\":\"竞技\"}],\"recommend_tags\":[{\"desc\":\"多人\"},{\"desc\":\"策略\"}]}}");
        answer("GET/game/edit_game_tag.json", "{\"status\":\"ok\"}");
        logIn();
        GameDetailsActivity page = openGamePage("{\"appid\":\"730\",\"name\":\"反恐精英\"}");
        tap((View) atListEnd(page, "添加标签").getParent());
        GameAddTagsActivity tags = next(page, GameAddTagsActivity.class);
        tap(GameTestKit.shown(tags.findViewById(R.id.ll_recommend_tags), "多人"));
        seen(tags.findViewById(R.id.ll_my_tags), "多人");
        tap(tags.findViewById(R.id.tv_commit));
        await(() -> tags.isFinishing() ? tags : null);
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream()
                .anyMatch(r -> java.net.URLDecoder.decode(r, java.nio.charset.StandardCharsets.UTF_8).equals("GET /game/edit_game_tag/?appid=730&tags=射击,竞技,多人")));
    }

    @Test
    public void theGamesPriceOpensItsPricesAcrossRegions() throws Exception {
        answer("GET/game/get_game_global_prices/v2.json", "{\"status\":\"ok\",\"result\":{\"prices\":[{\"cc_value\":\"ARS$ 1200\",\"current\":\"35.5\",\"discount\":\"0\"},"
                + "{\"cc_value\":\"TL 300\",\"current\":\"40\",\"discount\":\"0\"}]}}");
        GameDetailsActivity page = openGamePage("{\"appid\":\"730\",\"name\":\"反恐精英\",\"price\":{\"current\":\"68\",\"initial\":\"68\"}}");
        tap(shown(page, R.id.tv_minimum_price));
        androidx.fragment.app.Fragment prices = await(() -> details(page).getParentFragmentManager().findFragmentByTag("game_global_prices"));
        assertNotNull(prices);
        row(prices.getView(), "ARS$ 1200");
        seen(prices.getView(), "¥36");
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /game/get_game_global_prices/v2?appid=730"));

        // A console game's page: its table of prices by region and platform opens the same prices; its language cell, the languages of its editions.
        answer("GET/game/console/get_game_lang.json", "{\"status\":\"ok\",\"result\":{\"list\":[{\"desc\":\"亚洲版\",\"chinese\":\"1\"},{\"desc\":\"日版\",\"japanese\":\"1\"}]}}");
        GameDetailsActivity console = openGamePage("console", "game/console/get_game_detail", "{\"appid\":\"730\",\"name\":\"反恐精英\",\"platform_price\":{\"platforms\":[{\"value\":\"PS5\"},{\"value\":\"Switch\"}],"
                + "\"list\":[{\"name\":\"日服\",\"data\":[{\"current\":\"300\",\"cc_value\":\"JP¥ 6000\"},{\"current\":\"280\",\"cc_value\":\"JP¥ 5600\"}]},"
                + "{\"name\":\"港服\",\"data\":[{\"current\":\"310\",\"cc_value\":\"HK$ 340\"},{\"current\":\"290\",\"cc_value\":\"HK$ 320\"}]}]},"
                + "\"platform_tags\":[{\"key\":\"ps\",\"desc\":\"PS5\",\"list\":[{\"key\":\"lang\",\"desc\":\"语言\",\"value\":\"中文\",\"more\":\"1\"},{\"key\":\"size\",\"desc\":\"容量\",\"value\":\"40GB\"}]}]}");
        View table = shown(console, R.id.cv_platform_price);
        seen(table, "日服");
        seen(table, "HK$ 320");
        tap(table);
        assertNotNull(await(() -> details(console).getParentFragmentManager().findFragmentByTag("game_global_prices")));
        tap((View) seen(console.findViewById(R.id.ll_user_num_preview), "语言").getParent());
        androidx.fragment.app.Fragment langs = await(() -> details(console).getChildFragmentManager().findFragmentByTag("game_lang"));
        seen(row(await(langs::getView), "亚洲版").findViewById(R.id.cell2));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /game/console/get_game_lang/?appid=730&platform=ps"));
        // A tap beside the list closes the languages with their dialog.
        tap(langs.getChildFragmentManager().findFragmentById(R.id.fragment_container).getView());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(details(console).getChildFragmentManager().findFragmentByTag("game_lang"));
    }

    @Test
    public void aScriptKillGamesPageOpensItsRoles() throws Exception {
        GameDetailsActivity page = openGamePage("script", "game/script_kill/get_game_detail",
                "{\"appid\":\"730\",\"name\":\"雾都谜案\",\"roles\":[{\"name\":\"侦探\"},{\"name\":\"管家\"}]}");
        tap(shown(page, R.id.cv_roles));
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /game/script_kill/get_game_detail/") && r.contains("appid=730")));
        GameScriptKillRolesActivity list = next(page, GameScriptKillRolesActivity.class);
        row(list.getWindow().getDecorView(), "管家");
    }

    @Test
    public void aGamesPageWithItsTopicShowsItsReviews() throws Exception {
        answer("GET/bbs/app/link/game/comments.json", "{\"status\":\"ok\",\"result\":{\"links\":[{\"linkid\":\"31\",\"description\":\"枪法手感一流\",\"user\":{\"username\":\"玩家乙\"}},"
                + "{\"linkid\":\"32\",\"description\":\"地图设计出色\",\"user\":{\"username\":\"玩家丙\"}}]}}");
        GameDetailsActivity page = openGamePage("{\"appid\":\"730\",\"name\":\"反恐精英\",\"topic_detail\":{\"topic_id\":\"9\",\"name\":\"反恐精英\"}}");
        atListEnd(page, "地图设计出色");
        atListEnd(page, "枪法手感一流");
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /bbs/app/link/game/comments?appid=730") && r.contains("offset=0")));
    }

    @Test
    public void aTagOfAGamesPageListsTheGamesWithIt() throws Exception {
        answer("GET/game/get_hot_game_tag.json", "{\"status\":\"ok\",\"result\":{\"my_tags\":[{\"desc\":\"射击\"},{\"desc\":\"竞技\"}],\"hot_tags\":[{\"key\":\"mp\",\"desc\":\"多人\"},{\"key\":\"st\",\"desc\":\"策略\"}]}}");
        GameDetailsActivity page = openGamePage("{\"appid\":\"730\",\"name\":\"反恐精英\",\"hot_tags\":[{\"key\":\"fps\",\"desc\":\"第一人称射击\"},{\"key\":\"pvp\",\"desc\":\"对战\"}]}");
        seen(list(page), "对战");
        tap((View) atListEnd(page, "第一人称射击").getParent());
        GameParticularTagListActivity tag = next(page, GameParticularTagListActivity.class);
        row(tag.getWindow().getDecorView(), "刀塔");
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /game/get_game_list_v3/") && r.contains("tag=fps")));
        tap(page.findViewById(R.id.ll_tags_container));
        GameTrendingTagsActivity trending = next(page, GameTrendingTagsActivity.class);
        seen(trending.findViewById(R.id.ll_my_tags), "竞技");
        tap((View) seen(trending.findViewById(R.id.ll_trending_tags), "策略").getParent());
        next(trending, GameParticularTagListActivity.class);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /game/get_hot_game_tag/?appid=730"));
    }

    @Test
    public void aMobileGamesPageShowsItsNameAndDescriptionAndItsDownloadIconOpensTheDownloads() throws Exception {
        GameDetailsActivity page = openGamePage("mobile", "game/mobile/get_game_detail",
                "{\"appid\":\"730\",\"name\":\"掌上精英\",\"about_the_game\":\"五对五\",\"bundle_size\":\"120\",\"version_num\":\"1.2\"}");
        seen(list(page), "掌上精英");
        assertEquals("大小 120MB    版本 1.2\n五对五", seen(list(page), "大小").getText().toString());
        tap(shown(page, R.id.iv_appbar_action_button_x));
        AppMgrActivity downloads = next(page, AppMgrActivity.class);
        seen(downloads.findViewById(R.id.vp));
        seen(downloads.getWindow().getDecorView(), "下载列表");
        seen(downloads.getWindow().getDecorView(), "已安装");
    }

    @Test
    public void aStarOfAGamesRatingOpensTheReviewEditorWithItsScore() throws Exception {
        logIn();
        GameDetailsActivity page = openGamePage("{\"appid\":\"730\",\"name\":\"反恐精英\"}");
        androidx.recyclerview.widget.RecyclerView list = list(page);
        View star = await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            View v = list.findViewById(R.id.iv_rating_3);
            return v != null && v.isShown() ? v : null;
        });
        tap(star);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(com.elneren.xiaoheihe.module.bbs.WritePostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("score"));
        assertEquals("730", next.getStringExtra("appid"));
    }

    /** A game's monthly players page (the 查看全部 row of its data page's monthly card) lists each month: players, change and peak. */
    @Test
    public void theMonthlyPlayersPageListsEachMonth() throws Exception {
        answer("GET/game/get_game_monthly_player.json", "{\"status\":\"ok\",\"result\":{\"monthly_player\":["
                + "{\"month\":\"2024-01\",\"avg_player\":\"1200\",\"peak_value\":\"3000\",\"delta\":\"120\",\"delta_percent\":\"5\",\"type\":\"inc\"},"
                + "{\"month\":\"2024-02\",\"avg_player\":\"1100\",\"peak_value\":\"2800\",\"delta\":\"100\",\"delta_percent\":\"8\",\"type\":\"dec\"}]}}");
        GameMonthlyPlayerActivty page = Robolectric.buildActivity(GameMonthlyPlayerActivty.class,
                GameMonthlyPlayerActivty.createIntent(RuntimeEnvironment.getApplication(), "730")).setup().get();
        View row = row(page.getWindow().getDecorView(), "2024-02");
        seen(row, "1100");
        seen(row, "-100");
        seen(row, "-8%");
        seen(row, "2800");
    }
}
