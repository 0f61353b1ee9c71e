package com.elneren.xiaoheihe.module.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.SplashActivityTest;
import com.elneren.xiaoheihe.bean.bbs.LinkDraftObj;
import com.elneren.xiaoheihe.module.account.LoginTestKit;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivityTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LinkEditActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\",\"username\":\"小黑\"}}");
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

    /** The scripts the editor ran in its page, as it logs them. */
    private static List<String> scripts() {
        return ShadowLog.getLogsForTag("editLinkLog").stream().map(l -> l.msg).filter(m -> m.startsWith("script=="))
                .map(m -> m.substring("script==".length())).collect(Collectors.toList());
    }

    /** A web page's openPostLink with the option given: the web editor that /bbs/post opens. */
    private LinkEditActivity openEditor(String option) throws Exception {
        return openEditor(option, null);
    }

    /** As openEditor(option), its intent carrying the article's games (LinkEditActivity.GAMES_EXTRA) given. */
    private LinkEditActivity openEditor(String option, String games) throws Exception {
        answer("POST/bbs/app/api/link/post.json", "{\"status\":\"ok\",\"result\":{\"link_id\":\"9\"}}");
        WebActionActivity web = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView page = WebActionActivityTest.findWebView(web.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ixrilin://" + Uri.encode(
                "{\"protocol_type\":\"openPostLink\",\"option\":\"" + option + "\"}"));
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(LinkEditActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LinkEditActivity.class, intent.putExtra(LinkEditActivity.GAMES_EXTRA, games)).setup().get();
    }

    /** 发送: the article read from the editor page (its script's answer given here, as no script runs under the test), then the post sent. */
    private static String send(LinkEditActivity editor, String content) throws InterruptedException {
        WebView editorPage = WebActionActivityTest.findWebView(editor.findViewById(R.id.webView));
        PhoneScreen.assertSeen(editor.findViewById(R.id.tv_appbar_action));
        editor.findViewById(R.id.tv_appbar_action).performClick();
        assertEquals("hb_editor.getArticleInfo();", shadowOf(editorPage).getLastEvaluatedJavascript());
        shadowOf(editorPage).getLastEvaluatedJavascriptCallback().onReceiveValue(
                "{\"title\":\"标题\",\"content\":\"" + content + "\",\"desc\":\"正文\",\"imgs\":[],\"subject_ids\":\"\"}");
        for (int i = 0; i < 300 && !editor.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(editor.isFinishing());
        return AppServer.requests().stream().filter(r -> r.startsWith("POST /bbs/app/api/link/post")).findFirst().orElse("none");
    }

    /** A web page's openPostLink opens the web editor through /bbs/post, which posts with the link tag and, no channel picked, the default channel. */
    @Test
    public void aPagesOpenPostLinkOpensTheEditorWhichPosts() throws Exception {
        LinkEditActivity editor = openEditor("link");
        WebView editorPage = WebActionActivityTest.findWebView(editor.findViewById(R.id.webView));
        PhoneScreen.assertSeen(editor.findViewById(R.id.webView));
        assertEquals("file:///android_asset/WebEditor/ixrilin_android.html", shadowOf(editorPage).getLastLoadedUrl());
        String post = send(editor, "<p>正文</p>");
        assertTrue(post, post.contains("title=标题") && post.contains("p\\u003e正文") && post.contains("\"type\":\"html\""));
        assertTrue(post, post.contains("link_tag=21") && post.contains("topic_ids=58144"));
    }

    /** An article marked 原创 ends with its author's original-work line, not a reprint's. */
    @Test
    public void anOriginalArticleEndsWithItsAuthorsLine() throws Exception {
        LinkEditActivity editor = openEditor("article");
        View original = editor.findViewById(R.id.vg_original_article);
        PhoneScreen.assertSeen(original);
        original.performClick();
        String post = send(editor, "<p>正文</p>");
        assertTrue(post, post.contains("original=1") && post.contains("post_type=3") && post.contains("本文为 小黑 原创，") && !post.contains("转载自"));
    }

    /** 游戏 opens the game picker: the games of the name searched; the one tapped goes into the article. */
    @Test
    public void theGamePickerSearchesGamesAndPutsThePickedOneIn() throws Exception {
        answer("GET/game/search.json", "{\"status\":\"ok\",\"result\":{\"games\":[{\"appid\":\"730\",\"steam_appid\":\"730\",\"name\":\"反恐精英\","
                + "\"image\":\"http://127.0.0.1/none.png\"},{\"appid\":\"570\",\"steam_appid\":\"570\",\"name\":\"刀塔\",\"image\":\"http://127.0.0.1/none.png\"}]}}");
        LinkEditActivity editor = openEditor("link");
        PhoneScreen.assertSeen(editor.findViewById(R.id.iv_element));
        editor.findViewById(R.id.iv_element).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PhoneScreen.assertSeen(editor.findViewById(R.id.iv_element_game));
        editor.findViewById(R.id.iv_element_game).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        GameListActivity picker = Robolectric.buildActivity(GameListActivity.class, pick).setup().get();
        EditText search = picker.findViewById(R.id.et_appbar_search);
        PhoneScreen.assertSeen(search);
        search.setText("反恐");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View root = picker.getWindow().getDecorView();
        for (int i = 0; i < 300 && SplashActivityTest.find(root, "刀塔") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PhoneScreen.assertSeen(SplashActivityTest.find(root, "反恐精英"));
        PhoneScreen.assertSeen(SplashActivityTest.find(root, "刀塔"));
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /game/search") && r.contains("q=反恐")));
        RecyclerView rows = picker.findViewById(R.id.rv);
        PhoneScreen.assertSeen(rows.getChildAt(1));
        rows.getChildAt(1).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(scripts().stream().anyMatch(s -> s.startsWith("hb_editor.execute.insertGame(") && s.contains("\"name\":\"刀塔\"")));
    }

    /** The game picker leaves out the games that the editor's article already holds. */
    @Test
    public void theGamePickerLeavesOutTheArticlesGames() throws Exception {
        answer("GET/game/search.json", "{\"status\":\"ok\",\"result\":{\"games\":[{\"appid\":\"730\",\"steam_appid\":\"730\",\"name\":\"反恐精英\","
                + "\"image\":\"http://127.0.0.1/none.png\"},{\"appid\":\"570\",\"steam_appid\":\"570\",\"name\":\"刀塔\",\"image\":\"http://127.0.0.1/none.png\"}]}}");
        LinkEditActivity editor = openEditor("link", "[{\"appid\":\"730\",\"steam_appid\":\"730\",\"name\":\"反恐精英\"}]");
        editor.findViewById(R.id.iv_element).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.iv_element_game).performClick();
        GameListActivity picker = Robolectric.buildActivity(GameListActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        EditText search = picker.findViewById(R.id.et_appbar_search);
        search.setText("游戏");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View root = picker.getWindow().getDecorView();
        for (int i = 0; i < 300 && SplashActivityTest.find(root, "刀塔") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PhoneScreen.assertSeen(SplashActivityTest.find(root, "刀塔"));
        assertEquals(null, SplashActivityTest.find(root, "反恐精英"));
        assertEquals(1, ((RecyclerView) picker.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    /** The game picker pulled up before anything is searched asks for nothing and stays open. */
    @Test
    public void theGamePickerPulledUpBeforeASearchStaysOpen() throws Exception {
        answer("GET/game/search.json", "{\"status\":\"ok\",\"result\":{\"games\":[]}}");
        LinkEditActivity editor = openEditor("link");
        editor.findViewById(R.id.iv_element).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.iv_element_game).performClick();
        GameListActivity picker = Robolectric.buildActivity(GameListActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        ((SmartRefreshLayout) picker.findViewById(R.id.srl)).autoLoadMore();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /game/search")));
    }

    /** # opens the hashtag picker (bbs/app/hashtag/ranking); the one tapped goes into the article. */
    @Test
    public void theHashtagPickerPutsThePickedHashtagIn() throws Exception {
        answer("GET/bbs/app/hashtag/ranking.json", "{\"status\":\"ok\",\"result\":{\"hashtags\":[{\"name\":\"原神\"},{\"name\":\"黑神话\"}]}}");
        LinkEditActivity editor = openEditor("link");
        PhoneScreen.assertSeen(editor.findViewById(R.id.tv_addhashtag));
        editor.findViewById(R.id.tv_addhashtag).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        AddHashtagActivity picker = Robolectric.buildActivity(AddHashtagActivity.class, pick).setup().get();
        View root = picker.getWindow().getDecorView();
        for (int i = 0; i < 300 && SplashActivityTest.find(root, "黑神话") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PhoneScreen.assertSeen(SplashActivityTest.find(root, "原神"));
        PhoneScreen.assertSeen(SplashActivityTest.find(root, "黑神话"));
        ListView list = (ListView) picker.getContentView();
        shadowOf(list).performItemClick(1);
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(scripts().contains("hb_editor.execute.insertSubject(\"#黑神话#\");"));
    }

    /** Back keeps the article as a draft (保存); the editor's 草稿 lists the drafts, and a draft opens in the editor. */
    @Test
    public void backKeepsADraftThatTheDraftListOpens() throws Exception {
        for (String title : new String[]{"初稿", "二稿"}) {
            LinkEditActivity editor = openEditor("link");
            PhoneScreen.assertSeen(editor.findViewById(R.id.iv_appbar_nav_button));
            editor.findViewById(R.id.iv_appbar_nav_button).performClick();
            shadowOf(WebActionActivityTest.findWebView(editor.findViewById(R.id.webView))).getLastEvaluatedJavascriptCallback().onReceiveValue(
                    "{\"title\":\"" + title + "\",\"content\":\"<p>正文</p>\",\"desc\":\"正文\",\"imgs\":[],\"subject_ids\":\"\"}");
            shadowOf(Looper.getMainLooper()).idle();
            View save = SplashActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存");
            PhoneScreen.assertSeen(save);
            save.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(editor.isFinishing());
        }
        LinkEditActivity editor = openEditor("link");
        TextView action = editor.findViewById(R.id.tv_appbar_action);
        assertTrue(action.getText().toString().startsWith("草稿(2)"));
        ((Spanned) action.getText()).getSpans(0, action.length(), ClickableSpan.class)[0].onClick(action);
        DraftListActivity drafts = Robolectric.buildActivity(DraftListActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        View root = drafts.getWindow().getDecorView();
        PhoneScreen.assertSeen(SplashActivityTest.find(root, "初稿"));
        PhoneScreen.assertSeen(SplashActivityTest.find(root, "二稿"));
        ListView list = (ListView) drafts.getContentView();
        int row = SplashActivityTest.find(root, "初稿") == list.getChildAt(0) ? 0 : 1;
        shadowOf(list).performItemClick(row);
        Intent reopened = shadowOf(drafts).getNextStartedActivity();
        assertEquals(LinkEditActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("初稿", ((LinkDraftObj) reopened.getSerializableExtra(LinkEditActivity.DRAFT_INFO_EXTRA)).getTitle());
    }
}
