package com.elneren.xiaoheihe.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import appserver.AppServer;

/** J94, J96-J103: a link's protocol opens a player's stats page of one game, which shows the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class PlayerStatsProtocolTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    /** Answers {@code answerPath} with {@code answer}, follows the protocol from the main screen and opens the page it starts. */
    private <T extends Activity> T open(String answerPath, String answer, String protocol, Class<T> page) throws Exception {
        StoreTestKit.answer(dir, answerPath, answer);
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens the main screen opened at start
        }
        assertTrue(LinkRouter.openProtocol(main, "ixrilin://" + Uri.encode(protocol)));
        Intent opened = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(page, opened).setup().get();
    }

    private static String textOf(Activity page, int id) throws InterruptedException {
        TextView view = page.findViewById(id);
        for (int i = 0; i < 100 && (view == null || view.getText().length() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            view = page.findViewById(id);
        }
        return view.getText().toString();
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
        PUBGPlayerOverViewActivity page = open("GET/game/pubg/get_player_overview.json",
                "{\"status\":\"ok\",\"result\":{\"player\":{\"nickname\":\"Player1\",\"rating\":\"2100\"},"
                        + "\"seasons\":[{\"key\":\"s1\",\"desc\":\"S1\",\"checked\":true}]}}",
                "{\"protocol_type\":\"openPubgPlayerOverView\",\"nickname\":\"Player1\"}", PUBGPlayerOverViewActivity.class);
        assertEquals("2100", textOf(page, R.id.tv_rating));
        assertEquals("Player1", textOf(page, R.id.tv_nickname));
        assertTrue(asked("GET /game/pubg/get_player_overview/?", "nickname=Player1"));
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
                "{\"status\":\"ok\",\"result\":{\"player_info\":{\"nickname\":\"Player1\"}}}",
                "{\"protocol_type\":\"openACOPlayer\",\"player_id\":\"76\"}", ACOPlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_aco_data_nickname));
        assertTrue(asked("GET /game/aco/get_player_overview/?", "player_id=76"));
    }

    @Test
    public void r6PlayerPageShowsTheAnswer() throws Exception { // J99
        R6PlayerOverViewActivity page = open("GET/game/r6/get_player_overview.json", player("player"), stat("r6"), R6PlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_r6_data_nickname));
        assertTrue(asked("GET /game/r6/get_player_overview", "player_id=76"));
    }

    @Test
    public void apexPlayerPageShowsTheAnswer() throws Exception { // J101
        ApexPlayerOverViewActivity page = open("GET/game/apex/get_player_overview.json", player("player"), stat("apex"), ApexPlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_r6_data_nickname));
        assertTrue(asked("GET /game/apex/get_player_overview", "player_id=76"));
    }

    @Test
    public void codWarzonePlayerPageShowsTheAnswer() throws Exception { // J101
        CODWZPlayerOverViewActivity page = open("GET/game/cod16/get_player_overview.json", player("player_info"), stat("cod16"), CODWZPlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_pubg_data_nickname));
        assertTrue(asked("GET /game/cod16/get_player_overview", "account_id=76"));
    }

    @Test
    public void destiny2PlayerPageShowsTheAnswer() throws Exception { // J101
        Destiny2PlayerOverViewActivity page = open("GET/game/destiny2/get_player_overview.json", player("player"), stat("destiny2"), Destiny2PlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_r6_data_nickname));
        assertTrue(asked("GET /game/destiny2/get_player_overview", "player_id=76"));
    }

    @Test
    public void eclipsePlayerPageShowsTheAnswer() throws Exception { // J101
        EclipsePlayerOverViewActivity page = open("GET/game/eclipse/get_player_overview.json", player("player_info"), stat("eclipse"), EclipsePlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_pubg_data_nickname));
        assertTrue(asked("GET /game/eclipse/get_player_overview", "account_id=76"));
    }

    /** J93: on one's own bound Eclipse data the unbind button unbinds the account and reloads the page. */
    @Test
    public void unbindButtonOfOnesOwnDataUnbindsTheAccount() throws Exception {
        User user = new User();
        user.setLoginFlag(true);
        user.setUserid("5");
        PrefsUtils.saveUser(user);
        StoreTestKit.answer(dir, "GET/account/unbind_game_id.json", "{\"status\":\"ok\"}");
        EclipsePlayerOverViewActivity page = open("GET/game/eclipse/get_player_overview.json",
                "{\"status\":\"ok\",\"result\":{\"player_info\":{\"account_id\":\"76\",\"nickname\":\"Player1\"}}}", stat("eclipse"), EclipsePlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_pubg_data_nickname));
        View unbind = page.findViewById(R.id.iv_fragment_pubg_data_unbind);
        assertEquals(View.VISIBLE, unbind.getVisibility());
        unbind.performClick();
        for (int i = 0; i < 100 && AppServer.requests().stream().filter(r -> r.startsWith("GET /game/eclipse/get_player_overview")).count() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(AppServer.requests().contains("GET /account/unbind_game_id/?game_type=eclipse"));
        assertEquals(2, AppServer.requests().stream().filter(r -> r.startsWith("GET /game/eclipse/get_player_overview")).count());
    }

    @Test
    public void fortnitePlayerPageShowsTheAnswer() throws Exception { // J101
        FnPlayerOverViewActivity page = open("GET/game/fn/get_player_overview.json", player("player"), stat("fn"), FnPlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_fn_data_nickname));
        assertTrue(asked("GET /game/fn/get_player_overview", "player_id=76"));
    }

    @Test
    public void overwatchPlayerPageShowsTheAnswer() throws Exception { // J101
        OWPlayerOverViewActivity page = open("GET/game/ow/get_player_overview.json", player("player"), stat("ow"), OWPlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_nickname));
        assertTrue(asked("GET /game/ow/get_player_overview", "player_id=76"));
    }

    @Test
    public void csgoPlayerPageShowsTheAnswer() throws Exception { // J98
        CSGOPlayerOverViewActivity page = open("GET/game/csgo/get_player_overview.json", player("player_info"), stat("csgo"), CSGOPlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_pubg_data_nickname));
        assertTrue(asked("GET /game/csgo/get_player_overview", "account_id=76"));
    }

    @Test
    public void csgo5ePlayerPageShowsTheAnswer() throws Exception { // J98
        CSGO5EPlayerOverViewActivity page = open("GET/game/csgo/5e/get_player_overview.json", player("player_info"), stat("csgo5e"), CSGO5EPlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_pubg_data_nickname));
        assertTrue(asked("GET /game/csgo/5e/get_player_overview", "account_id=76"));
    }

    @Test
    public void dacPlayerPageShowsTheAnswer() throws Exception { // J100
        DACPlayerOverViewActivity page = open("GET/game/dac/get_player_overview.json", player("player_info"), stat("dac"), DACPlayerOverViewActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_fragment_dac_data_nickname));
        assertTrue(asked("GET /game/dac/get_player_overview", "player_id=76"));
    }

    @Test
    public void xboxPageShowsTheAnswer() throws Exception { // J103
        XboxDetailActivity page = open("GET/game/xbox/home_info.json", player("base_info"), stat("xbox"), XboxDetailActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_nickname));
        assertTrue(asked("GET /game/xbox/home_info", "xuid=76"));
    }
    @Test
    public void steamPageShowsTheAnswer() throws Exception { // J94
        SteamDetailActivity page = open("GET/game/steam/get_player_overview.json",
                "{\"status\":\"ok\",\"result\":{\"steam_id_info\":{\"personal_infomation_open\":\"1\",\"individuality_signature\":\"Hello\"}}}",
                stat("steam"), SteamDetailActivity.class);
        assertEquals("Hello", textOf(page, R.id.tv_signature));
        assertTrue(asked("GET /game/steam/get_player_overview", "userid=5"));
    }

    /** Q130: the user's own Steam page shares its friend card; the share SDK (a stand-in without apps) reports the failure. */
    @Test
    public void ownSteamPageSharesItsFriendCard() throws Exception {
        User user = new User();
        user.setLoginFlag(true);
        user.setUserid("5");
        PrefsUtils.saveUser(user);
        SteamDetailActivity page = open("GET/game/steam/get_player_overview.json",
                "{\"status\":\"ok\",\"result\":{\"steam_id_info\":{\"personal_infomation_open\":\"1\",\"individuality_signature\":\"Hello\"}}}",
                stat("steam"), SteamDetailActivity.class);
        assertEquals("Hello", textOf(page, R.id.tv_signature));
        page.findViewById(R.id.vg_friend_code_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment sheet = page.getSupportFragmentManager().findFragmentByTag("share_image");
        android.view.ViewGroup card = sheet.getView().findViewById(R.id.vg_custom_view_container);
        assertEquals(1, card.getChildCount());
        sheet.getView().findViewById(R.id.vg_share_weixin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void epicPageShowsTheAnswer() throws Exception { // J103
        EpicDetailActivity page = open("GET/game/epic/detail_info.json",
                "{\"status\":\"ok\",\"result\":{\"name\":\"Player1\"}}", stat("epic"), EpicDetailActivity.class);
        assertEquals("Player1", textOf(page, R.id.tv_name));
        assertTrue(asked("GET /game/epic/detail_info", "user_id=5"));
    }

    /** J103: a user's home shows the platform they bound (PSN); its card opens their PSN page. */
    @Test
    public void psnCardOfAUsersHomeOpensTheirPsnPage() throws Exception {
        StoreTestKit.answer(dir, "GET/account/ixrilin_home_v2.json", "{\"status\":\"ok\",\"result\":{\"account_detail\":{\"userid\":\"9\"},"
                + "\"is_bind_psn\":\"1\",\"psn_account_info\":{\"name\":\"Player1\",\"is_open\":\"1\",\"level\":\"5\"}}}");
        com.elneren.xiaoheihe.module.account.MeHomeActivity home = open("GET/game/psn/get_player_overview.json", player("player"),
                "{\"protocol_type\":\"openUser\",\"user_id\":\"9\"}", com.elneren.xiaoheihe.module.account.MeHomeActivity.class);
        View card = home.findViewById(R.id.vg_platform);
        for (int i = 0; i < 500 && ((android.view.ViewGroup) card).getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ((android.view.ViewGroup) card).getChildAt(0).performClick();
        com.elneren.xiaoheihe.module.game.psn.PSNPlayerOverViewActivity page = Robolectric.buildActivity(
                com.elneren.xiaoheihe.module.game.psn.PSNPlayerOverViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Player1", textOf(page, R.id.tv_steam_detail_nickname));
        assertTrue(asked("GET /game/psn/get_player_overview", "player_id=Player1"));
    }

    @Test
    public void switchPageShowsTheAnswer() throws Exception { // J103
        SwitchDetailActivity page = open("GET/account/switch/detail.json",
                "{\"status\":\"ok\",\"result\":{\"nickname\":\"Player1\"}}", stat("switch"), SwitchDetailActivity.class);
        assertEquals("Player1", textOf(page, R.id.et_name));
        assertTrue(asked("GET /account/switch/detail", "userid=5"));
    }
    @Test
    public void achievementsProtocolListsThePlayersAchievements() throws Exception { // J96
        GameAchievementsActivity page = open("GET/game/game_get_game_player_achieve_list.json",
                "{\"status\":\"ok\",\"result\":{\"achieve_list\":[{\"desc\":\"First Blood\",\"full_desc\":\"Win a round\",\"achieved\":1}]}}",
                "{\"protocol_type\":\"openGameAchieveList\",\"steam_appid\":\"730\",\"ixrilin_id\":\"5\"}", GameAchievementsActivity.class);
        StoreTestKit.await(() -> StoreTestKit.find(page.getWindow().getDecorView(), "First Blood\nWin a round") != null);
        assertNotNull(StoreTestKit.find(page.getWindow().getDecorView(), "First Blood\nWin a round"));
        assertTrue(asked("GET /game/game_get_game_player_achieve_list/?", "steam_appid=730"));
    }

    @Test
    public void rankProtocolRanksThePlayersFriends() throws Exception { // J96
        GamePlayerRankActivity page = open("GET/account/friend_list.json",
                "{\"status\":\"ok\",\"result\":{\"friends\":[{\"nickname\":\"Gordon\"},{\"nickname\":\"Alyx\"}]}}",
                "{\"protocol_type\":\"openGameDataRankPage\",\"userid\":\"5\",\"appid\":\"730\"}", GamePlayerRankActivity.class);
        StoreTestKit.await(() -> StoreTestKit.find(page.getWindow().getDecorView(), "Alyx") != null);
        assertNotNull(StoreTestKit.find(page.getWindow().getDecorView(), "Gordon"));
        assertTrue(asked("GET /account/friend_list/?", "steam_appid=730"));
    }

    @Test
    public void theLeaderboardsMenuItemListsTheBestPlayers() throws Exception { // J102
        StoreTestKit.answer(dir, "GET/game/cod16/get_player_leaderboards.json",
                "{\"status\":\"ok\",\"result\":{\"key1\":\"K/D\",\"key2\":\"胜率\",\"player_list\":[{\"player_info\":{\"nickname\":\"Top1\"}}]}}");
        CODWZPlayerOverViewActivity page = open("GET/game/cod16/get_player_overview.json",
                "{\"status\":\"ok\",\"result\":{\"player_info\":{\"nickname\":\"Player1\"},"
                        + "\"menu\":[{\"key\":\"leaderboards\",\"enable\":\"1\",\"desc\":\"排行榜\"}]}}",
                stat("cod16"), CODWZPlayerOverViewActivity.class);
        StoreTestKit.await(() -> StoreTestKit.find(page.getWindow().getDecorView(), "排行榜") != null);
        View item = StoreTestKit.find(page.getWindow().getDecorView(), "排行榜");
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        PlayerLeaderboardsActivity board = StoreTestKit.next(page, PlayerLeaderboardsActivity.class);
        StoreTestKit.await(() -> StoreTestKit.find(board.getWindow().getDecorView(), "Top1") != null);
        assertNotNull(StoreTestKit.find(board.getWindow().getDecorView(), "Top1"));
        assertTrue(asked("GET /game/cod16/get_player_leaderboards/", ""));
    }

    @Test
    public void blstarPlayerPageOpensTheWebPage() throws Exception { // J101
        BLStarPlayerOverViewActivity page = open("GET/none.json", "{}", stat("blstar"), BLStarPlayerOverViewActivity.class);
        StoreTestKit.await(() -> findWebView(page.getWindow().getDecorView()) != null);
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
    public void theSearchMenuItemFindsAPlayerByName() throws Exception { // J102
        User user = new User();
        user.setLoginFlag(true);
        PrefsUtils.saveUser(user);
        StoreTestKit.answer(dir, "GET/game/csgo/b5/search.json",
                "{\"status\":\"ok\",\"result\":{\"player_list\":[{\"account_id\":\"99\",\"nickname\":\"Found1\",\"value1\":\"1500\",\"value2\":\"1.2\"}]}}");
        CSGOB5PlayerOverViewActivity page = open("GET/game/csgo/b5/get_player_overview.json",
                "{\"status\":\"ok\",\"result\":{\"player_info\":{\"nickname\":\"Player1\"},"
                        + "\"menu\":[{\"key\":\"search\",\"enable\":\"1\",\"desc\":\"搜索\"}]}}",
                "{\"protocol_type\":\"openCSGOB5Player\",\"player_id\":\"76\"}", CSGOB5PlayerOverViewActivity.class);
        StoreTestKit.await(() -> StoreTestKit.find(page.getWindow().getDecorView(), "搜索") != null);
        View item = StoreTestKit.find(page.getWindow().getDecorView(), "搜索");
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        SearchNewActivity search = StoreTestKit.next(page, SearchNewActivity.class);
        search.searchKeyword("Found");
        StoreTestKit.await(() -> StoreTestKit.find(search.getWindow().getDecorView(), "Found1") != null);
        assertNotNull(StoreTestKit.find(search.getWindow().getDecorView(), "1500"));
        assertTrue(asked("GET /game/csgo/b5/search/?", "q=Found"));
        View row = StoreTestKit.find(search.getWindow().getDecorView(), "Found1");
        ((View) row.getParent().getParent()).performClick();
        Intent player = shadowOf(search).getNextStartedActivity();
        assertEquals(CSGOB5PlayerOverViewActivity.class.getName(), player.getComponent().getClassName());
    }
}
