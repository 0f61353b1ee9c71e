package com.elneren.xiaoheihe.module.game;

import static com.elneren.xiaoheihe.module.webview.WebActionActivityTest.findWebView;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.SplashActivityTest;
import com.elneren.xiaoheihe.bean.recommend.RecommendBoardActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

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

/** Game pages that the first commit gives a route, opened by a web page's openRouterPath. */
@RunWith(RobolectricTestRunner.class)
public class GameRoutePagesTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    /** Writes the server's answer, starts it, sends the route from a web page and opens the page it starts. */
    private <T extends Activity> T openRoute(Class<T> page, String answerPath, String answer, String route) throws Exception {
        Path file = dir.getRoot().toPath().resolve("GET/" + answerPath + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, answer);
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        WebActionActivity web = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView view = findWebView(web.getWindow().getDecorView());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "ixrilin://" + Uri.encode("{\"protocol_type\":\"openRouterPath\"," + route + "}"));
        Intent opened = shadowOf(web).getNextStartedActivity();
        assertEquals(page.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(page, opened).setup().visible().get();
    }

    /** Waits for the first list in the page to lay out two rows; that list. */
    private static RecyclerView twoRowsOf(View list) throws InterruptedException {
        RecyclerView rv = (RecyclerView) list;
        for (int i = 0; i < 300 && rv.getChildCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(rv.getChildCount() >= 2);
        PhoneScreen.assertSeen(rv.getChildAt(0));
        PhoneScreen.assertSeen(rv.getChildAt(1));
        return rv;
    }

    @Test
    public void theVersionsRouteListsAGamesVersions() throws Exception {
        NS2GameVersionActivity page = openRoute(NS2GameVersionActivity.class, "game/detail/versions",
                "{\"status\":\"ok\",\"result\":{\"key_point\":\"release_date\",\"is_use_new_style\":\"0\",\"list\":["
                        + "{\"appid\":\"11\",\"name\":\"标准版\",\"release_timestamp\":\"1700000000\"},"
                        + "{\"appid\":\"12\",\"name\":\"豪华版\",\"release_timestamp\":\"1700000000\"}]}}",
                "\"path\":\"/game/detail/versions\",\"params\":{\"app_id\":\"10\"}");
        RecyclerView rv = twoRowsOf(page.findViewById(R.id.recycler_view));
        PhoneScreen.assertSeen(SplashActivityTest.find(rv.getChildAt(1), "豪华版"));
        assertEquals("游戏版本", page.getTitleBar().getTitle().toString());
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /game/detail/versions/?appid=10"));
    }

    @Test
    public void theRecommendWallRouteListsRecommendedReviews() throws Exception {
        RecommendBoardActivity page = openRoute(RecommendBoardActivity.class, "game/all_recommend/game_comments",
                "{\"status\":\"ok\",\"result\":{\"list\":["
                        + "{\"linkid\":\"1\",\"description\":\"值得一玩\",\"rec_cnt\":\"3\",\"score\":\"9\",\"create_at\":\"1700000000\","
                        + "\"user\":{\"userid\":\"2\",\"username\":\"甲\"},\"game\":{\"appid\":\"5\",\"name\":\"游戏一\"}},"
                        + "{\"linkid\":\"2\",\"description\":\"强烈安利\",\"rec_cnt\":\"1\",\"score\":\"8\",\"create_at\":\"1700000000\","
                        + "\"user\":{\"userid\":\"3\",\"username\":\"乙\"},\"game\":{\"appid\":\"6\",\"name\":\"游戏二\"}}]}}",
                "\"path\":\"/game/comment_recommend_ind\"");
        RecyclerView rv = twoRowsOf(page.findViewById(R.id.rv));
        PhoneScreen.assertSeen(SplashActivityTest.find(rv.getChildAt(1), "强烈安利"));
        assertEquals("安利墙", page.getTitleBar().getTitle().toString());
    }
}
