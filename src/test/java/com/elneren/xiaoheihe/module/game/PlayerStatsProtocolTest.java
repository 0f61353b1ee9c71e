package com.elneren.xiaoheihe.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.module.account.SteamDetailActivity;
import com.elneren.xiaoheihe.module.game.ac.DACPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.aco.ACOPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.apex.ApexPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.blstar.BLStarPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.codwz.CODWZPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.csgo.CSGOPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.csgo5e.CSGO5EPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.csgob5.CSGOB5PlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.destiny2.Destiny2PlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.eclipse.EclipsePlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.epic.EpicDetailActivity;
import com.elneren.xiaoheihe.module.game.fn.FnPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity;
import com.elneren.xiaoheihe.module.game.ow.OWPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.pubg.PUBGPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.r6.R6PlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.xbox.XboxDetailActivity;
import com.elneren.xiaoheihe.module.mall.StoreTestKit;
import com.elneren.xiaoheihe.module.search.SearchNewActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.module.account.LoginTestKit;
import com.elneren.xiaoheihe.module.game.csgo.CSGOMatchesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import appserver.AppServer;

/** A link's protocol opens a player's stats page of one game, which shows the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class PlayerStatsProtocolTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        StoreTestKit.serve(dir);
    }

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    /** Answers {@code answerPath} with {@code answer}, follows the protocol from the main screen and opens the page it starts. */
    private <T extends Activity> T open(String answerPath, String answer, String protocol, Class<T> page) throws Exception {
        StoreTestKit.answer(dir, answerPath, answer);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens the main screen opened at start
        }
        assertTrue(LinkRouter.openProtocol(main, "ixrilin://" + Uri.encode(protocol)));
        Intent opened = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(page, opened).setup().visible().get();
    }

    /** The text the view of that id shows, once it shows one, seen on the phone's screen. */
    private static String textOf(Activity page, int id) throws InterruptedException {
        String text = GameTestKit.textOf(page, id);
        PhoneScreen.assertSeen(page.findViewById(id));
        return text;
    }

    /** The shown text under root that starts with text, seen on the phone's screen. */
    private static TextView seen(View root, String text) throws InterruptedException {
        TextView view = GameTestKit.shown(root, text);
        PhoneScreen.assertSeen(view);
        return view;
    }

    /** Taps a control the user sees. */
    private static void tap(View control) throws InterruptedException {
        PhoneScreen.assertSeen(control);
        GameTestKit.tap(control);
    }

    /** The rows of a list that show first and second, each seen; the second. */
    private static View rows(View root, String first, String second) throws InterruptedException {
        PhoneScreen.assertSeen(GameTestKit.row(root, first));
        View row = GameTestKit.row(root, second);
        PhoneScreen.assertSeen(row);
        return row;
    }

    /** The card of a page's content list that shows the text. */
    private static View card(View list, String text) throws InterruptedException {
        View view = seen(list, text);
        while (view.getParent() != list) view = (View) view.getParent();
        return view;
    }

    /** A data page's stats details, which it unfolds under 查看更多数据, with the header cells. */
    private static final String DETAILS = "\"details\":[{\"k\":\"场均击杀\",\"v\":\"3.2\"},{\"k\":\"爆头率\",\"v\":\"41%\"}],\"headers\":[{\"k\":\"场次\",\"v\":\"120\"}]";

    /** Taps the page's 查看更多数据 and sees the details it unfolds, a cell each. */
    private static void unfoldsTheDetails(Activity page) throws InterruptedException {
        tap(page.findViewById(R.id.tv_data_expand));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rows(page.findViewById(R.id.ll_expanded_data), "场均击杀", "爆头率");
    }

    /** Logs the user 5 in through the login screen. */
    private void logIn() throws Exception {
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"5\",\"account_detail\":{\"userid\":\"5\",\"username\":\"Ann\"}}");
    }

    /** The web pages' protocol that opens a player's page of one game: the user 5's player 76. */
    private static String stat(String gameType) {
        return "{\"protocol_type\":\"openPlayerGameStat\",\"game_type\":\"" + gameType + "\",\"player_id\":\"76\",\"user_id\":\"5\"}";
    }

    private static String player(String field) {
        return "{\"status\":\"ok\",\"result\":{\"" + field + "\":{\"nickname\":\"Player1\"}}}";
    }

    private static boolean asked(String prefix, String param) {
        return AppServer.requests().stream().anyMatch(r -> r.startsWith(prefix) && r.contains(param));
    }

    @Test
    public void pubgProtocolOpensThePlayersData() throws Exception {
        StoreTestKit.answer(dir, "GET/game/pubg/get_player_matches.json", "{\"status\":\"ok\",\"result\":{\"matches\":["
                + "{\"matchId\":\"m1\",\"mode\":\"squad\",\"region\":\"as\",\"record_time\":\"12:00\"},"
                + "{\"matchId\":\"m2\",\"mode\":\"solo\",\"region\":\"as\",\"record_time\":\"13:00\"}]}}");
        StoreTestKit.answer(dir, "GET/game/get_game_player_stats.json", "{\"status\":\"ok\",\"result\":{\"achieved_count\":2,\"achivement_count\":9,\"achieve_list\":[{\"icon\":\"a.png\"},{\"icon\":\"b.png\"}]}}");
        PUBGPlayerOverViewActivity page = open("GET/game/pubg/get_player_overview.json",
                "{\"status\":\"ok\",\"result\":{\"player\":{\"nickname\":\"Player1\",\"rating\":\"2100\"},\"steam_id\":\"765\","
                        + "\"stats\":[{\"desc\":\"四排\",\"score_value\":\"1800\",\"overview\":[{\"value\":\"120\",\"desc\":\"场次\"},{\"value\":\"9\",\"desc\":\"吃鸡\"}]}],"
                        + "\"seasons\":[{\"key\":\"s1\",\"desc\":\"S1\",\"checked\":true},{\"key\":\"s2\",\"desc\":\"S2\"}]}}",
                "{\"protocol_type\":\"openPubgPlayerOverView\",\"nickname\":\"Player1\"}", PUBGPlayerOverViewActivity.class);
        assertEquals("2100", textOf(page, R.id.tv_rating));
        android.view.ViewGroup achievements = page.findViewById(R.id.vg_player_achievements);
        assertNotNull(GameTestKit.await(() -> achievements.getChildAt(1) instanceof androidx.recyclerview.widget.RecyclerView
                && ((android.view.ViewGroup) achievements.getChildAt(1)).getChildCount() >= 2 && ((android.view.ViewGroup) achievements.getChildAt(1)).getChildAt(1).isShown() ? page : null));
        PhoneScreen.assertSeen(((android.view.ViewGroup) achievements.getChildAt(1)).getChildAt(0));
        PhoneScreen.assertSeen(((android.view.ViewGroup) achievements.getChildAt(1)).getChildAt(1));
        assertEquals("Player1", textOf(page, R.id.tv_nickname));
        seen(page.findViewById(R.id.rv_stats), "场次");
        seen(page.findViewById(R.id.rv_stats), "吃鸡");
        assertTrue(asked("GET /game/pubg/get_player_overview/?", "nickname=Player1"));
        tap(page.findViewById(R.id.tv_all_data));
        com.elneren.xiaoheihe.module.account.MineActivity matches = GameTestKit.next(page, com.elneren.xiaoheihe.module.account.MineActivity.class);
        rows(matches.getWindow().getDecorView(), "squad", "solo");
        StoreTestKit.answer(dir, "GET/game/pubg/get_player_friends_v2.json", "{\"status\":\"ok\",\"result\":{\"user_rank\":{\"nickname\":\"Player1\"},\"board\":[{\"nickname\":\"好友甲\"},{\"nickname\":\"好友乙\"}]}}");
        tap(page.findViewById(R.id.tv_friend_rank));
        rows(GameTestKit.next(page, com.elneren.xiaoheihe.module.game.pubg.PUBGFriendRankActivity.class).getWindow().getDecorView(), "好友甲", "好友乙");
    }

    @Test
    public void csgoB5ProtocolOpensThePlayersData() throws Exception {
        CSGOB5PlayerOverViewActivity page = open("GET/game/csgo/b5/get_player_overview.json",
                "{\"status\":\"ok\",\"result\":{\"player_info\":{\"account_id\":\"76\",\"nickname\":\"Player1\"}}}",
                "{\"protocol_type\":\"openCSGOB5Player\",\"player_id\":\"76\"}", CSGOB5PlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_pubg_data_nickname));
        assertTrue(asked("GET /game/csgo/b5/get_player_overview/?", "account_id=76"));
    }

    @Test
    public void acoProtocolOpensThePlayersData() throws Exception {
        ACOPlayerOverViewActivity page = open("GET/game/aco/get_player_overview.json",
                "{\"status\":\"ok\",\"result\":{\"player_info\":{\"nickname\":\"Player1\"},\"message\":\"赛季已重置\",\"message_time\":\"100\"," + CHESS + ",\"stats\":{" + DETAILS + "}}}",
                "{\"protocol_type\":\"openACOPlayer\",\"player_id\":\"76\"}", ACOPlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_aco_data_nickname));
        unfoldsTheDetails(page);
        seen(page.findViewById(R.id.rl_message), "赛季已重置");
        seesTheChessCards(page.findViewById(R.id.vg_content_list));
        assertTrue(asked("GET /game/aco/get_player_overview/?", "player_id=76"));
    }

    /** The auto-chess pages' recent 20 matches (average rank), favourite pieces and buffs, a row each. */
    private static final String CHESS = "\"latest_rank\":{\"avg_rank\":\"2.5\",\"match_list\":[{\"rank\":\"1\",\"level\":\"3\",\"level_desc\":\"骑士\"},"
            + "{\"rank\":\"4\",\"level\":\"2\",\"level_desc\":\"主教\"}]},"
            + "\"favour_chess\":[{\"avg_rank\":\"2.1\",\"match_count\":\"30\",\"win_rate\":\"40%\",\"pick_rate\":\"25%\"},{\"avg_rank\":\"3.4\",\"match_count\":\"12\",\"win_rate\":\"20%\",\"pick_rate\":\"18%\"}],"
            + "\"favour_buff\":[{\"avg_rank\":\"2.8\",\"match_count\":\"21\",\"win_rate\":\"33%\",\"pick_rate\":\"61%\"},{\"avg_rank\":\"4.2\",\"match_count\":\"9\",\"win_rate\":\"11%\",\"pick_rate\":\"47%\"}]";

    private static void seesTheChessCards(View list) throws InterruptedException {
        seen(list, "#2.5");
        seen(card(list, "25%"), "18%");
        seen(card(list, "61%"), "47%");
    }

    @Test
    public void r6PlayerPageShowsTheAnswer() throws Exception {
        R6PlayerOverViewActivity page = open("GET/game/r6/get_player_overview.json", "{\"status\":\"ok\",\"result\":{\"player\":{\"nickname\":\"Player1\"},\"message\":\"赛季已重置\",\"message_time\":\"100\",\"game_queues\":[{" + DETAILS + "}],"
                + "\"items\":[{\"type\":\"friends\",\"content\":[{\"id\":\"1\",\"name\":\"好友甲\"},{\"id\":\"2\",\"name\":\"好友乙\"}]}]}}", stat("r6"), R6PlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_r6_data_nickname));
        unfoldsTheDetails(page);
        seen(page.findViewById(R.id.rl_message), "赛季已重置");
        View friends = card(page.findViewById(R.id.vg_content_list), "好友甲");
        seen(friends, "好友乙");
        assertTrue(asked("GET /game/r6/get_player_overview", "player_id=76"));
        StoreTestKit.answer(dir, "GET/game/r6/get_player_friends.json", "{\"status\":\"ok\",\"result\":{\"friends\":[{\"id\":\"1\",\"name\":\"好友甲\"},{\"id\":\"2\",\"name\":\"好友乙\"}]}}");
        tap(friends.findViewById(R.id.vg_all_bottom));
        rows(GameTestKit.next(page, com.elneren.xiaoheihe.module.game.r6.R6FriendRankActivity.class).getWindow().getDecorView(), "好友甲", "好友乙");
    }

    @Test
    public void apexPlayerPageShowsTheAnswer() throws Exception {
        ApexPlayerOverViewActivity page = open("GET/game/apex/get_player_overview.json", "{\"status\":\"ok\",\"result\":{\"player\":{\"nickname\":\"Player1\"},\"game_queues\":[{" + DETAILS + "}],"
                + "\"items\":[{\"type\":\"activities\",\"content\":[{\"activity_id\":\"a1\",\"title\":\"周末活动\",\"icon_url\":\"a.png\"}]}]}}", stat("apex"), ApexPlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_r6_data_nickname));
        unfoldsTheDetails(page);
        seen(page.findViewById(R.id.vg_content_list), "周末活动");
        assertTrue(asked("GET /game/apex/get_player_overview", "player_id=76"));
    }

    @Test
    public void codWarzonePlayerPageShowsTheAnswer() throws Exception {
        CODWZPlayerOverViewActivity page = open("GET/game/cod16/get_player_overview.json", "{\"status\":\"ok\",\"result\":{\"player_info\":{\"nickname\":\"Player1\"},"
                + "\"latest_rank\":{\"avg_rank\":\"5\",\"match_list\":[{\"rank\":\"1\"},{\"rank\":\"8\"}],\"stats\":[{\"value\":\"1.5\",\"desc\":\"KD\"},{\"value\":\"20%\",\"desc\":\"胜率\"}]},"
                + "\"career\":{\"overview\":[{\"desc\":\"场均击杀\",\"value\":\"3.2\"},{\"desc\":\"爆头率\",\"value\":\"41%\"}]},"
                + "\"weapons\":[{\"name\":\"M4\",\"kill\":\"300\"},{\"name\":\"AK-47\",\"kill\":\"200\"}]}}", stat("cod16"), CODWZPlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_pubg_data_nickname));
        unfoldsTheDetails(page);
        seen(page.findViewById(R.id.ll_weapon_list), "AK-47");
        View latest = page.findViewById(R.id.vg_latest_data);
        seen(latest, "#5");
        tap(latest.findViewById(R.id.tv_trend_chart_expand));
        TextView stat = GameTestKit.await(() -> {
            TextView v = GameTestKit.findShown(latest.findViewById(R.id.rv_stats), "胜率");
            return v != null && latest.findViewById(R.id.vg_line_chart_container).getHeight() > 0 ? v : null;
        });
        PhoneScreen.assertSeen(stat);
        assertTrue(asked("GET /game/cod16/get_player_overview", "account_id=76"));
    }

    @Test
    public void aCodWarzoneMatchOpensItsDetailsOnTheFirstTap() throws Exception {
        CODWZPlayerOverViewActivity page = open("GET/game/cod16/get_player_overview.json", "{\"status\":\"ok\",\"result\":{\"player_info\":{\"nickname\":\"Player1\"},"
                + "\"latest_rank\":{\"avg_rank\":\"5\",\"match_list\":[{\"rank\":\"1\",\"detail_url\":\"https://m.app.example/match/1\"},{\"rank\":\"8\"}]}}}", stat("cod16"), CODWZPlayerOverViewActivity.class);
        tap(GameTestKit.row(page.findViewById(R.id.vg_latest_data), "#1"));
        Intent details = shadowOf(page).getNextStartedActivity();
        assertNotNull("nothing started", details);
        assertEquals(WebActionActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("https://m.app.example/match/1", details.getStringExtra("pageurl"));
    }

    @Test
    public void destiny2PlayerPageShowsItsGuardiansMatchesAndModes() throws Exception {
        Destiny2PlayerOverViewActivity page = open("GET/game/destiny2/get_player_overview.json", "{\"status\":\"ok\",\"result\":{\"player\":{\"nickname\":\"Player1\",\"level\":\"50\"},"
                + "\"guardian\":[{\"name\":\"泰坦\",\"light\":\"1810\"},{\"name\":\"术士\",\"light\":\"1790\"}],"
                + "\"match\":[{\"mode\":\"熔炉竞技\",\"result\":\"胜利\"},{\"mode\":\"智谋\",\"result\":\"失败\"}],"
                + "\"modes\":[{\"mode\":\"打击\"},{\"mode\":\"突袭\"}]}}", stat("destiny2"), Destiny2PlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_r6_data_nickname));
        assertEquals("Lv.50", textOf(page, R.id.tv_level));
        View content = page.findViewById(R.id.vg_content_list);
        seen(content, "术士");
        seen(content, "智谋");
        seen(content, "突袭");
        assertTrue(asked("GET /game/destiny2/get_player_overview", "player_id=76"));
    }

    @Test
    public void eclipsePlayerPageShowsTheAnswer() throws Exception {
        EclipsePlayerOverViewActivity page = open("GET/game/eclipse/get_player_overview.json", "{\"status\":\"ok\",\"result\":{\"player_info\":{\"nickname\":\"Player1\"},"
                + "\"stats\":{\"modes\":[{\"mode\":\"单人\",\"season\":\"s1\"},{\"mode\":\"组队\",\"season\":\"s1\"}]},"
                + "\"friends\":[{\"nickname\":\"好友甲\"},{\"nickname\":\"好友乙\"}]}}", stat("eclipse"), EclipsePlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_pubg_data_nickname));
        seen(page.findViewById(R.id.vg_pubg_data_mode_card_solo), "单人");
        seen(page.findViewById(R.id.vg_pubg_data_mode_card_team), "组队");
        rows(page.findViewById(R.id.rv_friend_ranking_card), "好友甲", "好友乙");
        assertTrue(asked("GET /game/eclipse/get_player_overview", "account_id=76"));
    }

    /** On one's own bound Eclipse data the unbind button unbinds the account and reloads the page. */
    @Test
    public void unbindButtonOfOnesOwnDataUnbindsTheAccount() throws Exception {
        logIn();
        StoreTestKit.answer(dir, "GET/account/unbind_game_id.json", "{\"status\":\"ok\"}");
        EclipsePlayerOverViewActivity page = open("GET/game/eclipse/get_player_overview.json",
                "{\"status\":\"ok\",\"result\":{\"player_info\":{\"account_id\":\"76\",\"nickname\":\"Player1\"}}}", stat("eclipse"), EclipsePlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_pubg_data_nickname));
        tap(page.findViewById(R.id.iv_fragment_pubg_data_unbind));
        for (int i = 0; i < 100 && AppServer.requests().stream().filter(r -> r.startsWith("GET /game/eclipse/get_player_overview")).count() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(AppServer.requests().contains("GET /account/unbind_game_id/?game_type=eclipse"));
        assertEquals(2, AppServer.requests().stream().filter(r -> r.startsWith("GET /game/eclipse/get_player_overview")).count());
    }

    @Test
    public void fortnitePlayerPageShowsTheAnswer() throws Exception {
        FnPlayerOverViewActivity page = open("GET/game/fn/get_player_overview.json",
                "{\"status\":\"ok\",\"result\":{\"player\":{\"nickname\":\"Player1\"},\"game_queues\":[{" + DETAILS + "}]}}", stat("fn"), FnPlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_fn_data_nickname));
        unfoldsTheDetails(page);
        assertTrue(asked("GET /game/fn/get_player_overview", "player_id=76"));
    }

    /** A notice closed on the Fortnite page stays closed, and a later one, a minute on, shows. */
    @Test
    public void fortnitePageShowsANoticeLaterThanTheClosedOne() throws Exception {
        FnPlayerOverViewActivity page = open("GET/game/fn/get_player_overview.json", "{\"status\":\"ok\",\"result\":{\"player\":{\"nickname\":\"Player1\"},"
                + "\"message\":\"赛季已重置\",\"message_time\":\"1700000000\",\"game_queues\":[{" + DETAILS + "}]}}", stat("fn"), FnPlayerOverViewActivity.class);
        seen(page.findViewById(R.id.rl_message), "赛季已重置");
        tap(page.findViewById(R.id.rl_message).findViewById(R.id.iv_cancel));
        page = open("GET/game/fn/get_player_overview.json", "{\"status\":\"ok\",\"result\":{\"player\":{\"nickname\":\"Player1\"},"
                + "\"message\":\"新赛季开始\",\"message_time\":\"1700000060\",\"game_queues\":[{" + DETAILS + "}]}}", stat("fn"), FnPlayerOverViewActivity.class);
        seen(page.findViewById(R.id.rl_message), "新赛季开始");
    }

    @Test
    public void overwatchPlayerPageShowsTheAnswer() throws Exception {
        OWPlayerOverViewActivity page = open("GET/game/ow/get_player_overview.json", player("player"), stat("ow"), OWPlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_nickname));
        assertTrue(asked("GET /game/ow/get_player_overview", "player_id=76"));
    }

    /** The official CS:GO page shows the player's matches and weapons; its matches card opens all the matches. */
    @Test
    public void csgoPlayerPageShowsTheMatchesAndOpensThemAll() throws Exception {
        StoreTestKit.answer(dir, "GET/game/csgo/get_player_matches.json", "{\"status\":\"ok\",\"result\":{\"matches\":["
                + "{\"map\":\"de_dust2\",\"score\":\"16:9\",\"result\":\"win\"},{\"map\":\"de_inferno\",\"score\":\"10:16\",\"result\":\"lose\"}]}}");
        CSGOPlayerOverViewActivity page = open("GET/game/csgo/get_player_overview.json", "{\"status\":\"ok\",\"result\":{\"player_info\":{\"nickname\":\"Player1\"},"
                + "\"matches\":[{\"map\":\"de_mirage\",\"score\":\"16:12\",\"result\":\"win\"},{\"map\":\"de_nuke\",\"score\":\"8:16\",\"result\":\"lose\"}],"
                + "\"weapons\":[{\"name\":\"AK-47\",\"kills\":\"1200\"},{\"name\":\"AWP\",\"kills\":\"800\"}],"
                + "\"message\":\"数据每日更新\",\"message_time\":\"100\",\"activity\":{\"activity_id\":\"a1\",\"title\":\"周末活动\"}}}", stat("csgo"), CSGOPlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_pubg_data_nickname));
        seen(page.findViewById(R.id.rl_message), "数据每日更新");
        seen(page.findViewById(R.id.vg_pubg_data_activity_card), "周末活动");
        View card = page.findViewById(R.id.vg_pubg_data_matches_card);
        seen(card, "de_nuke");
        seen(page.findViewById(R.id.vg_weapons_card), "AWP");
        assertTrue(asked("GET /game/csgo/get_player_overview", "account_id=76"));
        tap(card.findViewById(R.id.vg_matches_card_layout_all_bottom));
        CSGOMatchesActivity matches = GameTestKit.next(page, CSGOMatchesActivity.class);
        rows(matches.getWindow().getDecorView(), "de_dust2", "de_inferno");
        seen(matches.getWindow().getDecorView(), "16:9  win");
    }

    @Test
    public void csgo5ePlayerPageShowsTheAnswer() throws Exception {
        CSGO5EPlayerOverViewActivity page = open("GET/game/csgo/5e/get_player_overview.json", "{\"status\":\"ok\",\"result\":{\"player_info\":{\"nickname\":\"Player1\"},"
                + "\"matches\":[{\"map\":\"de_mirage\",\"score\":\"16:12\"},{\"map\":\"de_nuke\",\"score\":\"8:16\"}],\"weapons\":[{\"name\":\"AK-47\"},{\"name\":\"AWP\"}]}}", stat("csgo5e"), CSGO5EPlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_pubg_data_nickname));
        seen(page.findViewById(R.id.vg_pubg_data_matches_card), "de_nuke");
        seen(page.findViewById(R.id.vg_weapons_card), "AWP");
        assertTrue(asked("GET /game/csgo/5e/get_player_overview", "account_id=76"));
    }

    @Test
    public void dacPlayerPageShowsTheAnswer() throws Exception {
        DACPlayerOverViewActivity page = open("GET/game/dac/get_player_overview.json", "{\"status\":\"ok\",\"result\":{\"player_info\":{\"nickname\":\"Player1\"},\"stats\":{" + DETAILS + "},"
                + "\"matches\":[{\"rank\":\"1\",\"level_desc\":\"骑士\"},{\"rank\":\"3\",\"level_desc\":\"主教\"}]," + CHESS + ","
                + "\"user_rank\":{\"nickname\":\"Player1\",\"rank\":\"2\"},\"friends\":[{\"nickname\":\"好友甲\",\"rank\":\"1\"},{\"nickname\":\"好友乙\",\"rank\":\"3\"}]}}", stat("dac"), DACPlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_dac_data_nickname));
        unfoldsTheDetails(page);
        View list = page.findViewById(R.id.vg_content_list);
        seen(list, "主教");
        seesTheChessCards(list);
        seen(card(list, "好友甲"), "好友乙");
        assertTrue(asked("GET /game/dac/get_player_overview", "player_id=76"));
    }

    /** The DAC page's match calendar opens on the month of the latest play, its 1st under its weekday: 1 July 2026 is a Wednesday, the fourth of the seven columns from Sunday. */
    @Test
    public void dacCalendarPutsTheFirstOfTheMonthUnderItsWeekday() throws Exception {
        java.util.Calendar day = new java.util.GregorianCalendar(2026, java.util.Calendar.JULY, 2);
        DACPlayerOverViewActivity page = open("GET/game/dac/get_player_overview.json", "{\"status\":\"ok\",\"result\":{\"player_info\":{\"nickname\":\"Player1\"},"
                + "\"calendar\":[{\"daytime\":\"" + day.getTimeInMillis() / 1000 + "\",\"count\":\"3\"}]}}", stat("dac"), DACPlayerOverViewActivity.class);
        TextView first = seen(page.findViewById(R.id.calendar), "1");
        android.view.ViewGroup week = (android.view.ViewGroup) first.getParent();
        assertEquals(3, week.indexOfChild(first));
        assertEquals(3 * week.getWidth() / 7f, first.getLeft(), 1f);
    }

    @Test
    public void xboxPageShowsTheAnswer() throws Exception {
        XboxDetailActivity page = open("GET/game/xbox/home_info.json", "{\"status\":\"ok\",\"result\":{\"base_info\":{\"nickname\":\"Player1\"},"
                + "\"friend_list\":{\"count\":\"2\",\"list\":[{\"xuid\":\"1\",\"nickname\":\"好友甲\"},{\"xuid\":\"2\",\"nickname\":\"好友乙\"}]}}}", stat("xbox"), XboxDetailActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_nickname));
        assertEquals("2", textOf(page, R.id.tv_friend_count));
        rows(page.findViewById(R.id.fl_friends), "好友甲", "好友乙");
        assertTrue(asked("GET /game/xbox/home_info", "xuid=76"));
    }
    @Test
    public void steamPageShowsTheAnswer() throws Exception {
        SteamDetailActivity page = open("GET/game/steam/get_player_overview.json", STEAM, stat("steam"), SteamDetailActivity.class);
        assertEquals("Hello", textOf(page, R.id.tv_signature));
        seen(page.getWindow().getDecorView(), "¥1200");
        seen(page.getWindow().getDecorView(), "88");
        assertTrue(asked("GET /game/steam/get_player_overview", "userid=5"));
    }

    private static final String STEAM = "{\"status\":\"ok\",\"result\":{\"steam_id_info\":{\"steamid\":\"76561198000000001\",\"nickname\":\"Gordon\",\"level\":12,"
            + "\"personal_infomation_open\":\"1\",\"individuality_signature\":\"Hello\",\"friend_code\":\"123456789\"},"
            + "\"steam_value\":[{\"desc\":\"库存价值\",\"value\":\"¥1200\"},{\"desc\":\"游戏数\",\"value\":\"88\"}]}}";

    /** Q130: the user's own Steam page shares its friend card; the share SDK (a stand-in without apps) reports the failure. */
    @Test
    public void ownSteamPageSharesItsFriendCard() throws Exception {
        logIn();
        SteamDetailActivity page = open("GET/game/steam/get_player_overview.json", STEAM, stat("steam"), SteamDetailActivity.class);
        assertEquals("Hello", textOf(page, R.id.tv_signature));
        GameTestKit.tap(page.findViewById(R.id.vg_friend_code_action));
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment sheet = page.getSupportFragmentManager().findFragmentByTag("share_image");
        android.view.ViewGroup card = sheet.getView().findViewById(R.id.vg_custom_view_container);
        assertEquals(1, card.getChildCount());
        assertTrue(card.getChildAt(0).isShown());
        GameTestKit.tap(sheet.getView().findViewById(R.id.vg_share_weixin));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void epicPageShowsTheAnswer() throws Exception {
        EpicDetailActivity page = open("GET/game/epic/detail_info.json", "{\"status\":\"ok\",\"result\":{\"name\":\"Player1\",\"game_num\":\"2\","
                + "\"games\":[{\"appid\":\"1\",\"name\":\"堡垒之夜\"},{\"appid\":\"2\",\"name\":\"火箭联盟\"}],"
                + "\"friends\":{\"count\":\"2\",\"list\":[{\"name\":\"好友甲\"},{\"name\":\"好友乙\"}]}}}", stat("epic"), EpicDetailActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_name));
        rows(page.findViewById(R.id.rv_games), "堡垒之夜", "火箭联盟");
        assertTrue(asked("GET /game/epic/detail_info", "user_id=5"));
    }

    /** The owner's refresh icon on his Epic page asks the page anew: it shows the new answer and stops turning. */
    @Test
    public void theOwnersEpicRefreshIconShowsTheNewAnswer() throws Exception {
        logIn();
        EpicDetailActivity page = open("GET/game/epic/detail_info.json", "{\"status\":\"ok\",\"result\":{\"name\":\"Player1\",\"state\":\"0\",\"last_update_time\":\"昨天\"}}",
                stat("epic"), EpicDetailActivity.class);
        assertEquals("昨天", textOf(page, R.id.tv_last_update_time));
        StoreTestKit.answer(dir, "GET/game/epic/detail_info.json", "{\"status\":\"ok\",\"result\":{\"name\":\"Player1\",\"state\":\"0\",\"last_update_time\":\"刚刚\"}}");
        View refresh = page.findViewById(R.id.iv_refresh);
        tap(refresh);
        seen(page.getWindow().getDecorView(), "刚刚");
        float turned = refresh.getRotation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(turned, refresh.getRotation(), 0f);
    }

    /** A user's home shows the platform they bound (PSN); its card opens their PSN page. */
    @Test
    public void psnCardOfAUsersHomeOpensTheirPsnPage() throws Exception {
        StoreTestKit.answer(dir, "GET/account/ixrilin_home_v2.json", "{\"status\":\"ok\",\"result\":{\"account_detail\":{\"userid\":\"9\"},"
                + "\"is_bind_psn\":\"1\",\"psn_account_info\":{\"name\":\"Player1\",\"is_open\":\"1\",\"level\":\"5\"}}}");
        StoreTestKit.answer(dir, "GET/game/psn/get_player_games.json", "{\"status\":\"ok\",\"result\":{\"game_count\":\"2\",\"games\":["
                + "{\"appid\":\"1\",\"game_name\":\"战神\"},{\"appid\":\"2\",\"game_name\":\"最后生还者\"}]}}");
        com.elneren.xiaoheihe.module.account.MeHomeActivity home = open("GET/game/psn/get_player_overview.json", "{\"status\":\"ok\",\"result\":{\"player\":{\"nickname\":\"Player1\"},"
                        + "\"details\":[{\"value\":\"3\",\"desc\":\"白金\"},{\"value\":\"12\",\"desc\":\"金\"}]}}",
                "{\"protocol_type\":\"openUser\",\"user_id\":\"9\"}", com.elneren.xiaoheihe.module.account.MeHomeActivity.class);
        View card = home.findViewById(R.id.vg_platform);
        for (int i = 0; i < 500 && ((android.view.ViewGroup) card).getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        tap(((android.view.ViewGroup) card).getChildAt(0));
        com.elneren.xiaoheihe.module.game.psn.PSNPlayerOverViewActivity page = Robolectric.buildActivity(
                com.elneren.xiaoheihe.module.game.psn.PSNPlayerOverViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Player1", textOf(page, R.id.tv_steam_detail_nickname));
        seen(page.findViewById(R.id.rv_expanded_data), "白金");
        seen(page.getWindow().getDecorView(), "2款");
        StoreTestKit.answer(dir, "GET/game/psn/get_player_game_trophies.json", "{\"status\":\"ok\",\"result\":{\"list\":["
                + "{\"trophy_name\":\"初出茅庐\",\"finish\":1,\"earned_rate\":\"80\",\"type\":\"bronze\"},{\"trophy_name\":\"登峰造极\",\"finish\":0,\"earned_rate\":\"5\",\"type\":\"gold\"}]}}");
        tap(rows(page.getWindow().getDecorView(), "战神", "最后生还者"));
        rows(GameTestKit.next(page, com.elneren.xiaoheihe.module.game.psn.PSNGameTrophyActivity.class).getWindow().getDecorView(), "初出茅庐", "登峰造极");
        assertTrue(asked("GET /game/psn/get_player_overview", "player_id=Player1"));
    }

    @Test
    public void switchPageShowsTheAnswer() throws Exception {
        StoreTestKit.answer(dir, "GET/account/switch/avatars.json", "{\"status\":\"ok\",\"result\":{\"avatars\":[\"a1.png\",\"a2.png\"]}}");
        StoreTestKit.answer(dir, "GET/account/switch/bind_recommend_games.json", "{\"status\":\"ok\",\"result\":{\"games\":[{\"appid\":\"1\",\"name\":\"塞尔达传说\"},{\"appid\":\"2\",\"name\":\"马力欧赛车\"}]}}");
        SwitchDetailActivity page = open("GET/account/switch/detail.json", "{\"status\":\"ok\",\"result\":{\"nickname\":\"Player1\",\"friend_code\":\"1234-5678-9012\","
                + "\"games_total\":\"2\",\"games\":[{\"appid\":\"1\",\"name\":\"塞尔达传说\"},{\"appid\":\"3\",\"name\":\"喷射战士\"}]}}", stat("switch"), SwitchDetailActivity.class);
        assertEquals("Player1", textOf(page, R.id.et_name));
        rows(page.findViewById(R.id.rv_my_game), "塞尔达传说", "喷射战士");
        assertTrue(asked("GET /account/switch/detail", "userid=5"));
    }

    /** A page's stats protocol for a game without a stats page of its own starts nothing, and the page stays. */
    @Test
    public void aGameWithoutAStatsPageOpensNothingFromAWebPage() throws Exception {
        com.elneren.xiaoheihe.module.webview.WebActionActivity page = StoreTestKit.protocol(stat("psn"));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    @Test
    public void achievementsProtocolListsThePlayersAchievements() throws Exception {
        GameAchievementsActivity page = open("GET/game/game_get_game_player_achieve_list.json",
                "{\"status\":\"ok\",\"result\":{\"achieve_list\":[{\"desc\":\"First Blood\",\"full_desc\":\"Win a round\",\"achieved\":1},"
                        + "{\"desc\":\"Ace\",\"full_desc\":\"Kill all five\",\"achieved\":0}]}}",
                "{\"protocol_type\":\"openGameAchieveList\",\"steam_appid\":\"730\",\"ixrilin_id\":\"5\"}", GameAchievementsActivity.class);
        rows(page.getWindow().getDecorView(), "First Blood\nWin a round", "Ace\nKill all five");
        assertTrue(asked("GET /game/game_get_game_player_achieve_list/?", "steam_appid=730"));
    }

    @Test
    public void rankProtocolRanksThePlayersFriends() throws Exception {
        GamePlayerRankActivity page = open("GET/account/friend_list.json",
                "{\"status\":\"ok\",\"result\":{\"friends\":[{\"nickname\":\"Gordon\"},{\"nickname\":\"Alyx\"}]}}",
                "{\"protocol_type\":\"openGameDataRankPage\",\"userid\":\"5\",\"appid\":\"730\"}", GamePlayerRankActivity.class);
        rows(page.getWindow().getDecorView(), "Gordon", "Alyx");
        assertTrue(asked("GET /account/friend_list/?", "steam_appid=730"));
    }

    @Test
    public void theLeaderboardsMenuItemListsTheBestPlayers() throws Exception {
        StoreTestKit.answer(dir, "GET/game/cod16/get_player_leaderboards.json",
                "{\"status\":\"ok\",\"result\":{\"key1\":\"K/D\",\"key2\":\"胜率\",\"player_list\":[{\"player_info\":{\"nickname\":\"Top1\"}},{\"player_info\":{\"nickname\":\"Top2\"}}],"
                        + "\"rating_distribution\":[{\"start\":\"0\",\"end\":\"1500\",\"height\":\"0.5\",\"percentile\":\"低段20%\",\"top\":\"前100%\"},"
                        + "{\"start\":\"1500\",\"end\":\"3000\",\"height\":\"1\",\"percentile\":\"中段45%\",\"top\":\"前60%\"}]}}");
        CODWZPlayerOverViewActivity page = open("GET/game/cod16/get_player_overview.json",
                "{\"status\":\"ok\",\"result\":{\"player_info\":{\"nickname\":\"Player1\"},"
                        + "\"menu\":[{\"key\":\"leaderboards\",\"enable\":\"1\",\"desc\":\"排行榜\"}]}}",
                stat("cod16"), CODWZPlayerOverViewActivity.class);
        StoreTestKit.await(() -> StoreTestKit.find(page.getWindow().getDecorView(), "排行榜") != null);
        View item = StoreTestKit.find(page.getWindow().getDecorView(), "排行榜");
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        tap(item);
        PlayerLeaderboardsActivity board = StoreTestKit.next(page, PlayerLeaderboardsActivity.class);
        rows(board.getWindow().getDecorView(), "Top1", "Top2");
        RecyclerView bars = board.findViewById(R.id.rv_rating_distribution);
        PhoneScreen.assertSeen(bars.getChildAt(0).findViewById(R.id.tv_value));
        PhoneScreen.assertSeen(bars.getChildAt(1).findViewById(R.id.tv_value));
        assertFalse(board.findViewById(R.id.vg_rating_detail).isShown());
        tap(bars.getChildAt(1));
        assertEquals("1500\n-3000", GameTestKit.seen(board.findViewById(R.id.vg_rating_detail), "1500").getText().toString());
        GameTestKit.seen(board.findViewById(R.id.vg_rating_detail), "中段45%");
        GameTestKit.seen(board.findViewById(R.id.vg_rating_detail), "前60%");
        assertTrue(asked("GET /game/cod16/get_player_leaderboards/", ""));
    }

    @Test
    public void blstarPlayerPageOpensTheWebPage() throws Exception {
        BLStarPlayerOverViewActivity page = open("GET/none.json", "{}", stat("blstar"), BLStarPlayerOverViewActivity.class);
        StoreTestKit.await(() -> findWebView(page.getWindow().getDecorView()) != null);
        PhoneScreen.assertSeen((View) findWebView(page.getWindow().getDecorView()).getParent()); // the page's Tencent web view, around the system one
        String url = shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(url, url.contains("/game/blstar/player/?userid=5&player_tag=76"));
    }

    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theSearchMenuItemFindsAPlayerByName() throws Exception {
        logIn();
        StoreTestKit.answer(dir, "GET/game/csgo/b5/search.json",
                "{\"status\":\"ok\",\"result\":{\"player_list\":[{\"account_id\":\"99\",\"nickname\":\"Found1\",\"value1\":\"1500\",\"value2\":\"1.2\"},"
                        + "{\"account_id\":\"98\",\"nickname\":\"Found2\",\"value1\":\"1400\",\"value2\":\"1.1\"}]}}");
        CSGOB5PlayerOverViewActivity page = open("GET/game/csgo/b5/get_player_overview.json",
                "{\"status\":\"ok\",\"result\":{\"player_info\":{\"nickname\":\"Player1\"},"
                        + "\"menu\":[{\"key\":\"search\",\"enable\":\"1\",\"desc\":\"搜索\"}]}}",
                "{\"protocol_type\":\"openCSGOB5Player\",\"player_id\":\"76\"}", CSGOB5PlayerOverViewActivity.class);
        StoreTestKit.await(() -> StoreTestKit.find(page.getWindow().getDecorView(), "搜索") != null);
        View item = StoreTestKit.find(page.getWindow().getDecorView(), "搜索");
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        tap(item);
        SearchNewActivity search = StoreTestKit.next(page, SearchNewActivity.class);
        search.searchKeyword("Found");
        View row = rows(search.getWindow().getDecorView(), "Found2", "Found1");
        seen(row, "1500");
        assertTrue(asked("GET /game/csgo/b5/search/?", "q=Found"));
        tap(row);
        Intent player = shadowOf(search).getNextStartedActivity();
        assertEquals(CSGOB5PlayerOverViewActivity.class.getName(), player.getComponent().getClassName());
    }
}
