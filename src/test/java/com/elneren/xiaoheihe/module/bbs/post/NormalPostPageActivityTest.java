package com.elneren.xiaoheihe.module.bbs.post;

import com.elneren.xiaoheihe.module.account.LoginTestKit;
import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.SplashActivityTest;
import com.elneren.xiaoheihe.module.account.MeHomeActivity;
import android.widget.RadioGroup;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.VideoView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.bbs.AddAtUserActivity;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.module.bbs.CommentsDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elneren.xiaoheihe.module.bbs.ImageActivity;
import com.elneren.xiaoheihe.module.video.VideoActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import android.net.Uri;
import android.webkit.WebView;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivityTest;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class NormalPostPageActivityTest {
    private static final String TREE = "{\"status\":\"ok\",\"result\":{\"total_page\":\"1\","
            + "\"link\":{\"linkid\":\"7\",\"title\":\"新版本上线\",\"description\":\"更新内容\",\"user\":{\"userid\":\"3\",\"username\":\"小明\"},"
            + "\"topics\":[{\"topic_id\":\"42\",\"name\":\"新游\"}],\"topic\":{\"topic_id\":\"42\",\"name\":\"新游\"},\"original_info\":{\"original\":\"1\"},"
            + "\"plan_tags\":[{\"key\":\"2\",\"desc\":\"攻略\"}],\"vote_info\":{\"title\":\"喜欢吗\"}},"
            + "\"comments\":[{\"comment\":[{\"commentid\":\"11\",\"text\":\"沙发\",\"child_num\":\"1\",\"user\":{\"username\":\"阿强\"}},"
            + "{\"commentid\":\"12\",\"text\":\"同意\",\"user\":{\"username\":\"阿珍\"}}]},"
            + "{\"comment\":[{\"commentid\":\"14\",\"text\":\"前排\",\"user\":{\"username\":\"阿明\"}}]}]}}";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        answer("GET/maxnews/app/news/tags.json", "{\"status\":\"ok\",\"result\":{\"tags\":[{\"key\":\"-1\",\"name\":\"头条\"}]}}");
        answer("GET/maxnews/app/list.json", "{\"result\":{\"list\":[{\"content_type\":\"1\",\"linkid\":\"7\",\"title\":\"新版本上线\"}]}}");
        answer("GET/bbs/app/link/tree.json", TREE);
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
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> requests(String prefix) {
        return AppServer.requests().stream().filter(r -> r.startsWith(prefix)).collect(Collectors.toList());
    }

    /** The news tab's first row, tapped, and the post page it starts, loaded. */
    private NormalPostPageActivity openFromNews() throws InterruptedException {
        // Recommendations off: the news tab's page shows the news by tag, the first tag's list maxnews/app/list (on, it is the recommended feed).
        PrefsUtils.putString("recommend_enabled", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first tag's list comes once the tags have come.
        View tab = main.getFragment(0).getView();
        waitFor(() -> SplashActivityTest.find(tab, "新版本上线") != null);
        ((View) SplashActivityTest.find(tab, "新版本上线").getParent()).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        NormalPostPageActivity page = Robolectric.buildActivity(NormalPostPageActivity.class, intent).setup().get();
        RecyclerView comments = page.findViewById(R.id.rv);
        waitFor(() -> comments.getChildCount() > 0);
        return page;
    }

    @Test
    public void aNewsRowOpensThePostWithItsComments() throws Exception {
        NormalPostPageActivity page = openFromNews();
        for (int id : new int[]{R.id.tv_post_title, R.id.tv_post_content, R.id.tv_post_author}) {
            PhoneScreen.assertSeen(page.findViewById(id));
        }
        assertEquals("新版本上线", ((TextView) page.findViewById(R.id.tv_post_title)).getText().toString());
        assertEquals("更新内容", ((TextView) page.findViewById(R.id.tv_post_content)).getText().toString());
        assertEquals("小明", ((TextView) page.findViewById(R.id.tv_post_author)).getText().toString());
        RecyclerView comments = page.findViewById(R.id.rv);
        assertEquals("沙发", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_comment_text)).getText().toString());
        assertEquals("阿珍: 同意", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_comment_replies)).getText().toString());
        PhoneScreen.assertSeen(comments.getChildAt(0).findViewById(R.id.tv_comment_text));
        PhoneScreen.assertSeen(comments.getChildAt(0).findViewById(R.id.tv_comment_replies));
        assertEquals("前排", ((TextView) comments.getChildAt(1).findViewById(R.id.tv_comment_text)).getText().toString());
        PhoneScreen.assertSeen(comments.getChildAt(1).findViewById(R.id.tv_comment_text));
        assertTrue(requests("GET /bbs/app/link/tree").get(0).contains("link_id=7"));
        assertEquals("7", page.getLinkInfo().getLinkid());
        TextView channel = (TextView) ((ViewGroup) page.findViewById(R.id.vg_post_topics)).getChildAt(0);
        assertEquals("新游", channel.getText().toString());
        PhoneScreen.assertSeen(channel);
        channel.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ChannelsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("42", opened.getStringExtra("topic_id"));
    }

    @Test
    public void aReplyToAFloorIsSentAndTheCommentsReload() throws Exception {
        login("5");
        answer("POST/bbs/app/comment/create.json", "{\"status\":\"ok\",\"result\":{}}");
        NormalPostPageActivity page = openFromNews();
        RecyclerView comments = page.findViewById(R.id.rv);
        PhoneScreen.assertSeen(comments.getChildAt(0));
        comments.getChildAt(0).performClick();
        EditText editor = page.findViewById(R.id.et_comment);
        assertEquals("回复 阿强", editor.getHint().toString());
        PhoneScreen.assertSeen(editor);
        PhoneScreen.assertSeen(page.findViewById(R.id.tv_send));
        editor.setText("说得好");
        page.findViewById(R.id.tv_send).performClick();
        waitFor(() -> requests("GET /bbs/app/link/tree").size() == 2);
        String create = requests("POST /bbs/app/comment/create").get(0);
        assertTrue(create, create.contains("link_id=7") && create.contains("text=说得好") && create.contains("root_id=11") && create.contains("reply_id=11"));
        assertEquals("", editor.getText().toString());
        assertEquals(2, requests("GET /bbs/app/link/tree").size());
    }

    /** The post page's first floor's replies, tapped, and the comment page they open, loaded, for this user. */
    private CommentsDetailActivity openCommentPage(String user) throws Exception {
        LoginTestKit.logIn(dir.getRoot().toPath(), user);
        answer("GET/bbs/app/comment/sub/comments.json", "{\"status\":\"ok\",\"result\":{\"lastval\":\"12\","
                + "\"comments\":[{\"commentid\":\"12\",\"text\":\"同意\",\"user\":{\"userid\":\"4\",\"username\":\"阿珍\"}},"
                + "{\"commentid\":\"15\",\"text\":\"加一\",\"user\":{\"userid\":\"6\",\"username\":\"阿明\"}}]}}");
        NormalPostPageActivity post = openFromNews();
        View firstFloorsReplies = ((RecyclerView) post.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.tv_comment_replies);
        PhoneScreen.assertSeen(firstFloorsReplies);
        firstFloorsReplies.performClick();
        CommentsDetailActivity page = Robolectric.buildActivity(CommentsDetailActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        // The stand-in answers before the pager has made the list, whose first answer is then lost:
        // the list is pulled down, as a reader would.
        waitFor(() -> page.findViewById(R.id.srl) != null);
        ((SmartRefreshLayout) page.findViewById(R.id.srl)).autoRefresh();
        RecyclerView replies = page.findViewById(R.id.rv);
        waitFor(() -> replies.getChildCount() == 2);
        return page;
    }

    /** A floor's replies open the comment's page (the comment and its replies); a reply sent there shows first. */
    @Test
    public void aFloorsRepliesOpenItsCommentPageWhereAReplyIsSent() throws Exception {
        answer("POST/account/check_account_state.json", "{\"status\":\"ok\",\"result\":{\"level\":\"info\"}}");
        answer("POST/bbs/app/comment/create.json", "{\"status\":\"ok\",\"result\":{\"comment\":{\"comment\":[{\"commentid\":\"13\",\"text\":\"说得对\",\"user\":{\"username\":\"我\"}}]}}}");
        CommentsDetailActivity page = openCommentPage("{\"userid\":\"5\"}");
        RecyclerView replies = page.findViewById(R.id.rv);
        assertTrue(requests("GET /bbs/app/comment/sub/comments").get(0).contains("root_comment_id=11"));
        assertEquals("沙发", ((TextView) page.findViewById(R.id.vg_current_comment_container).findViewById(R.id.tv_comment_text)).getText().toString());
        assertEquals("同意", ((TextView) replies.getChildAt(0).findViewById(R.id.tv_comment_text)).getText().toString());
        PhoneScreen.assertSeen(page.findViewById(R.id.vg_current_comment_container).findViewById(R.id.tv_comment_text));
        PhoneScreen.assertSeen(replies.getChildAt(0).findViewById(R.id.tv_comment_text));
        PhoneScreen.assertSeen(replies.getChildAt(1).findViewById(R.id.tv_comment_text));
        PhoneScreen.assertSeen(page.findViewById(R.id.et_edit_comment));
        page.findViewById(R.id.et_edit_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PhoneScreen.assertSeen(page.findViewById(R.id.tv_edit_comment_send));
        ((EditText) page.findViewById(R.id.et_edit_comment)).setText("说得对");
        page.findViewById(R.id.tv_edit_comment_send).performClick();
        waitFor(() -> replies.getChildCount() == 3);
        String create = requests("POST /bbs/app/comment/create").get(0);
        assertTrue(create, create.contains("link_id=7") && create.contains("text=说得对") && create.contains("root_id=11") && create.contains("reply_id=11"));
        assertEquals("说得对", ((TextView) replies.getChildAt(0).findViewById(R.id.tv_comment_text)).getText().toString());
    }

    /** On the comment page a reply's more menu reports it for anyone and, for a moderator, also deletes, forbids, warns, pins, marks. */
    @Test
    public void aModeratorDeletesAReplyAndAReaderReportsOne() throws Exception {
        answer("POST/bbs/app/comment/delete.json", "{\"status\":\"ok\",\"msg\":\"已删除\"}");
        answer("GET/bbs/app/api/get/forbid_reason.json", "{\"status\":\"ok\",\"result\":[\"广告\",\"引战\"]}");
        answer("POST/bbs/app/comment/report.json", "{\"status\":\"ok\"}");
        CommentsDetailActivity page = openCommentPage("{\"userid\":\"5\",\"permission\":{\"bbs_basic_permission\":\"1\"}}");
        RecyclerView replies = page.findViewById(R.id.rv);
        PhoneScreen.assertSeen(replies.getChildAt(0).findViewById(R.id.tv_comment_more));
        replies.getChildAt(0).findViewById(R.id.tv_comment_more).performClick();
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(9, menu.getListView().getCount());
        shadowOf(menu.getListView()).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView reasons = page.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("ForbidReasonFragment").getView().findViewById(R.id.rv_reason);
        waitFor(() -> reasons.getChildCount() == 2);
        PhoneScreen.assertSeen(reasons.getChildAt(0));
        PhoneScreen.assertSeen(reasons.getChildAt(1));
        reasons.getChildAt(0).performClick();
        waitFor(() -> !requests("POST /bbs/app/comment/report").isEmpty());
        assertTrue(requests("POST /bbs/app/comment/report").get(0).contains("comment_id=12"));
        replies.getChildAt(0).findViewById(R.id.tv_comment_more).performClick();
        shadowOf(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        waitFor(() -> replies.getChildCount() == 1);
        assertTrue(requests("POST /bbs/app/comment/delete").get(0).contains("comment_id=12"));
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theReaderLikesAndFavoursThePost() throws Exception {
        login("5");
        answer("POST/bbs/app/profile/award/link.json", "{\"status\":\"ok\"}");
        answer("POST/bbs/app/link/favour.json", "{\"status\":\"ok\"}");
        NormalPostPageActivity page = openFromNews();
        TextView award = page.findViewById(R.id.tv_post_award);
        TextView favour = page.findViewById(R.id.tv_post_favour);
        PhoneScreen.assertSeen(award);
        PhoneScreen.assertSeen(favour);
        assertEquals("赞 0", award.getText().toString());
        award.performClick();
        waitFor(() -> award.isSelected());
        assertEquals("赞 1", award.getText().toString());
        favour.performClick();
        waitFor(() -> favour.isSelected());
        assertEquals("已收藏", favour.getText().toString());
        assertTrue(requests("POST /bbs/app/profile/award/link").get(0).contains("link_id=7&award_type=1"));
        assertTrue(requests("POST /bbs/app/link/favour").get(0).contains("link_id=7&favour_type=1"));
    }

    /** Holding 赞 combos: one request to bbs/app/link/like/combo, then the post shows liked (+1) and favoured. */
    @Test
    public void holdingLikeCombosLikeAndFavour() throws Exception {
        login("5");
        answer("POST/bbs/app/link/like/combo.json", "{\"status\":\"ok\"}");
        NormalPostPageActivity page = openFromNews();
        TextView award = page.findViewById(R.id.tv_post_award);
        TextView favour = page.findViewById(R.id.tv_post_favour);
        award.performLongClick();
        waitFor(() -> award.isSelected());
        assertEquals("赞 1", award.getText().toString());
        assertTrue(favour.isSelected());
        assertEquals("POST /bbs/app/link/like/combo link_id=7", requests("POST /bbs/app/link/like/combo").get(0));
    }

    private void login(String userId) throws Exception {
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"" + userId + "\",\"account_detail\":{\"userid\":\"" + userId + "\",\"username\":\"小黑\"}}");
    }

    /** The title bar's more action, then the list dialog's first entry. */
    private static void chooseFromMore(NormalPostPageActivity page) {
        PhoneScreen.assertSeen(page.findViewById(R.id.iv_appbar_action_button_x));
        page.findViewById(R.id.iv_appbar_action_button_x).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        PhoneScreen.assertSeen(menu.getListView().getChildAt(0));
        shadowOf(menu.getListView()).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aReaderReportsThePostWithAReason() throws Exception {
        login("5");
        answer("GET/bbs/app/api/get/forbid_reason.json", "{\"status\":\"ok\",\"result\":[\"广告\",\"引战\"]}");
        answer("POST/bbs/app/link/report.json", "{\"status\":\"ok\"}");
        NormalPostPageActivity page = openFromNews();
        chooseFromMore(page);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildCount() == 2);
        PhoneScreen.assertSeen(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildAt(0));
        PhoneScreen.assertSeen(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildAt(1));
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        waitFor(() -> !requests("POST /bbs/app/link/report").isEmpty());
        assertTrue(requests("GET /bbs/app/api/get/forbid_reason").get(0).contains("userid=3&type=report"));
        assertEquals("POST /bbs/app/link/report link_id=7&report_reason=引战", requests("POST /bbs/app/link/report").get(0));
    }

    @Test
    public void theAuthorDeletesThePost() throws Exception {
        login("3");
        answer("POST/bbs/app/link/delete.json", "{\"status\":\"ok\"}");
        NormalPostPageActivity page = openFromNews();
        chooseFromMore(page);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(page::isFinishing);
        assertEquals("POST /bbs/app/link/delete link_id=7", requests("POST /bbs/app/link/delete").get(0));
    }

    @Test
    public void aVideoPostPlaysItsVideo() throws Exception {
        answer("GET/bbs/app/link/tree.json", TREE.replace("\"description\":\"更新内容\"",
                "\"has_video\":\"1\",\"video_info\":{\"video_url\":\"https://video.example/7.mp4\"}"));
        NormalPostPageActivity page = openFromNews();
        page.findViewById(R.id.iv_post_video).performClick();
        Intent play = shadowOf(page).getNextStartedActivity();
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, play).setup().get();
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals("https://video.example/7.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
    }

    @Test
    public void thePageSwitcherAsksForTheNextPageOfComments() throws Exception {
        answer("GET/bbs/app/link/tree.json", TREE.replace("\"total_page\":\"1\"", "\"total_page\":\"2\""));
        NormalPostPageActivity page = openFromNews();
        TextView pages = page.findViewById(R.id.tv_pagination);
        assertEquals("1 / 2", pages.getText().toString());
        assertFalse(page.findViewById(R.id.iv_previous).isEnabled());
        page.findViewById(R.id.iv_next).performClick();
        waitFor(() -> requests("GET /bbs/app/link/tree").size() == 2);
        assertTrue(requests("GET /bbs/app/link/tree").get(1).contains("page=2&limit=30&is_first=0"));
        assertEquals("2 / 2", pages.getText().toString());
        assertFalse(page.findViewById(R.id.iv_next).isEnabled());
        // "page / pages" asks for a page: one past the last is refused, the first is loaded.
        pages.performClick();
        Dialog jump = ShadowDialog.getLatestDialog();
        EditText number = findEditText(jump.getWindow().getDecorView());
        number.setText("3");
        findButton(jump.getWindow().getDecorView(), "确定").performClick();
        assertEquals("没有这一页", ShadowToast.getTextOfLatestToast());
        number.setText("1");
        findButton(jump.getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> requests("GET /bbs/app/link/tree").size() == 3);
        assertTrue(requests("GET /bbs/app/link/tree").get(2).contains("page=1&limit=30&is_first=1"));
        assertFalse(jump.isShowing());
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findButton(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        login("5");
        NormalPostPageActivity page = openFromNews();
        page.findViewById(R.id.tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(requests("POST /bbs/app/comment/create").isEmpty());
    }

    @Test
    public void theAuthorOnlyTabAsksForTheAuthorsComments() throws Exception {
        NormalPostPageActivity page = openFromNews();
        page.findViewById(R.id.tv_tab_host).performClick();
        waitFor(() -> requests("GET /bbs/app/link/tree").size() == 2);
        page.findViewById(R.id.tv_tab_all).performClick();
        waitFor(() -> requests("GET /bbs/app/link/tree").size() == 3);
        List<String> trees = requests("GET /bbs/app/link/tree");
        assertTrue(trees.get(1).contains("owner_only=1"));
        assertTrue(trees.get(2).contains("owner_only=0"));
    }

    @Test
    public void aFollowedUserIsMentionedInTheComment() throws Exception {
        login("5");
        answer("GET/bbs/app/profile/following/list.json", "{\"follow_list\":[{\"userid\":\"8\",\"username\":\"阿强\"},{\"userid\":\"9\",\"username\":\"阿珍\"}]}");
        NormalPostPageActivity page = openFromNews();
        PhoneScreen.assertSeen(page.findViewById(R.id.tv_at));
        page.findViewById(R.id.tv_at).performClick();
        Intent pick = shadowOf(page).getNextStartedActivity();
        AddAtUserActivity picker = Robolectric.buildActivity(AddAtUserActivity.class, pick).setup().get();
        RecyclerView users = picker.findViewById(R.id.rv);
        waitFor(() -> users.getChildCount() == 2);
        PhoneScreen.assertSeen(SplashActivityTest.find(users, "阿强"));
        PhoneScreen.assertSeen(SplashActivityTest.find(users, "阿珍"));
        users.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("@阿强 ", ((EditText) page.findViewById(R.id.et_comment)).getText().toString());
        assertTrue(requests("GET /bbs/app/profile/following/list").get(0).contains("userid=5"));
    }

    /** A moderator's more menu forbids the author: a reason, then a duration and a note, then bbs/app/profile/forbid. */
    @Test
    public void aModeratorForbidsTheAuthor() throws Exception {
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"5\",\"permission\":{\"bbs_basic_permission\":\"1\"}}");
        answer("GET/bbs/app/api/get/forbid_reason.json", "{\"status\":\"ok\",\"result\":[\"广告\",\"引战\"],\"forbid_info\":{\"remained_seconds\":\"172800\"}}");
        answer("GET/bbs/app/profile/forbid.json", "{\"status\":\"ok\"}");
        NormalPostPageActivity page = openFromNews();
        page.findViewById(R.id.iv_appbar_action_button_x).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, menu.getListView().getCount());
        PhoneScreen.assertSeen(menu.getListView().getChildAt(1));
        shadowOf(menu.getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = page.getPostDetailFragment().getChildFragmentManager().findFragmentByTag("ForbidReasonFragment").getView();
        RecyclerView reasons = sheet.findViewById(R.id.rv_reason);
        waitFor(() -> reasons.getChildCount() == 2);
        TextView heading = sheet.findViewById(R.id.tv_please_choose_reason);
        assertEquals("请选择禁言原因", heading.getText().toString());
        PhoneScreen.assertSeen(heading);
        PhoneScreen.assertSeen(reasons.getChildAt(0));
        PhoneScreen.assertSeen(reasons.getChildAt(1));
        reasons.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog forbid = ShadowDialog.getLatestDialog();
        assertEquals("剩余2天", ((TextView) forbid.findViewById(R.id.tv_forbid_time_remained)).getText().toString());
        for (int id : new int[]{R.id.tv_forbid_time_remained, R.id.rb_2, R.id.et_forbid_comment}) {
            PhoneScreen.assertSeen(forbid.findViewById(id));
        }
        ((RadioGroup) forbid.findViewById(R.id.rg_forbid_time)).check(R.id.rb_2);
        ((EditText) forbid.findViewById(R.id.et_forbid_comment)).setText("多次发广告");
        PhoneScreen.assertSeen(findButton(forbid.getWindow().getDecorView(), "禁言"));
        clickButton(forbid.getWindow().getDecorView(), "禁言");
        waitFor(() -> !requests("GET /bbs/app/profile/forbid").isEmpty());
        assertTrue(requests("GET /bbs/app/api/get/forbid_reason").get(0).contains("userid=3&type=forbid"));
        String request = requests("GET /bbs/app/profile/forbid").get(0);
        for (String part : new String[]{"userid=3", "forbid_reason=广告", "forbid_time=604800", "forbid_obj_id=7", "forbid_obj_type=link", "comment=多次发广告"}) {
            assertTrue(request, request.contains(part));
        }
    }

    /** The author's name opens the author's home page. */
    @Test
    public void theAuthorsNameOpensTheirHomePage() throws Exception {
        NormalPostPageActivity page = openFromNews();
        page.findViewById(R.id.tv_post_author).performClick();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(MeHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("3", home.getData().getQueryParameter("userid"));
    }

    @Test
    public void theBarsForwardButtonForwardsThePost() throws Exception {
        answer("POST/bbs/app/api/link/post.json", "{\"status\":\"ok\",\"result\":{}}");
        login("5");
        NormalPostPageActivity page = openFromNews();
        PhoneScreen.assertSeen(page.findViewById(R.id.iv_share));
        page.findViewById(R.id.iv_share).performClick();
        waitFor(() -> !requests("POST /bbs/app/api/link/post").isEmpty());
        assertTrue(requests("POST /bbs/app/api/link/post").get(0).contains("forward_id=7"));
    }

    private static boolean clickButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickButton(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A picture of the post, tapped in the page's banner, opens the viewer on that picture. */
    @Test
    public void aPictureOfThePostOpensFullScreen() throws Exception {
        answer("GET/bbs/app/link/tree.json", TREE.replace("\"topics\"", "\"thumbs\":[\"https://img.example/a.png\",\"https://img.example/b.png\"],\"topics\""));
        answer("GET/bbs/app/api/original/image.json", "{\"status\":\"ok\",\"result\":{\"fsize\":\"2.1M\",\"is_original\":\"1\"}}");
        NormalPostPageActivity page = openFromNews();
        ViewGroup banner = page.findViewById(R.id.banner);
        PhoneScreen.assertSeen(banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        Intent opened = null;
        for (int i = 0; i < pager.getChildCount() && (opened == null || opened.getIntExtra("index", -1) != 1); i++) {
            pager.getChildAt(i).performClick();
            opened = shadowOf(page).getNextStartedActivity();
        }
        assertEquals(ImageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Arrays.asList("https://img.example/a.png", "https://img.example/b.png"), Arrays.asList(opened.getStringArrayExtra("url")));
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, opened).setup().get();
        assertEquals(2, ((RecyclerView) viewer.findViewById(R.id.rv_images)).getAdapter().getItemCount());
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_index)).getText().toString());
        PhoneScreen.assertSeen(viewer.findViewById(R.id.tv_index));
        PhoneScreen.assertSeen(((RecyclerView) viewer.findViewById(R.id.rv_images)).getChildAt(0));
        waitFor(() -> !requests("GET /bbs/app/api/original/image").isEmpty());
        assertTrue(requests("GET /bbs/app/api/original/image").get(0).contains("url=https://img.example/b.png"));
    }

    /** A web page's openMessage protocol opens the post that the message names, at its comment. */
    @Test
    public void aPagesMessageOpensItsPostAtTheComment() {
        WebActionActivity web = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView page = WebActionActivityTest.findWebView(web.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ixrilin://" + Uri.encode(
                "{\"protocol_type\":\"openMessage\",\"message\":{\"linkid\":\"4\",\"link_tag\":\"1\",\"root_comment_id\":\"7\"}}"));
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(NormalPostPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4", intent.getStringExtra("link_id"));
        assertEquals("7", intent.getStringExtra("root_comment_id"));
    }

    /** A web page's openLink protocol opens the post it hands over, on the page of its type (a video post here). */
    @Test
    public void aPagesLinkOpensThePost() {
        WebActionActivity web = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView page = WebActionActivityTest.findWebView(web.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ixrilin://" + Uri.encode(
                "{\"protocol_type\":\"openLink\",\"link\":{\"linkid\":\"9\",\"link_tag\":\"1\",\"has_video\":\"1\"}}"));
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(VideoPostPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("9", intent.getStringExtra("link_id"));
    }

    /** A web page's rewardHrice protocol: the reward choices (bbs/app/link/reward/info), one picked and confirmed, go back to the page to pay. */
    @Test
    public void aPagesRewardPicksAnAmountForThePage() throws Exception {
        answer("GET/bbs/app/link/reward/info.json", "{\"status\":\"ok\",\"result\":{\"min_pay_coin\":100,\"max_pay_coin\":10000,"
                + "\"pay_items\":[{\"mi_coin\":100},{\"mi_coin\":500}]}}");
        WebActionActivity web = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView page = WebActionActivityTest.findWebView(web.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ixrilin://" + Uri.encode(
                "{\"protocol_type\":\"rewardHrice\",\"link_id\":\"7\"}"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("5", ((TextView) dialog.findViewById(R.id.tv_hrice_1)).getText().toString());
        PhoneScreen.assertSeen(dialog.findViewById(R.id.tv_hrice_0));
        PhoneScreen.assertSeen(dialog.findViewById(R.id.tv_hrice_1));
        PhoneScreen.assertSeen(dialog.findViewById(R.id.v_hrice_1));
        PhoneScreen.assertSeen(findButton(dialog, "确定"));
        dialog.findViewById(R.id.v_hrice_1).performClick();
        assertTrue(clickButton(dialog, "确定"));
        assertEquals("javascript:IxrilinGame.emit(\"pay_hrice\", \"success\", {\"link_id\":\"7\",\"hb_coin\":500});",
                shadowOf(page).getLastLoadedUrl());
    }

    /** The reward's own amount, typed a digit at a time, stays in its field although its first digit alone is under the least reward, and is paid. */
    @Test
    public void aPagesRewardTakesAnAmountTypedDigitByDigit() throws Exception {
        answer("GET/bbs/app/link/reward/info.json", "{\"status\":\"ok\",\"result\":{\"min_pay_coin\":100,\"max_pay_coin\":10000,"
                + "\"pay_items\":[{\"mi_coin\":100},{\"mi_coin\":500}]}}");
        WebActionActivity web = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView page = WebActionActivityTest.findWebView(web.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ixrilin://" + Uri.encode(
                "{\"protocol_type\":\"rewardHrice\",\"link_id\":\"7\"}"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText amount = dialog.findViewById(R.id.et_hrice);
        PhoneScreen.assertSeen(amount);
        amount.requestFocus();
        for (String digit : new String[] {"2", "0", "0"}) amount.append(digit);
        assertEquals("200", amount.getText().toString());
        assertTrue(clickButton(dialog, "确定"));
        assertEquals("javascript:IxrilinGame.emit(\"pay_hrice\", \"success\", {\"link_id\":\"7\",\"hb_coin\":200});",
                shadowOf(page).getLastLoadedUrl());
    }
}
