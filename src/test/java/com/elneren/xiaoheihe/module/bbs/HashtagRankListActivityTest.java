package com.elneren.xiaoheihe.module.bbs;

import com.elneren.xiaoheihe.PhoneScreen;
import static com.elneren.xiaoheihe.module.webview.WebActionActivityTest.findWebView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.common.component.ListSectionHeader;
import com.elneren.xiaoheihe.module.news.SubjectDetailActivity;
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

@RunWith(RobolectricTestRunner.class)
public class HashtagRankListActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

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

    /** A subject's recommended-hashtags card: its "more" opens the ranking, a ranked hashtag its page. */
    @Test
    public void theHashtagCardsMoreListsTheRankingAndOpensAHashtag() throws Exception {
        answer("GET/maxnews/topic/news/list.json", "{\"status\":\"ok\",\"result\":{\"news_list\":[{\"content_type\":\"24\","
                + "\"hashtags\":[{\"name\":\"原神\"}]}]}}");
        answer("GET/bbs/app/hashtag/ranking.json", "{\"status\":\"ok\",\"result\":{\"hashtags\":[{\"name\":\"原神\"},{\"name\":\"黑神话\"}]}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        WebActionActivity web = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView page = findWebView(web.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ixrilin://" + Uri.encode(
                "{\"protocol_type\":\"openMultipleHybirdWindow\",\"inner_title\":\"夏季特卖\",\"components\":\"[]\"}"));
        Activity subject = Robolectric.buildActivity(SubjectDetailActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        RecyclerView rv = subject.findViewById(R.id.rv);
        for (int i = 0; i < 300 && rv.findViewById(R.id.lsh) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListSectionHeader header = rv.findViewById(R.id.lsh);
        PhoneScreen.assertSeen(header.getChildAt(2));
        header.getChildAt(2).performClick();
        Intent opened = shadowOf(subject).getNextStartedActivity();
        assertEquals(HashtagRankListActivity.class.getName(), opened.getComponent().getClassName());

        HashtagRankListActivity a = Robolectric.buildActivity(HashtagRankListActivity.class, opened).setup().get();
        ListView list = (ListView) a.getContentView();
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /bbs/app/hashtag/ranking")));
        shadowOf(Looper.getMainLooper()).idle();
        PhoneScreen.assertSeen(com.elneren.xiaoheihe.SplashActivityTest.find(list, "原神"));
        PhoneScreen.assertSeen(com.elneren.xiaoheihe.SplashActivityTest.find(list, "黑神话"));
        PhoneScreen.assertSeen(list.getChildAt(1));
        shadowOf(list).performItemClick(1);
        opened = shadowOf(a).getNextStartedActivity();
        assertEquals(HashtagDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("黑神话", opened.getStringExtra("hashtag"));
    }
}
