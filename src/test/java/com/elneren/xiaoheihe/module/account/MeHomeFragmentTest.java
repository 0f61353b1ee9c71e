package com.elneren.xiaoheihe.module.account;

import static com.elneren.xiaoheihe.PhoneScreen.assertSeen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.favour.FavourActivity;
import com.elneren.xiaoheihe.module.mall.StoreTestKit;

import org.junit.After;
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
public class MeHomeFragmentTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    /** The me tab, of a user who logged in when loggedIn. */
    private MainActivity openMeTab(boolean loggedIn) throws Exception {
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        if (loggedIn) {
            LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\"}}");
        }
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.rb_me).performClick();
        RegisterOrLoginActivityV2Test.await(() -> a.getFragment(4) != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a;
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutTheLoginEntryOpensLogin() throws Exception {
        MainActivity a = openMeTab(false);
        View login = a.findViewById(R.id.vg_me_home_fragment_login);
        assertSeen(login);
        login.performClick();
        assertEquals(RegisterOrLoginActivityV2.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInTheServersNameAndCountsShow() throws Exception {
        Path answer = dir.getRoot().toPath().resolve("GET/account/ixrilin_home_v2.json");
        Files.createDirectories(answer.getParent());
        Files.writeString(answer, "{\"status\":\"ok\",\"result\":{\"account_detail\":{\"userid\":\"7\",\"username\":\"小黑\"},"
                + "\"bbs_info\":{\"follow_num\":\"12\",\"fan_num\":\"34\",\"awd_num\":\"56\"}}}");
        MainActivity a = openMeTab(true);
        RegisterOrLoginActivityV2Test.await(() -> "56".equals(text(a, R.id.tv_award_num)));
        assertEquals(View.GONE, a.findViewById(R.id.vg_me_home_fragment_login).getVisibility());
        for (int id : new int[]{R.id.tv_me_home_fragment_username, R.id.tv_id, R.id.tv_follow_num, R.id.tv_fan_num, R.id.tv_award_num}) {
            assertSeen(a.findViewById(id));
        }
        assertEquals("小黑 ID：7 12 34 56", text(a, R.id.tv_me_home_fragment_username) + " " + text(a, R.id.tv_id)
                + " " + text(a, R.id.tv_follow_num) + " " + text(a, R.id.tv_fan_num) + " " + text(a, R.id.tv_award_num));
        assertTrue(AppServer.requests().contains("GET /account/ixrilin_home_v2/?userid=7"));
        // No Steam account bound: the Steam page offers binding, which opens the server's Steam login page.
        Path bind = dir.getRoot().toPath().resolve("GET/account/get_bind_steam_id_url.json");
        Files.writeString(bind, "{\"status\":\"ok\",\"result\":\"https://steam.example/login\"}");
        SettingsTest.tap(a.findViewById(R.id.vg_steam_info_unbind));
        RegisterOrLoginActivityV2Test.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("https://steam.example/login", shadowOf(a).getNextStartedActivity().getStringExtra("pageurl"));
    }

    @Test
    public void loggedInTheSteamPageShowsTheBoundAccount() throws Exception {
        Path answer = dir.getRoot().toPath().resolve("GET/account/ixrilin_home_v2.json");
        Files.createDirectories(answer.getParent());
        Files.writeString(answer, "{\"status\":\"ok\",\"result\":{\"account_detail\":{\"userid\":\"7\"},\"steam_id_info\":{\"nickname\":\"SampleGamer\",\"level\":12}}}");
        MainActivity a = openMeTab(true);
        RegisterOrLoginActivityV2Test.await(() -> a.findViewById(R.id.tv_steam_info_name) != null && "SampleGamer".equals(text(a, R.id.tv_steam_info_name)));
        assertEquals("SampleGamer Lv.12", text(a, R.id.tv_steam_info_name) + " " + text(a, R.id.tv_steam_info_level));
        assertSeen(a.findViewById(R.id.tv_steam_info_name));
        assertSeen(a.findViewById(R.id.tv_steam_info_level));
        assertEquals(View.GONE, a.findViewById(R.id.vg_loading_card).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.vg_steam_info_unbind).getVisibility());
    }

    /** The me tab's 浏览历史 row opens the browsing history (/me/data/history). */
    @Test
    public void theHistoryRowOpensTheBrowsingHistory() throws Exception {
        MainActivity a = openMeTab(false);
        assertSeen(a.findViewById(R.id.rl_me_home_history));
        a.findViewById(R.id.rl_me_home_history).performClick();
        assertEquals(com.elneren.xiaoheihe.module.favour.VisitedHistoryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The me tab's 收藏 opens /me/data/collection, whose first page lists the favoured news. */
    @Test
    public void theFavourRowListsTheFavouredNews() throws Exception {
        Path answer = dir.getRoot().toPath().resolve("GET/bbs/app/profile/favour/list.json");
        Files.createDirectories(answer.getParent());
        Files.writeString(answer, "{\"status\":\"ok\",\"result\":[{\"newsid\":\"9\",\"title\":\"收藏的新闻\"},{\"newsid\":\"10\",\"title\":\"另一条新闻\"}]}");
        MainActivity a = openMeTab(false);
        StoreTestKit.tap(a.findViewById(R.id.rl_me_home_favour));
        FavourActivity favour = StoreTestKit.next(a, FavourActivity.class);
        StoreTestKit.seen(favour.getWindow().getDecorView(), "另一条新闻");
        StoreTestKit.seen(favour.getWindow().getDecorView(), "收藏的新闻");
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /bbs/app/profile/favour/list?type=news&page=0&limit=30"));
    }
}
