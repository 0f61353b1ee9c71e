package com.elneren.xiaoheihe.module.bbs.post;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.SplashActivityTest;
import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.video.component.DanmakuUI;
import com.elneren.xiaoheihe.module.account.LoginTestKit;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.videoplayer.HVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class VideoPostPageActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        answer("GET/maxnews/app/news/tags.json", "{\"status\":\"ok\",\"result\":{\"tags\":[{\"key\":\"-1\",\"name\":\"头条\"}]}}");
        answer("GET/maxnews/app/list.json", "{\"status\":\"ok\",\"result\":{\"list\":[{\"content_type\":\"1\",\"linkid\":\"8\",\"title\":\"新地图实况\",\"has_video\":\"1\"}]}}");
        answer("GET/bbs/app/link/tree.json", "{\"status\":\"ok\",\"result\":{\"total_page\":\"1\",\"link\":{\"linkid\":\"8\",\"title\":\"新地图实况\","
                + "\"description\":\"一段实况\",\"has_video\":\"1\",\"link_award_num\":\"5\",\"comment_num\":\"1\",\"user\":{\"userid\":\"3\",\"username\":\"小明\"}},"
                + "\"comments\":[{\"comment\":[{\"commentid\":\"11\",\"text\":\"好看\",\"user\":{\"username\":\"阿强\"}}]}]}}");
        answer("GET/bbs/app/api/video/info.json", "{\"video_url\":\"https://video.example/8.mp4\"}");
        answer("GET/bbs/app/api/recommend/video/v2.json", "{\"status\":\"ok\",\"result\":{\"videos\":[{\"linkid\":\"9\",\"title\":\"下一段\",\"has_video\":\"1\"},{\"linkid\":\"10\",\"title\":\"再下一段\",\"has_video\":\"1\"}]}}");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> requests(String prefix) {
        return AppServer.requests().stream().filter(r -> r.startsWith(prefix)).collect(Collectors.toList());
    }

    private void logIn() throws Exception {
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"5\",\"account_detail\":{\"userid\":\"5\",\"username\":\"小黑\"}}");
    }

    /** The news tab's video row, tapped, and the video page it starts, playing. */
    private VideoPostPageActivity openFromNews() throws InterruptedException {
        // Recommendations off: the news tab's page shows the news by tag, the first tag's list maxnews/app/list.
        PrefsUtils.putString("recommend_enabled", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first tag's list comes once the tags have come.
        View tab = main.getFragment(0).getView();
        waitFor(() -> SplashActivityTest.find(tab, "新地图实况") != null);
        ((View) SplashActivityTest.find(tab, "新地图实况").getParent()).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPostPageActivity.class.getName(), intent.getComponent().getClassName());
        VideoPostPageActivity page = Robolectric.buildActivity(VideoPostPageActivity.class, intent).setup().get();
        HVideoView video = page.findViewById(R.id.video_view);
        waitFor(video::isPlaying);
        return page;
    }

    @Test
    public void aVideoRowOpensTheVideoPageThatPlaysIt() throws Exception {
        VideoPostPageActivity page = openFromNews();
        HVideoView video = page.findViewById(R.id.video_view);
        assertTrue(video.isPlaying());
        assertEquals("https://video.example/8.mp4", video.getCurrentDataResource().getUri().toString());
        assertTrue(requests("GET /bbs/app/api/video/info").get(0).contains("link_id=8"));
        assertTrue(video.getVideoUI() instanceof DanmakuUI);
        assertEquals("5", ((TextView) video.findViewById(R.id.tv_thumbs_up)).getText().toString());
        PhoneScreen.assertSeen(video);
        waitFor(() -> !requests("GET /bbs/app/api/recommend/video/v2").isEmpty());
        assertTrue(requests("GET /bbs/app/api/recommend/video/v2").get(0).contains("current_id=8"));
        // the content page lists the recommended videos
        waitFor(() -> ((ViewGroup) page.findViewById(R.id.vg_recommend_videos)).getChildCount() == 2);
        PhoneScreen.assertSeen(SplashActivityTest.find(page.findViewById(R.id.vg_recommend_videos), "下一段"));
        PhoneScreen.assertSeen(SplashActivityTest.find(page.findViewById(R.id.vg_recommend_videos), "再下一段"));
    }

    @Test
    public void thePlayersChargeMenuChargesTheArticle() throws Exception {
        answer("GET/bbs/app/author/article/battery.json", "{\"status\":\"ok\",\"result\":{\"battery\":{\"enabled\":\"true\",\"balance\":\"3\",\"count\":\"10\",\"charge_limits\":[1,2,5]}}}");
        answer("POST/bbs/app/author/article/battery/charging.json", "{\"status\":\"ok\"}");
        VideoPostPageActivity page = openFromNews();
        DanmakuUI ui = (DanmakuUI) ((HVideoView) page.findViewById(R.id.video_view)).getVideoUI();
        PhoneScreen.assertSeen(ui.findViewById(R.id.iv_charge));
        ui.findViewById(R.id.iv_charge).performClick();
        View menu = ui.getMPopupMenuWindow().getContentView();
        ViewGroup options = menu.findViewById(R.id.vg_battery_option);
        waitFor(() -> options.getChildCount() == 3);
        PhoneScreen.assertSeen(options.getChildAt(0));
        PhoneScreen.assertSeen(options.getChildAt(1));
        PhoneScreen.assertSeen(menu.findViewById(R.id.btn_confirm));
        assertEquals("x1", ((TextView) options.getChildAt(0).findViewById(R.id.tv_ixrilin_battery_cnt)).getText().toString());
        // a balance of 3 cannot pay 5
        assertFalse(options.getChildAt(2).isClickable());
        menu.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> !requests("POST /bbs/app/author/article/battery/charging").isEmpty());
        assertEquals("POST /bbs/app/author/article/battery/charging link_id=8&battery_inc=1", requests("POST /bbs/app/author/article/battery/charging").get(0));
        waitFor(() -> "充电成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_charge)).getText().toString());
    }

    /** The player's share menu forwards the post to the user's moments (a new post carrying forward_id). */
    @Test
    public void thePlayersShareMenuForwardsThePost() throws Exception {
        answer("POST/bbs/app/api/link/post.json", "{\"status\":\"ok\",\"result\":{}}");
        logIn();
        VideoPostPageActivity page = openFromNews();
        DanmakuUI ui = (DanmakuUI) ((HVideoView) page.findViewById(R.id.video_view)).getVideoUI();
        PhoneScreen.assertSeen(ui.findViewById(R.id.iv_share));
        ui.findViewById(R.id.iv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PhoneScreen.assertSeen(ui.getMPopupMenuWindow().getContentView().findViewById(R.id.final_xianliao));
        ui.getMPopupMenuWindow().getContentView().findViewById(R.id.final_xianliao).performClick();
        waitFor(() -> !requests("POST /bbs/app/api/link/post").isEmpty());
        String post = requests("POST /bbs/app/api/link/post").get(0);
        assertTrue(post, post.contains("forward_id=8"));
        waitFor(() -> "转发成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
    }

    /** Holding the comment bar's like button combos: liked (+1) and favoured at once, then the combo request. */
    @Test
    public void holdingTheLikeButtonCombos() throws Exception {
        answer("POST/bbs/app/link/like/combo.json", "{\"status\":\"ok\"}");
        logIn();
        VideoPostPageActivity page = openFromNews();
        TextView like = page.findViewById(R.id.tv_like);
        assertEquals("5", like.getText().toString());
        PhoneScreen.assertSeen(like);
        like.performLongClick();
        waitFor(() -> !requests("POST /bbs/app/link/like/combo").isEmpty());
        assertTrue(requests("POST /bbs/app/link/like/combo").get(0).contains("link_id=8"));
        assertEquals("6", like.getText().toString());
        assertTrue(like.isSelected());
        assertTrue(page.findViewById(R.id.tv_collect).isSelected());
    }

    /** A post that takes rewards shows the player's reward button; its menu lists the choices of account/donate/pay/tips in whole units. */
    @Test
    public void thePlayersRewardMenuShowsTheChoices() throws Exception {
        answer("GET/bbs/app/link/tree.json", "{\"status\":\"ok\",\"result\":{\"total_page\":\"1\",\"link\":{\"linkid\":\"8\",\"title\":\"新地图实况\","
                + "\"has_video\":\"1\",\"user\":{\"userid\":\"3\",\"username\":\"小明\"},\"donate\":{\"enable\":true,\"total\":2,\"users\":[]}},\"comments\":[]}}");
        answer("GET/account/donate/pay/tips.json", "{\"status\":\"ok\",\"result\":{\"pay_items\":[{\"mi_coin\":100},{\"mi_coin\":500}],\"user\":{\"mi_coin\":250}}}");
        VideoPostPageActivity page = openFromNews();
        DanmakuUI ui = (DanmakuUI) ((HVideoView) page.findViewById(R.id.video_view)).getVideoUI();
        View award = ui.findViewById(R.id.iv_award);
        PhoneScreen.assertSeen(award);
        award.performClick();
        View menu = ui.getMPopupMenuWindow().getContentView();
        waitFor(() -> SplashActivityTest.find(menu, "5") != null);
        PhoneScreen.assertSeen(SplashActivityTest.find(menu, "1"));
        PhoneScreen.assertSeen(SplashActivityTest.find(menu, "5"));
        assertNotNull(SplashActivityTest.find(menu, "1"));
        assertEquals("2", ((TextView) menu.findViewById(R.id.tab_hri)).getText().toString());
    }

    /** The player's full-screen button, then the page closed while still in full screen: the closed page is let go. */
    @Test
    public void aPageClosedInFullScreenIsLetGo() throws Exception {
        PrefsUtils.putString("recommend_enabled", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = main.getFragment(0).getView();
        waitFor(() -> SplashActivityTest.find(tab, "新地图实况") != null);
        ((View) SplashActivityTest.find(tab, "新地图实况").getParent()).performClick();
        ActivityController<VideoPostPageActivity> controller = Robolectric.buildActivity(VideoPostPageActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        HVideoView video = controller.get().findViewById(R.id.video_view);
        waitFor(video::isPlaying);
        PhoneScreen.assertSeen(video.findViewById(R.id.vg_expand));
        video.findViewById(R.id.vg_expand).performClick();
        assertTrue(video.isFullScreen());
        WeakReference<VideoPostPageActivity> page = new WeakReference<>(controller.pause().stop().destroy().get());
        controller = null;
        video = null;
        // the closed page's delayed messages run out, as they do on a phone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        for (int i = 0; i < 20 && page.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(page.get());
    }
}
