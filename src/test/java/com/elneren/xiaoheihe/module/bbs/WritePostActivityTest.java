package com.elneren.xiaoheihe.module.bbs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.SplashActivityTest;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.module.account.LoginTestKit;
import com.elneren.xiaoheihe.module.expression.BaseExpressionFragment;
import com.elneren.xiaoheihe.utils.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.time.Duration;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class WritePostActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\",\"username\":\"小黑\"}}");
        answer("GET/bbs/app/profile/subscribed/events.json", "{\"status\":\"ok\",\"result\":{\"moments\":[{\"content_type\":\"post_link\","
                + "\"user\":{\"userid\":\"8\",\"username\":\"阿强\"},\"link\":{\"linkid\":\"5\",\"title\":\"一条动态\"}},"
                + "{\"content_type\":\"post_link\",\"user\":{\"userid\":\"9\",\"username\":\"阿珍\"},\"link\":{\"linkid\":\"6\",\"title\":\"另一条动态\"}}]}}");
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

    /** The news tab's write button, 发帖, then a title and content and 发送. */
    private WritePostActivity sendPost() throws InterruptedException {
        return send(openEditor(R.id.vg_normal_post));
    }

    private WritePostActivity openEditor(int postType) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The news tab's 动态 page holds the write button, over its moments.
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(0);
        for (int i = 0; i < 300 && SplashActivityTest.find(main.getWindow().getDecorView(), "另一条动态") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PhoneScreen.assertSeen(main.findViewById(R.id.iv_write_timeline));
        main.findViewById(R.id.iv_write_timeline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PhoneScreen.assertSeen(ShadowDialog.getLatestDialog().findViewById(postType));
        ShadowDialog.getLatestDialog().findViewById(postType).performClick();
        return Robolectric.buildActivity(WritePostActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private WritePostActivity send(WritePostActivity editor) throws InterruptedException {
        for (int id : new int[]{R.id.et_title, R.id.et_content, R.id.tv_appbar_action}) {
            PhoneScreen.assertSeen(editor.findViewById(id));
        }
        ((EditText) editor.findViewById(R.id.et_title)).setText("标题");
        ((EditText) editor.findViewById(R.id.et_content)).setText("正文");
        ShadowToast.reset();
        editor.findViewById(R.id.tv_appbar_action).performClick();
        // A refused send shows its toast within the tap; a sent post's answer closes the editor.
        boolean refused = ShadowToast.getLatestToast() != null;
        for (int i = 0; i < 300 && !refused && !editor.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return editor;
    }

    /** The POST requests after the login. */
    private static List<String> posts() {
        return AppServer.requests().stream().filter(r -> r.startsWith("POST") && !r.startsWith("POST /account/login_code"))
                .collect(Collectors.toList());
    }

    @Test
    public void sendingChecksTheAccountThenPublishes() throws Exception {
        answer("POST/account/check_account_state.json", "{\"status\":\"ok\",\"result\":{\"level\":\"info\"}}");
        answer("POST/bbs/app/api/link/post.json", "{\"status\":\"ok\",\"result\":{\"link_id\":\"9\"}}");
        WritePostActivity editor = sendPost();
        assertTrue(editor.isFinishing());
        assertTrue(ShadowToast.showedToast("发布成功"));
        List<String> requests = posts();
        assertTrue(requests.get(0).startsWith("POST /account/check_account_state/"));
        String post = requests.get(1);
        assertTrue(post, post.startsWith("POST /bbs/app/api/link/post") && post.contains("title=标题")
                && post.contains("\"text\":\"正文\"") && post.contains("link_tag=21"));
    }

    /** 选择话题 opens the topic picker, 添加标签 the tag page; the picked topic and tag go with the post. */
    @Test
    public void theChosenTopicAndTagGoWithThePost() throws Exception {
        answer("GET/bbs/app/api/topic/index.json", "{\"status\":\"ok\",\"result\":{\"topics\":{\"children\":[{\"topic_id\":\"12\",\"name\":\"硬件\"},{\"topic_id\":\"13\",\"name\":\"软件\"}]}}}");
        answer("POST/bbs/tag/get_hot_tag.json", "{\"status\":\"ok\",\"result\":{\"limit\":\"5\",\"recommend_tags\":[{\"desc\":\"显卡\"},{\"desc\":\"内存\"}]}}");
        answer("POST/account/check_account_state.json", "{\"status\":\"ok\",\"result\":{\"level\":\"info\"}}");
        answer("POST/bbs/app/api/link/post.json", "{\"status\":\"ok\",\"result\":{\"link_id\":\"9\"}}");
        WritePostActivity editor = openEditor(R.id.vg_normal_post);
        ((EditText) editor.findViewById(R.id.et_title)).setText("标题");
        editor.findViewById(R.id.tv_tags).performClick();
        assertEquals("请选择话题", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        PhoneScreen.assertSeen(editor.findViewById(R.id.tv_topic));
        editor.findViewById(R.id.tv_topic).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        ChooseTopicsActivity topics = Robolectric.buildActivity(ChooseTopicsActivity.class, pick).setup().get();
        RecyclerView rows = topics.findViewById(R.id.rv);
        for (int i = 0; i < 300 && rows.getChildCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PhoneScreen.assertSeen(SplashActivityTest.find(rows, "硬件"));
        PhoneScreen.assertSeen(SplashActivityTest.find(rows, "软件"));
        PhoneScreen.assertSeen(rows.getChildAt(0));
        rows.getChildAt(0).performClick();
        PhoneScreen.assertSeen(topics.findViewById(R.id.tv_appbar_action));
        topics.findViewById(R.id.tv_appbar_action).performClick();
        shadowOf(editor).receiveResult(pick, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        assertEquals("硬件", ((TextView) editor.findViewById(R.id.tv_topic)).getText().toString());

        PhoneScreen.assertSeen(editor.findViewById(R.id.tv_tags));
        editor.findViewById(R.id.tv_tags).performClick();
        Intent tagIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(PostAddTagsActivity.class.getName(), tagIntent.getComponent().getClassName());
        PostAddTagsActivity tags = Robolectric.buildActivity(PostAddTagsActivity.class, tagIntent).setup().get();
        LinearLayout recommended = tags.findViewById(R.id.ll_recommend_tags);
        for (int i = 0; i < 300 && recommended.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        PhoneScreen.assertSeen(SplashActivityTest.find(recommended, "显卡"));
        PhoneScreen.assertSeen(SplashActivityTest.find(recommended, "内存"));
        for (int id : new int[]{R.id.et_add_tag, R.id.tv_add_tag, R.id.tv_appbar_action}) {
            PhoneScreen.assertSeen(tags.findViewById(id));
        }
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("POST /bbs/tag/get_hot_tag") && r.contains("topic_ids=12")));
        ((EditText) tags.findViewById(R.id.et_add_tag)).setText("显卡");
        tags.findViewById(R.id.tv_add_tag).performClick();
        tags.findViewById(R.id.tv_appbar_action).performClick();
        shadowOf(editor).receiveResult(tagIntent, Activity.RESULT_OK, shadowOf(tags).getResultIntent());

        send(editor);
        String post = AppServer.requests().stream().filter(r -> r.startsWith("POST /bbs/app/api/link/post")).findFirst().get();
        assertTrue(post, post.contains("topic_ids=12") && post.contains("tags=[\"显卡\"]"));
    }

    /** The editor's 投票 opens the vote editor; blank options are refused; the vote goes with the post. */
    @Test
    public void theEditedVoteGoesWithThePost() throws Exception {
        answer("POST/account/check_account_state.json", "{\"status\":\"ok\",\"result\":{\"level\":\"info\"}}");
        answer("POST/bbs/app/api/link/post.json", "{\"status\":\"ok\",\"result\":{\"link_id\":\"9\"}}");
        WritePostActivity editor = openEditor(R.id.vg_normal_post);
        PhoneScreen.assertSeen(editor.findViewById(R.id.tv_vote));
        editor.findViewById(R.id.tv_vote).performClick();
        Intent voteIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        EditVoteActivity vote = Robolectric.buildActivity(EditVoteActivity.class, voteIntent).setup().get();
        RecyclerView options = vote.findViewById(R.id.rv_options);
        assertEquals(2, options.getChildCount());
        for (View v : new View[]{options.getChildAt(0), options.getChildAt(1), vote.findViewById(R.id.et_title), vote.findViewById(R.id.vg_type), vote.findViewById(R.id.tv_appbar_action)}) {
            PhoneScreen.assertSeen(v);
        }
        vote.findViewById(R.id.tv_appbar_action).performClick();
        assertEquals("请填写选项", ShadowToast.getTextOfLatestToast());
        assertFalse(vote.isFinishing());

        ((EditText) vote.findViewById(R.id.et_title)).setText("选哪个");
        ((EditText) options.getChildAt(0).findViewById(R.id.et_option)).setText("甲");
        ((EditText) options.getChildAt(1).findViewById(R.id.et_option)).setText("乙");
        vote.findViewById(R.id.vg_type).performClick();
        android.view.ViewGroup types = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        types.getChildAt(1).performClick();
        assertEquals("多选", ((TextView) vote.findViewById(R.id.tv_type)).getText().toString());
        vote.findViewById(R.id.tv_appbar_action).performClick();
        assertTrue(vote.isFinishing());
        shadowOf(editor).receiveResult(voteIntent, shadowOf(vote).getResultCode(), shadowOf(vote).getResultIntent());

        send(editor);
        String post = AppServer.requests().stream().filter(r -> r.startsWith("POST /bbs/app/api/link/post")).findFirst().get();
        assertTrue(post, post.contains("vote_title=选哪个") && post.contains("vote_type=2")
                && post.contains("vote_options=甲<option>乙") && post.contains("vote_expire_at=") && !post.contains("option_imgs"));
    }

    /** A vote option typed and then cleared is blank: the vote is refused, not kept with the removed text. */
    @Test
    public void aVoteOptionClearedAgainIsRefusedAsBlank() throws Exception {
        WritePostActivity editor = openEditor(R.id.vg_normal_post);
        editor.findViewById(R.id.tv_vote).performClick();
        EditVoteActivity vote = Robolectric.buildActivity(EditVoteActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView options = vote.findViewById(R.id.rv_options);
        ((EditText) vote.findViewById(R.id.et_title)).setText("选哪个");
        ((EditText) options.getChildAt(0).findViewById(R.id.et_option)).setText("甲");
        EditText second = options.getChildAt(1).findViewById(R.id.et_option);
        second.setText("乙");
        second.setText("");
        vote.findViewById(R.id.tv_appbar_action).performClick();
        assertTrue(ShadowToast.showedToast("请填写选项"));
        assertFalse(vote.isFinishing());
    }

    /** The add-topic page lists my games from account/game_list/. */
    @Test
    public void theAddTopicPageListsMyGames() throws Exception {
        answer("GET/account/game_list.json", "{\"status\":\"ok\",\"result\":{\"game_list\":[{\"steam_appid\":\"570\",\"name\":\"Dota 2\",\"image\":\"d.png\"},"
                + "{\"steam_appid\":\"730\",\"name\":\"CS2\",\"image\":\"c.png\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).get();
        AddTopicActivity page = Robolectric.buildActivity(AddTopicActivity.class, AddTopicActivity.createIntent(host)).setup().get();
        RecyclerView rows = page.findViewById(R.id.rv);
        for (int i = 0; i < 300 && rows.getChildCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PhoneScreen.assertSeen(SplashActivityTest.find(rows, "Dota 2"));
        PhoneScreen.assertSeen(SplashActivityTest.find(rows, "CS2"));
    }

    @Test
    public void anAccountInErrorStateCannotPost() throws Exception {
        answer("POST/account/check_account_state.json", "{\"status\":\"ok\",\"result\":{\"level\":\"error\",\"msg\":\"账号已被禁言\"}}");
        WritePostActivity editor = sendPost();
        assertFalse(editor.isFinishing());
        assertEquals("账号已被禁言", ShadowToast.getTextOfLatestToast());
        assertEquals(1, posts().size());
    }

    /** A game review: a new one carries the score tapped on the game page; an edited one opens on its text and edits it. */
    @Test
    public void aGameReviewCarriesItsScoreOrEditsTheReview() throws Exception {
        answer("POST/account/check_account_state.json", "{\"status\":\"ok\",\"result\":{\"level\":\"info\"}}");
        answer("POST/bbs/app/api/link/post.json", "{\"status\":\"ok\",\"result\":{\"link_id\":\"9\"}}");
        Activity game = Robolectric.buildActivity(Activity.class).get();
        send(Robolectric.buildActivity(WritePostActivity.class,
                WritePostActivity.getNewCommentIntent(game, 4, "730", null, "游戏", null, null, false)).setup().get());
        String post = posts().get(1);
        assertTrue(post, post.contains("score=4") && post.contains("appid=730") && !post.contains("edit="));
        LinkInfoObj review = JsonUtils.fromJson("{\"linkid\":\"5\",\"score\":\"3\",\"description\":\"好玩\"}", LinkInfoObj.class);
        WritePostActivity editor = Robolectric.buildActivity(WritePostActivity.class,
                WritePostActivity.getEditCommentIntent(game, review, "730", null, "游戏", null, null, false)).setup().get();
        assertEquals("好玩", ((EditText) editor.findViewById(R.id.et_content)).getText().toString());
        send(editor);
        post = posts().get(3);
        assertTrue(post, post.contains("score=3") && post.contains("link_id=5") && post.contains("edit=1"));
    }

    /** The editor's links open their web pages: the title guide and help; a game review's rating rules (a post has none). */
    @Test
    public void theEditorsLinksOpenTheirPages() throws Exception {
        WritePostActivity editor = openEditor(R.id.vg_normal_post);
        assertEquals(android.view.View.GONE, editor.findViewById(R.id.tv_rating_role).getVisibility());
        editor.findViewById(R.id.tv_title_guide).performClick();
        assertEquals("如何写好标题", shadowOf(editor).getNextStartedActivity().getStringExtra("title"));
        editor.findViewById(R.id.tv_help).performClick();
        assertEquals("帮助", shadowOf(editor).getNextStartedActivity().getStringExtra("title"));
        WritePostActivity review = Robolectric.buildActivity(WritePostActivity.class, WritePostActivity.getNewCommentIntent(
                Robolectric.buildActivity(Activity.class).get(), 4, "730", null, "游戏", null, null, false)).setup().get();
        review.findViewById(R.id.tv_rating_role).performClick();
        assertEquals("评分规则", shadowOf(review).getNextStartedActivity().getStringExtra("title"));
    }

    private void answerAccountAndPost() throws Exception {
        answer("POST/account/check_account_state.json", "{\"status\":\"ok\",\"result\":{\"level\":\"info\"}}");
        answer("POST/bbs/app/api/link/post.json", "{\"status\":\"ok\",\"result\":{\"link_id\":\"9\"}}");
    }

    /** 发送 without touching the text, then the post request once it is sent. */
    private String submit(WritePostActivity editor) throws InterruptedException {
        editor.findViewById(R.id.tv_appbar_action).performClick();
        for (int i = 0; i < 300 && posts().size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return posts().get(1);
    }

    /** The state 评测 shows the grade (5 to start, its meaning beside it); the grade picked and the category go with the post. */
    @Test
    public void aReviewsGradeGoesWithThePost() throws Exception {
        answerAccountAndPost();
        WritePostActivity editor = openEditor(R.id.vg_normal_post);
        GradeView grade = editor.findViewById(R.id.grade_view);
        assertEquals(View.GONE, grade.getVisibility());
        editor.findViewById(R.id.tv_post_state_1).performClick();
        assertEquals(View.VISIBLE, grade.getVisibility());
        assertTrue(editor.findViewById(R.id.tv_post_state_1).isSelected());
        assertEquals("评分 力荐", ((TextView) editor.findViewById(R.id.tv_grade_label)).getText().toString());
        grade.setRating(3);
        assertEquals("评分 一般", ((TextView) editor.findViewById(R.id.tv_grade_label)).getText().toString());
        ((EditText) editor.findViewById(R.id.et_content)).setText("正文");
        String post = submit(editor);
        assertTrue(post, post.contains("score=3") && post.contains("cate_id=3"));
    }

    /** The state 提问 (category 14) offers 匿名; an anonymous question is sent in that category and said to be anonymous. */
    @Test
    public void anAnonymousQuestionIsSentAnonymously() throws Exception {
        answerAccountAndPost();
        WritePostActivity editor = openEditor(R.id.vg_normal_post);
        View anonymous = editor.findViewById(R.id.tv_anonymous);
        assertEquals(View.GONE, anonymous.getVisibility());
        editor.findViewById(R.id.tv_post_state_2).performClick();
        assertEquals(View.VISIBLE, anonymous.getVisibility());
        anonymous.performClick();
        assertTrue(anonymous.isSelected());
        ((EditText) editor.findViewById(R.id.et_content)).setText("正文");
        String post = submit(editor);
        assertTrue(post, post.contains("cate_id=14") && !post.contains("score="));
        assertTrue(ShadowToast.showedToast("已匿名发布"));
    }

    /** 匿名 switched on for a question (category 14) goes with the post as its anonymous flag. */
    @Test
    public void theAnonymousSwitchGoesWithTheQuestion() throws Exception {
        answerAccountAndPost();
        WritePostActivity editor = openEditor(R.id.vg_normal_post);
        PhoneScreen.assertSeen(editor.findViewById(R.id.tv_post_state_2));
        editor.findViewById(R.id.tv_post_state_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PhoneScreen.assertSeen(editor.findViewById(R.id.tv_anonymous));
        editor.findViewById(R.id.tv_anonymous).performClick();
        ((EditText) editor.findViewById(R.id.et_content)).setText("正文");
        String post = submit(editor);
        assertTrue(post, post.contains("cate_id=14") && post.contains("is_anonymous=1"));
    }

    /** The expression button opens the expression panel; a picked expression goes into the post; tapping the text closes the panel. */
    @Test
    public void theExpressionPanelPutsExpressionsIntoThePost() throws Exception {
        answerAccountAndPost();
        WritePostActivity editor = openEditor(R.id.vg_normal_post);
        editor.findViewById(R.id.iv_emoji).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.softInputVisible);
        ViewPager packs = editor.findViewById(R.id.vp_expression);
        BaseExpressionFragment pack = (BaseExpressionFragment) ((FragmentStatePagerAdapter) packs.getAdapter()).getItem(packs.getCurrentItem());
        ViewGroup grid = (ViewGroup) ((FragmentStatePagerAdapter) pack.getViewPager().getAdapter()).getItem(0).getView();
        grid.getChildAt(0).performClick();
        EditText content = editor.findViewById(R.id.et_content);
        assertEquals("[cube_1]", content.getText().toString());
        content.performClick();
        assertFalse(editor.softInputVisible);
        String post = submit(editor);
        assertTrue(post, post.contains("\"text\":\"[cube_1]\""));
    }

    /** The topic index's alert: its placeholder is the text's hint, and 常见问题 opens its page. */
    @Test
    public void theAlertsHintAndPageShow() throws Exception {
        answer("GET/bbs/app/api/topic/index.json", "{\"status\":\"ok\",\"result\":{\"tips\":{\"desc\":\"本周话题\"},\"post_article_plan\":[{\"key\":\"1\",\"desc\":\"攻略\"}],\"post_article_alert\":"
                + "{\"placeholder\":\"说说你的看法\",\"url\":\"https://www.share-app.example/faq\"}}}");
        WritePostActivity editor = openEditor(R.id.vg_normal_post);
        View faq = editor.findViewById(R.id.tv_alert);
        for (int i = 0; i < 300 && faq.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("说说你的看法", ((EditText) editor.findViewById(R.id.et_content)).getHint().toString());
        faq.performClick();
        Intent page = shadowOf(editor).getNextStartedActivity();
        assertEquals("https://www.share-app.example/faq", page.getStringExtra("pageurl"));
        assertEquals("常见问题", page.getStringExtra("title"));
    }
}
