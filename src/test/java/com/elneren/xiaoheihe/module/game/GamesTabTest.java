package com.elneren.xiaoheihe.module.game;

import static com.elneren.xiaoheihe.module.game.GameTestKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.account.LoginTestKit;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.utils.PrefsUtils;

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

/** The games tab and the game center, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GamesTabTest {
    private static final String TWO_GAMES = "[{\"appid\":\"730\",\"steam_appid\":\"730\",\"name\":\"反恐精英\"},{\"appid\":\"570\",\"steam_appid\":\"570\",\"name\":\"刀塔\"}]";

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

    /** The program's start and its games tab, whose pages the game header names. */
    private MainActivity openGamesTab(String header) throws Exception {
        answer("GET/game/header.json", "{\"status\":\"ok\",\"result\":" + header + "}");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tap(a.findViewById(R.id.rb_game));
        return a;
    }

    @Test
    public void theGamesTabShowsItsPagesItsSearchIconAndThePcPagesGames() throws Exception {
        answer("GET/store/daily_sales.json", "{\"status\":\"ok\",\"result\":{\"activity_dtl\":{\"title\":\"每日特惠\",\"desc\":\"十点开抢\"},"
                + "\"games\":[{\"game_name\":\"今日特惠游戏\",\"state\":\"1\"},{\"game_name\":\"明日特惠游戏\",\"state\":\"2\"}]}}");
        answer("GET/game/get_game_list_v3.json", "{\"status\":\"ok\",\"result\":{\"games\":" + TWO_GAMES + "}}");
        MainActivity a = openGamesTab("[{\"key\":\"pc\",\"desc\":\"单机\",\"url\":\"game/get_game_list_v3/\"},{\"key\":\"roll\",\"desc\":\"Roll房\"}]");
        View tab = a.getFragment(3).getView();
        seen(tab, "单机");
        seen(tab, "Roll房");
        seen(tab.findViewById(R.id.iv_appbar_action_button));
        row(tab, "刀塔");
        seen(a.findViewById(R.id.cv_daily_sales), "今日特惠游戏");
        seen(a.findViewById(R.id.cv_daily_sales), "每日特惠 - 十点开抢");
    }

    @Test
    public void theCollectionsCardOfAGamesPageOpensACollectionsGames() throws Exception {
        answer("GET/game/get_game_list_v3.json", "{\"status\":\"ok\",\"result\":{\"header\":[{\"type\":\"native\",\"key\":\"compilation\",\"title\":\"游戏合集\"},{\"type\":\"native\",\"key\":\"store\",\"title\":\"商城\",\"desc\":\"特惠\"}],\"games\":" + TWO_GAMES + "}}");
        answer("GET/game/game_compilation.json", "{\"status\":\"ok\",\"result\":[{\"compilation_id\":\"5\",\"title\":\"独立佳作\"},{\"compilation_id\":\"6\",\"title\":\"经典老游\"}]}");
        answer("GET/game/game_compilation_detail.json", "{\"status\":\"ok\",\"result\":{\"games\":[{\"appid\":\"1\",\"name\":\"甲\"},{\"appid\":\"2\",\"name\":\"乙\"}]}}");
        MainActivity a = openGamesTab("[{\"key\":\"pc\",\"desc\":\"单机\",\"url\":\"game/get_game_list_v3/\"}]");
        tap(row(a.getWindow().getDecorView(), "游戏合集"));
        GameCompilationActivity list = next(a, GameCompilationActivity.class);
        tap(row(list.getWindow().getDecorView(), "独立佳作"));
        GameCompilationDetailActivity detail = next(list, GameCompilationDetailActivity.class);
        row(detail.getWindow().getDecorView(), "乙");
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.contains("/game/game_compilation_detail/?id=5&")));
    }

    @Test
    public void aDeveloperRowOfAGamesPageOpensTheDevelopersPageToFollow() throws Exception {
        answer("POST/account/follow_developer.json", "{\"status\":\"ok\"}");
        answer("GET/game/get_game_list_v3.json", "{\"status\":\"ok\",\"result\":{\"key_point\":\"developer\",\"developers\":[{\"dvpid\":\"55\",\"name\":\"维尔福\"},{\"dvpid\":\"56\",\"name\":\"暴雪\"}]}}");
        answer("GET/game/game_developer_info.json", "{\"status\":\"ok\",\"result\":{\"name\":\"维尔福\",\"desc\":\"西雅图的开发商\",\"games\":" + TWO_GAMES + "}}");
        MainActivity a = openGamesTab("[{\"key\":\"dev\",\"desc\":\"开发商\",\"url\":\"game/get_game_list_v3/\"}]");
        tap(row(a.getWindow().getDecorView(), "维尔福"));
        GameDeveloperDetailActivity page = next(a, GameDeveloperDetailActivity.class);
        row(page.getWindow().getDecorView(), "刀塔");
        seen(page.getWindow().getDecorView(), "西雅图的开发商");
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /game/game_developer_info/?dvpid=55")));
        TextView follow = page.findViewById(R.id.tv_follow);
        assertEquals("关注", follow.getText().toString());
        tap(follow);
        assertNotNull(await(() -> "已关注".contentEquals(follow.getText()) ? follow : null));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("POST /account/follow_developer/ dvpid=55"));
    }

    @Test
    public void joiningARoomOfTheRollPage() throws Exception {
        answer("POST/store/join_roll_room.json", "{\"status\":\"ok\"}");
        answer("GET/store/get_roll_room_detail.json", "{\"status\":\"ok\",\"result\":{\"room_id\":\"r9\",\"room_desc\":\"周末送游戏\",\"game_count\":\"3\",\"total_price\":\"120\",\"roll_time_desc\":\"周日 20:00\",\"host_user_info\":{\"username\":\"房主甲\"},"
                + "\"roll_items\":[{\"appid\":\"1\",\"name\":\"甲游戏\"},{\"appid\":\"2\",\"name\":\"乙游戏\"}],\"join_users\":[{\"username\":\"甲\"},{\"username\":\"乙\"}],\"join_user_count\":\"8\"}}");
        answer("GET/store/get_roll_room_joined_users.json", "{\"status\":\"ok\",\"result\":{\"list\":[{\"userid\":\"3\",\"username\":\"甲\"},{\"userid\":\"4\",\"username\":\"乙\"}]}}");
        GameRollRoomDetailActivity room = openRollRoom();
        seen(room.getWindow().getDecorView(), "房主甲");
        seen(room.getWindow().getDecorView(), "乙游戏");
        seen(room.getWindow().getDecorView(), "共3件，总价值¥120");
        seen(room.getWindow().getDecorView(), "8+人已参与");
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /store/get_roll_room_detail/?room_id=r9"));
        tap(room.findViewById(R.id.vg_joined_user_desc));
        row(next(room, GameRollJoinedUsersActivity.class).getWindow().getDecorView(), "乙");
        TextView state = room.findViewById(R.id.tv_roll_state);
        assertEquals("立即加入", state.getText().toString());
        tap(state);
        assertNotNull(await(() -> "已加入".contentEquals(state.getText()) ? state : null));
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("POST /store/join_roll_room/") && r.contains("sid=")));
    }

    @Test
    public void aDrawnRoomShowsItsWinnersAndMyPrize() throws Exception {
        String won = "{\"user_info\":{\"username\":\"%s\"},\"game_count\":\"1\",\"total_price\":\"60\",\"win_items\":[{\"appid\":\"%s\",\"name\":\"%s\"}]}";
        answer("GET/store/get_roll_room_detail.json", "{\"status\":\"ok\",\"result\":{\"room_id\":\"r9\",\"room_desc\":\"周末送游戏\",\"game_count\":\"2\",\"total_price\":\"120\",\"over\":\"1\",\"get_prize_user_num\":\"2\",\"host_user_info\":{\"username\":\"房主甲\"},"
                + "\"earn_info\":[" + String.format(won, "赢家甲", "1", "甲游戏") + "," + String.format(won, "赢家乙", "2", "乙游戏") + "],\"my_prize\":" + String.format(won, "赢家甲", "1", "甲游戏") + "}}");
        GameRollRoomDetailActivity room = openRollRoom();
        seen(room.getWindow().getDecorView(), "赢家乙");
        seen(room.getWindow().getDecorView(), "中奖名单");
        seen(room.getWindow().getDecorView(), "我获得的游戏");
    }

    /** The program's start, the games tab's roll page, its first room. */
    private GameRollRoomDetailActivity openRollRoom() throws Exception {
        answer("GET/store/get_roll_room_list.json", "{\"status\":\"ok\",\"result\":{\"list\":[{\"room_id\":\"r9\",\"room_desc\":\"周末送游戏\",\"game_count\":\"3\",\"total_price\":\"120\",\"join_user_count\":\"8\",\"host_user_info\":{\"username\":\"房主\"}},"
                + "{\"room_id\":\"r8\",\"room_desc\":\"新年送游戏\",\"game_count\":\"2\",\"total_price\":\"60\",\"join_user_count\":\"5\",\"host_user_info\":{\"username\":\"房主乙\"}}]}}");
        MainActivity a = openGamesTab("[{\"key\":\"roll\",\"desc\":\"Roll房\",\"url\":\"store/get_roll_room_list/\"}]");
        tap(row(a.getWindow().getDecorView(), "周末送游戏"));
        return next(a, GameRollRoomDetailActivity.class);
    }

    @Test
    public void aGameFoundFromTheTabsSearchIconOpensItsPage() throws Exception {
        answer("GET/game/search.json", "{\"status\":\"ok\",\"result\":{\"games\":[{\"appid\":\"730\",\"name\":\"反恐精英\"},{\"appid\":\"570\",\"name\":\"刀塔\"}]}}");
        MainActivity a = openGamesTab("[{\"key\":\"pc\",\"desc\":\"单机\"}]");
        seen(a.getFragment(3).getView(), "单机");
        tap(a.getFragment(3).getView().findViewById(R.id.iv_appbar_action_button));
        SearchActivity search = next(a, SearchActivity.class);
        seen(search.findViewById(R.id.et_appbar_search)); // No hot words (refused), so no banner above the pages
        assertEquals(0, search.findViewById(R.id.banner).getHeight());
        seen(search.findViewById(R.id.tl));
        ((androidx.viewpager.widget.ViewPager) search.findViewById(R.id.vp)).setCurrentItem(1);
        EditText box = search.findViewById(R.id.et_appbar_search);
        box.setText("反恐");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tap(row(search.getWindow().getDecorView(), "刀塔"));
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /game/search/?q=反恐&")));
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(ChannelsDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("570", page.getStringExtra("appid"));
        assertEquals(GameDetailsActivity.class.getName(), shadowOf(Robolectric.buildActivity(ChannelsDetailActivity.class, page).setup().get())
                .getNextStartedActivity().getComponent().getClassName());
    }

    /** The program's start, the home tab's game center icon: the game center's recommend page. */
    private GameCenterActivity openGameCenter(String recommend) throws Exception {
        answer("GET/game/all_recommend.json", "{\"status\":\"ok\",\"result\":" + recommend + "}");
        answer("GET/game/all_recommend/more_games.json", "{\"status\":\"ok\",\"result\":{\"title\":\"更多好游戏\",\"list\":["
                + "{\"appid\":\"21\",\"game_name\":\"推荐的游戏甲\"},{\"appid\":\"22\",\"game_name\":\"推荐的游戏乙\"}]}}");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tap(a.findViewById(R.id.iv_home_mobile));
        return next(a, GameCenterActivity.class);
    }

    /** The game's channel that a tap on from started, for the game of that app id. */
    private static void opensGame(android.app.Activity from, String appId) {
        Intent channel = shadowOf(from).getNextStartedActivity();
        assertEquals(ChannelsDetailActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals(appId, channel.getStringExtra("appid"));
    }

    /** A recommended game of each kind (3x1 category, recommended row, a category's more list) opens its game; the menu's developers. */
    @Test
    public void theGameCentersRecommendedGamesOpenTheirPagesAndItsMenuTheDevelopers() throws Exception {
        logIn();
        answer("GET/game/developers.json", "{\"status\":\"ok\",\"result\":{\"key_point\":\"developer\",\"developers\":[{\"dvpid\":\"55\",\"name\":\"维尔福\"},{\"dvpid\":\"56\",\"name\":\"暴雪\"}]}}");
        answer("GET/game/all_recommend/games.json", "{\"status\":\"ok\",\"result\":{\"list\":[{\"appid\":\"31\",\"game_name\":\"新品丁\"},{\"appid\":\"32\",\"game_name\":\"新品戊\"}]}}");
        GameCenterActivity center = openGameCenter("{\"menu_v2\":[{\"key\":\"developer\",\"desc\":\"开发商\"},{\"key\":\"release\",\"desc\":\"待发行\"}],"
                + "\"all_list\":[{\"style\":\"游戏\",\"layout\":\"matrix_3x1\",\"title\":\"热门新品\",\"show_type\":\"new\",\"list\":[{\"appid\":\"11\",\"game_name\":\"新品甲\"},"
                + "{\"appid\":\"12\",\"game_name\":\"新品乙\"},{\"appid\":\"13\",\"game_name\":\"新品丙\"}]}]}");
        View page = center.getWindow().getDecorView();
        tap((View) seen(page, "新品丙").getParent().getParent());
        opensGame(center, "13");
        tap(row(page, "推荐的游戏乙"));
        opensGame(center, "22");
        seen(page, "更多好游戏");
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.contains("/game/all_recommend/more_games/?offset=0&limit=30")));
        tap(seen(page, "更多"));
        GameRecommendedListActivity more = next(center, GameRecommendedListActivity.class);
        tap(row(more.getWindow().getDecorView(), "新品戊"));
        opensGame(more, "32");
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /game/all_recommend/games/?show_type=new&offset=0&limit=30"));
        tap(row(page, "开发商"));
        GameDeveloperListActivity developers = next(center, GameDeveloperListActivity.class);
        row(developers.getWindow().getDecorView(), "暴雪");
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /game/developers/")));
    }

    private static String category(String style, String layout, String title, String items) {
        return "{\"style\":\"" + style + "\",\"layout\":\"" + layout + "\",\"title\":\"" + title + "\",\"list\":[" + items + "]}";
    }

    private static String review(String text) {
        return "{\"rec_cnt\":\"3\",\"description\":\"" + text + "\",\"score\":\"4\",\"user\":{\"username\":\"玩家\"},\"game\":{\"appid\":\"51\",\"name\":\"评测的游戏\"}}";
    }

    /** The second page of the paged category whose first page shows first. */
    private static void secondPage(View page, String first, String second) throws Exception {
        View item = seen(page, first);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        inList((RecyclerView) item.getParent(), second);
    }

    /** A category of each layout shows its items; the 协议 ones show under the stored switch that nothing writes. */
    @Test
    public void theRecommendPagesCategoriesOfEachLayoutShowTheirItems() throws Exception {
        logIn();
        PrefsUtils.putString("show_mobile_game_center_icon", "1");
        GameCenterActivity center = openGameCenter("{\"all_list\":["
                + category("游戏", "matrix_2x2", "方阵", "{\"appid\":\"31\",\"game_name\":\"方阵甲\",\"friends\":[{\"userid\":\"1\"}]},{\"appid\":\"32\",\"game_name\":\"方阵乙\"}") + ","
                + category("游戏", "matrix_1x1", "大图", "{\"appid\":\"41\",\"game_name\":\"大图甲\"},{\"appid\":\"42\",\"game_name\":\"大图乙\"}") + ","
                + category("安利墙-游戏评价", "matrix_1x1", "安利墙", review("评测甲") + "," + review("评测乙")) + ","
                + category("游戏专辑", "matrix_1x2", "专辑", "{\"compilation_id\":\"5\",\"title\":\"独立佳作\",\"count\":\"8\"},{\"compilation_id\":\"6\",\"title\":\"经典老游\",\"count\":\"9\"}") + ","
                + category("协议", "matrix_1x2", "小程序", "{\"title\":\"小程序甲\",\"desc\":\"说明甲\"},{\"title\":\"小程序乙\",\"desc\":\"说明乙\"}") + ","
                + category("协议", "matrix_2x2", "工具", "{\"title\":\"工具甲\"},{\"title\":\"工具乙\"}") + "]}");
        View page = center.getWindow().getDecorView();
        for (String text : new String[]{"安利墙", "方阵甲", "方阵乙", "经典老游", "9款游戏", "小程序乙", "说明乙", "工具乙"}) {
            seen(page, text);
        }
        secondPage(page, "大图甲", "大图乙");
        secondPage(page, "评测甲", "评测乙");
    }

    private static String header(String style, String content) {
        return "{\"header_style\":\"" + style + "\",\"header_content\":" + content + "}";
    }

    /** The banner shows a header of each style with its items; its pages turn by themselves, so they are checked in order. */
    @Test
    public void theRecommendPagesBannerShowsTheItemsOfEachHeaderStyle() throws Exception {
        String sku = "{\"name\":\"%s\",\"price\":{\"final_price\":\"30\",\"initial_price\":\"60\",\"discount\":\"0.5\"},\"sale\":{\"state\":\"1\",\"left_percent\":\"0.35\"}}";
        String bundle = "{\"name\":\"%s\",\"sku_count\":\"3\",\"price\":{\"final_price\":\"30\",\"initial_price\":\"60000\",\"discount\":\"0.8\"},\"sale\":{\"left_percent\":\"0.5\"}}";
        GameCenterActivity center = openGameCenter("{\"header\":["
                + header("新闻", "{\"title\":\"新闻甲\",\"description\":\"新闻说明\"}") + "," + header("新闻", "{\"title\":\"新闻乙\"}") + ","
                + header("游戏专辑", "{\"title\":\"专辑甲\",\"desc\":\"专辑说明\"}") + "," + header("游戏专辑", "{\"title\":\"专辑乙\"}") + ","
                + header("协议", "{\"title\":\"协议甲\",\"label\":\"advertise\"}") + "," + header("协议", "{\"title\":\"协议乙\",\"desc\":\"协议说明\"}") + ","
                + header("限时特惠", "{\"skus\":[" + String.format(sku, "特惠甲") + "," + String.format(sku, "特惠乙") + "]}") + ","
                + header("推荐礼包", "{\"bundles\":[" + String.format(bundle, "礼包甲") + "," + String.format(bundle, "礼包乙") + "]}") + ","
                + header("特惠模块", "{\"platforms\":[{\"key\":\"pc\",\"name\":\"Steam\",\"delta\":\"5\",\"count\":\"120\"}],\"games\":[{\"ixrilin_price\":{\"discount\":\"50\"}},"
                        + "{\"ixrilin_price\":{\"is_lowest\":\"1\"}}],\"entry\":[{\"title\":\"Epic限免\"},{\"title\":\"独家折扣\"}]}") + "]}");
        View page = center.getWindow().getDecorView();
        for (String text : new String[]{"新闻甲", "新闻说明", "新闻乙", "专辑甲", "专辑说明", "专辑乙", "协议甲", "广告", "协议乙", "协议说明", "每日特惠", "特惠甲",
                "特惠乙", "剩余35%", "进行中", "推荐礼包", "礼包甲", "礼包乙", "共3个礼包", "-20%", "Steam", "全部120", "-50%", "史低", "Epic限免", "独家折扣"}) {
            seen(page, text);
        }
    }

    @Test
    public void theGameCentersRecommendPageOpensTheUnreleasedGamesFromItsMenu() throws Exception {
        logIn();
        answer("GET/game/release_games.json", "{\"status\":\"ok\",\"result\":{\"games\":[{\"appid\":\"11\",\"name\":\"即将发售的游戏\"},{\"appid\":\"12\",\"name\":\"下月发售的游戏\"}]}}");
        GameCenterActivity center = openGameCenter("{\"menu_v2\":[{\"key\":\"release\",\"desc\":\"待发行\"},{\"key\":\"developer\",\"desc\":\"开发商\"}]}");
        tap(row(center.getWindow().getDecorView(), "待发行"));
        GamesOfUnreleasedActivity page = next(center, GamesOfUnreleasedActivity.class);
        row(page.getWindow().getDecorView(), "下月发售的游戏");
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /game/release_games/?offset=0&limit=30")));
    }

    @Test
    public void theGameCentersRankingTabListsTheRankedGames() throws Exception {
        answer("GET/game/get_game_list_v3.json", "{\"status\":\"ok\",\"result\":{\"games\":" + TWO_GAMES + ","
                + "\"filters\":[{\"key\":\"price\",\"desc\":\"价格\",\"filters\":[{\"key\":\"all\",\"desc\":\"全部\"},{\"key\":\"free\",\"desc\":\"免费\"}]}]}}");
        GameCenterActivity center = openGameCenter("{}");
        tap((View) shown(center.getWindow().getDecorView(), "社区排行").getParent());
        row(center.getWindow().getDecorView(), "刀塔");
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /game/get_game_list_v3/")));
        tap(center.findViewById(R.id.iv_filter));
        View filters = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(seen(filters, "免费"));
        tap(seen(filters, "完成"));
        await(() -> AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /game/get_game_list_v3/") && r.contains("price=free")) ? center : null);
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /game/get_game_list_v3/") && r.contains("price=free")));
    }

    @Test
    public void theRankingTabsFilterStillFiltersWhenAGroupHasNoOptions() throws Exception {
        answer("GET/game/get_game_list_v3.json", "{\"status\":\"ok\",\"result\":{\"games\":" + TWO_GAMES + ","
                + "\"filters\":[{\"key\":\"price\",\"desc\":\"价格\",\"filters\":[{\"key\":\"all\",\"desc\":\"全部\"},{\"key\":\"free\",\"desc\":\"免费\"}]},"
                + "{\"key\":\"tag\",\"desc\":\"标签\"}]}}");
        GameCenterActivity center = openGameCenter("{}");
        tap((View) shown(center.getWindow().getDecorView(), "社区排行").getParent());
        row(center.getWindow().getDecorView(), "刀塔");
        tap(center.findViewById(R.id.iv_filter));
        View filters = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(seen(filters, "免费"));
        tap(seen(filters, "完成"));
        await(() -> AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /game/get_game_list_v3/") && r.contains("price=free")) ? center : null);
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /game/get_game_list_v3/") && r.contains("price=free")));
    }

    @Test
    public void theGameCentersPreviewMenuOpensThePreviews() throws Exception {
        logIn();
        answer("GET/game/preview.json", "{\"status\":\"ok\",\"result\":{\"games\":[{\"game\":{\"appid\":\"9\",\"name\":\"测试中的游戏\"},\"preview_info\":{\"deadline_date\":\"12-31\"}},"
                + "{\"game\":{\"appid\":\"8\",\"name\":\"招募中的游戏\"},\"preview_info\":{\"deadline_date\":\"11-30\"}}]}}");
        GameCenterActivity center = openGameCenter("{\"menu_v2\":[{\"key\":\"preview\",\"desc\":\"新游测试\"},{\"key\":\"release\",\"desc\":\"待发行\"}]}");
        tap(row(center.getWindow().getDecorView(), "新游测试"));
        GameCenterActivity previews = next(center, GameCenterActivity.class);
        row(previews.getWindow().getDecorView(), "招募中的游戏");
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /game/preview/?")));
        answer("GET/game/preview/user.json", "{\"status\":\"ok\",\"result\":{\"games\":[{\"game\":{\"appid\":\"9\",\"name\":\"我测的游戏\"},\"preview_info\":{\"state\":\"1\"}},"
                + "{\"game\":{\"appid\":\"8\",\"name\":\"我申请的游戏\"},\"preview_info\":{\"state\":\"2\"}}]}}");
        tap(seen(previews.getWindow().getDecorView(), "我的"));
        GamePreviewUserActivity mine = next(previews, GamePreviewUserActivity.class);
        row(mine.getWindow().getDecorView(), "我申请的游戏");
        seen(mine.getWindow().getDecorView(), "已申请");
    }
}
