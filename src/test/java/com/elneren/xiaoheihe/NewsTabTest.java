package com.elneren.xiaoheihe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.elneren.xiaoheihe.module.account.LoginTestKit;
import com.elneren.xiaoheihe.module.account.MeHomeActivity;
import com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2;
import com.elneren.xiaoheihe.module.bbs.WritePostActivity;
import com.elneren.xiaoheihe.module.bbs.post.NormalPostPageActivity;
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.BasePostPageActivity;
import com.elneren.xiaoheihe.bean.news.NewsTagsObj;
import com.elneren.xiaoheihe.module.news.DiscoveryFragment;
import com.elneren.xiaoheihe.module.news.NewsActivity;
import com.elneren.xiaoheihe.module.news.NewsTagSortActivity;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {
    public static final String ACCOUNT = "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\",\"username\":\"Ann\"}}";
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

    @Test
    public void newsTabListsTheNewsOfEachTagAndOpensTheTagOrder() throws Exception {
        // With recommendations off, the page reads 头条: the tags over one news page a tag.
        PrefsUtils.putString("recommend_enabled", "0");
        answer("GET/maxnews/app/news/tags.json", "{\"status\":\"ok\",\"result\":{\"tags\":[{\"key\":\"-1\",\"name\":\"头条\"},{\"key\":\"5\",\"name\":\"手游\"}]}}");
        answer("GET/maxnews/app/list.json", "{\"result\":{\"lastval\":\"9\",\"list\":[{\"newsid\":\"1\",\"content_type\":\"0\",\"title\":\"新版本上线\",\"description\":\"更新说明\","
                + "\"imgs\":[\"http://127.0.0.1/none.png\"],\"time\":\"1700000000\"},{\"newsid\":\"2\",\"content_type\":\"0\",\"title\":\"赛事预告\",\"imgs\":[\"http://127.0.0.1/none.png\"]}]}}");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 300 && SplashActivityTest.find(a.getWindow().getDecorView(), "新版本上线") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(a.getFragment(0) instanceof DiscoveryFragment);
        View page = a.getFragment(0).getView();
        for (String seen : new String[]{"新版本上线", "更新说明", "赛事预告", "头条", "手游", "排序"}) {
            PhoneScreen.assertSeen(SplashActivityTest.find(page, seen));
        }
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /maxnews/app/list") && r.contains("tag=-1") && r.contains("list_type=timeline")));

        SplashActivityTest.find(page, "排序").performClick();
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsTagSortActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("手游", ((NewsTagsObj) order.getSerializableExtra("newstag")).getTags().get(1).getName());
    }

    @Test
    public void aNewsRowOpensTheArticleWithItsCommentsAndRepliesToOne() throws Exception {
        PrefsUtils.putString("recommend_enabled", "0");
        LoginTestKit.logIn(dir.getRoot().toPath(), ACCOUNT);
        answer("GET/maxnews/app/news/tags.json", "{\"status\":\"ok\",\"result\":{\"tags\":[{\"key\":\"-1\",\"name\":\"头条\"}]}}");
        answer("GET/maxnews/app/list.json", "{\"result\":{\"list\":[{\"newsid\":\"3\",\"content_type\":\"0\",\"title\":\"赛事回顾\",\"newUrl\":\"https://news.example/3\"},"
                + "{\"newsid\":\"4\",\"content_type\":\"0\",\"title\":\"版本前瞻\",\"newUrl\":\"https://news.example/4\"}]}}");
        answer("GET/maxnews/comment/getcomment.json", "{\"status\":\"ok\",\"result\":{\"comments\":[{\"commentid\":\"11\",\"text\":\"好文\",\"create_at\":\"1700000000\",\"up\":\"3\","
                + "\"user\":{\"userid\":\"8\",\"username\":\"读者\",\"avartar\":\"http://127.0.0.1/none.png\"}},"
                + "{\"commentid\":\"12\",\"text\":\"同感\",\"create_at\":\"1700000100\",\"user\":{\"userid\":\"9\",\"username\":\"路人\",\"avartar\":\"http://127.0.0.1/none.png\"}}]}}");
        answer("POST/maxnews/comment/postcomment.json", "{\"status\":\"ok\",\"result\":{}}");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 300 && SplashActivityTest.find(a.getWindow().getDecorView(), "赛事回顾") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = (View) SplashActivityTest.find(a.getWindow().getDecorView(), "赛事回顾").getParent();
        PhoneScreen.assertSeen(row);
        row.performClick();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 300 && SplashActivityTest.find(news.getWindow().getDecorView(), "好文") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (String seen : new String[]{"好文", "读者", "同感", "路人"}) {
            PhoneScreen.assertSeen(SplashActivityTest.find(news.getWindow().getDecorView(), seen));
        }
        assertTrue(AppServer.requests().contains("GET /maxnews/comment/getcomment?newsid=3&limit=30&offset=0"));

        // 查看回复 shows a comment's replies under it.
        View replies = SplashActivityTest.find(news.getWindow().getDecorView(), "查看回复");
        PhoneScreen.assertSeen(replies);
        replies.performClick();
        for (int i = 0; i < 300 && SplashActivityTest.find(news.getWindow().getDecorView(), "路人: 同感") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PhoneScreen.assertSeen(SplashActivityTest.find(news.getWindow().getDecorView(), "读者: 好文"));
        assertTrue(AppServer.requests().contains("GET /maxnews/comment/getcomment?newsid=3&root_comment_id=11"));

        // A tap on a comment opens the editor to reply to it.
        View comment = SplashActivityTest.find(news.getWindow().getDecorView(), "同感");
        while (!comment.hasOnClickListeners()) {
            comment = (View) comment.getParent();
        }
        PhoneScreen.assertSeen(comment);
        comment.performClick();
        PhoneScreen.assertSeen(news.findViewById(R.id.et_edit_comment));
        ((EditText) news.findViewById(R.id.et_edit_comment)).setText("说得好");
        shadowOf(Looper.getMainLooper()).idle();
        PhoneScreen.assertSeen(news.findViewById(R.id.tv_edit_comment_send));
        news.findViewById(R.id.tv_edit_comment_send).performClick();
        for (int i = 0; i < 300 && AppServer.requests().stream().noneMatch(r -> r.startsWith("POST /maxnews/comment/postcomment")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String post = AppServer.requests().stream().filter(r -> r.startsWith("POST /maxnews/comment/postcomment")).findFirst().get();
        assertTrue(post, post.contains("newsid=3") && post.contains("reply_id=12"));
    }

    private void answerMoments() throws Exception {
        answer("GET/bbs/app/profile/subscribed/events.json", "{\"status\":\"ok\",\"result\":{\"lastval\":\"9\",\"moments\":["
                + "{\"content_type\":\"post_link\",\"timestamp\":\"1700000000\",\"user\":{\"userid\":\"8\",\"username\":\"阿强\",\"avartar\":\"http://127.0.0.1/none.png\"},"
                + "\"link\":{\"linkid\":\"5\",\"title\":\"关注的人发的帖\",\"description\":\"正文\",\"imgs\":[\"http://127.0.0.1/none.png\"],\"link_award_num\":\"2\",\"comment_num\":\"1\"}},"
                + "{\"content_type\":\"post_link\",\"user\":{\"userid\":\"9\",\"username\":\"阿珍\"},\"link\":{\"linkid\":\"6\",\"title\":\"另一条动态\"}}],"
                + "\"recs\":{\"index\":1,\"recommend_list\":[{\"userid\":\"11\",\"username\":\"推荐甲\",\"avartar\":\"http://127.0.0.1/none.png\"},{\"userid\":\"12\",\"username\":\"推荐乙\"}]}}}");
    }

    private void answer(String path, String json) throws Exception {
        Path file = dir.getRoot().toPath().resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    @Test
    public void writingFromTheMomentsPageOpensTheEditor() throws Exception {
        LoginTestKit.logIn(dir.getRoot().toPath(), ACCOUNT);
        answerMoments();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(0);
        for (int i = 0; i < 300 && SplashActivityTest.find(a.getWindow().getDecorView(), "另一条动态") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PhoneScreen.assertSeen(a.findViewById(R.id.iv_write_timeline));
        a.findViewById(R.id.iv_write_timeline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.GONE, dialog.findViewById(R.id.vg_short_news).getVisibility());
        PhoneScreen.assertSeen(dialog.findViewById(R.id.vg_normal_post));
        dialog.findViewById(R.id.vg_normal_post).performClick();
        WritePostActivity editor = Robolectric.buildActivity(WritePostActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        PhoneScreen.assertSeen(SplashActivityTest.find(editor.getWindow().getDecorView(), "发帖"));
    }

    /** For a visitor: the moments page heads with the answer's login card, whose tap opens the login screen. */
    @Test
    public void aVisitorsMomentsPageHeadsWithTheLoginCardThatOpensTheLogin() throws Exception {
        String card = System.getProperty("app.server") + "card.png";
        answer("GET/bbs/app/profile/subscribed/events.json", "{\"status\":\"ok\",\"result\":{\"login_card\":{\"img\":\"" + card + "\"},\"moments\":["
                + "{\"content_type\":\"post_link\",\"user\":{\"userid\":\"8\",\"username\":\"阿强\"},\"link\":{\"linkid\":\"5\",\"title\":\"推荐的帖\"}},"
                + "{\"content_type\":\"post_link\",\"user\":{\"userid\":\"9\",\"username\":\"阿珍\"},\"link\":{\"linkid\":\"6\",\"title\":\"另一条动态\"}}]}}");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(0);
        for (int i = 0; i < 300 && SplashActivityTest.find(a.getWindow().getDecorView(), "另一条动态") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View login = a.findViewById(R.id.iv_login_bg);
        PhoneScreen.assertSeen(login);
        assertEquals(card, login.getTag(R.id.image_url));
        ((View) login.getParent()).performClick();
        assertEquals(RegisterOrLoginActivityV2.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The moments page lists the followed users' moments and users to follow; a moment opens its post, an author's name or a user their home. */
    @Test
    public void momentsPageListsThePostsOfPeopleIFollowAndOpensThem() throws Exception {
        LoginTestKit.logIn(dir.getRoot().toPath(), ACCOUNT);
        answerMoments();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(0);
        View root = a.getWindow().getDecorView();
        for (int i = 0; i < 300 && SplashActivityTest.find(root, "另一条动态") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (String seen : new String[]{"关注的人发的帖", "另一条动态", "阿强", "阿珍", "推荐甲", "推荐乙"}) {
            PhoneScreen.assertSeen(SplashActivityTest.find(root, seen));
        }
        assertEquals("12", CommunityTabTest.open(a, SplashActivityTest.find(root, "推荐乙")).getData().getQueryParameter("userid"));
        ((View) SplashActivityTest.find(root, "关注的人发的帖").getParent()).performClick();
        Intent post = shadowOf(a).getNextStartedActivity();
        assertEquals(NormalPostPageActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("5", post.getStringExtra(BasePostPageActivity.ARG_LINK_ID));
        SplashActivityTest.find(root, "阿珍").performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MeHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("9", home.getData().getQueryParameter("userid"));
    }
}
