package com.elneren.feature.feeds;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.elneren.common.common.feat.feedback.NegativeFeedbackDialogFragmentV2;
import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.SplashActivityTest;
import com.elneren.xiaoheihe.module.bbs.post.NormalPostPageActivity;
import com.elneren.xiaoheihe.module.news.NewsTagListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

import appserver.AppServer;

/** The news tab's 推荐 page: the recommended feed, opening a post, and hiding an item with a reason. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFeedTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        answer("GET/bbs/app/feeds/recommend.json", "{\"status\":\"ok\",\"result\":{\"lastval\":\"r1\",\"links\":["
                + "{\"content_type\":101,\"linkid\":101,\"title\":\"新赛季更新前瞻\",\"comment_num\":12,\"news_content\":{},\"thumbs\":[\"http://127.0.0.1/none.png\"],"
                + "\"feedback\":[{\"cate\":\"dislike\",\"text\":\"不感兴趣\",\"options\":[{\"reason\":\"content\",\"text\":\"内容质量差\",\"event_id\":\"e1\"}]}]},"
                + "{\"content_type\":102,\"linkid\":102,\"title\":\"这套阵容太强了\",\"description\":\"阵容分享\",\"create_at\":1700000000,\"like_num\":3,"
                + "\"thumbs\":[\"http://127.0.0.1/none.png\",\"http://127.0.0.1/none.png\"],\"user\":{\"userid\":\"7\",\"username\":\"玩家七号\",\"avatar\":\"http://127.0.0.1/none.png\"},"
                + "\"link_content\":{\"bottom_view_type\":3,\"content_view_type\":6,\"positions\":{\"img_cnt\":\"2\",\"imgs\":[{\"top\":\"0\",\"left\":\"0\",\"width\":\"110\",\"height\":\"110\"},"
                + "{\"top\":\"0\",\"left\":\"114\",\"width\":\"110\",\"height\":\"110\"}]}}}]}}");
        answer("GET/bbs/app/feeds/topic/banner.json", "{\"status\":\"ok\",\"result\":{\"topic_banner\":{\"topics\":[{\"topic_id\":\"55\",\"name\":\"新游推荐\",\"pic_url\":\"http://127.0.0.1/none.png\"},"
                + "{\"topic_id\":\"56\",\"name\":\"主机游戏\",\"pic_url\":\"http://127.0.0.1/none.png\"}]}}}");
        answer("POST/bbs/app/link/feedback.json", "{\"status\":\"ok\",\"msg\":\"将减少此类内容的推荐\",\"result\":{}}");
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

    private static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        T value = what.get();
        for (int i = 0; i < 300 && value == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            value = what.get();
        }
        return value;
    }

    @Test
    public void theRecommendPageShowsTheFeedOpensAPostAndHidesAnItemWithAReason() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = a.getFragment(0).getView();
        TextView news = waitFor(() -> SplashActivityTest.find(page, "新赛季更新前瞻"));
        for (String seen : new String[]{"新赛季更新前瞻", "这套阵容太强了", "玩家七号", "新游推荐", "主机游戏"}) {
            PhoneScreen.assertSeen(SplashActivityTest.find(page, seen));
        }
        // the post's two pictures, side by side
        android.view.ViewGroup covers = (android.view.ViewGroup) ((android.view.ViewGroup) SplashActivityTest.find(page, "这套阵容太强了").getParent()).getChildAt(1);
        PhoneScreen.assertSeen(covers.getChildAt(0));
        PhoneScreen.assertSeen(covers.getChildAt(1));
        assertTrue(covers.getChildAt(1).getLeft() >= covers.getChildAt(0).getRight());

        View row = (View) news.getParent();
        PhoneScreen.assertSeen(row);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent post = waitFor(() -> shadowOf(a).getNextStartedActivity());
        assertEquals(NormalPostPageActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("101", post.getStringExtra("link_id"));

        View author = SplashActivityTest.find(page, "玩家七号");
        while (!author.hasOnClickListeners()) {
            author = (View) author.getParent();
        }
        PhoneScreen.assertSeen(author);
        author.performClick();
        // the user home's link (pages the row started before it may still come first)
        Intent home = waitFor(() -> {
            Intent next = shadowOf(a).getNextStartedActivity();
            return next != null && next.getData() != null ? next : null;
        });
        assertEquals("7", home.getData().getQueryParameter("userid"));
        row.performLongClick();
        Fragment tagList = a.getFragment(0).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewsTagListFragment).findFirst().get();
        Fragment feed = tagList.getChildFragmentManager().findFragmentById(com.elneren.xiaoheihe.R.id.fl_recommend);
        DialogFragment dialog = waitFor(() -> (DialogFragment) feed.getChildFragmentManager().findFragmentByTag("NegativeFeedback"));
        assertTrue(dialog instanceof NegativeFeedbackDialogFragmentV2);
        View reason = SplashActivityTest.find(dialog.getView(), "内容质量差");
        PhoneScreen.assertSeen(reason);
        reason.performClick();
        assertNotNull(waitFor(() -> AppServer.requests().stream()
                .filter(r -> r.contains("/bbs/app/link/feedback") && r.contains("content")).findFirst().orElse(null)));
        assertNotNull("the item is hidden", waitFor(() -> SplashActivityTest.find(page, "新赛季更新前瞻") == null ? page : null));
    }

    /** A feedback sent while offline is not told as done. */
    @Test
    public void aFeedbackSentOfflineShowsNoSuccessToast() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = a.getFragment(0).getView();
        ((View) waitFor(() -> SplashActivityTest.find(page, "新赛季更新前瞻")).getParent()).performLongClick();
        Fragment tagList = a.getFragment(0).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewsTagListFragment).findFirst().get();
        Fragment feed = tagList.getChildFragmentManager().findFragmentById(com.elneren.xiaoheihe.R.id.fl_recommend);
        DialogFragment dialog = waitFor(() -> (DialogFragment) feed.getChildFragmentManager().findFragmentByTag("NegativeFeedback"));
        AppServer.stop();
        SplashActivityTest.find(dialog.getView(), "内容质量差").performClick();
        assertNull(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("反馈成功") ? a : null));
    }
}
