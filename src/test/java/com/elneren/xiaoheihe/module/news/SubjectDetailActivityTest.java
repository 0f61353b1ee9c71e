package com.elneren.xiaoheihe.module.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.news.NewsSubjectObj;
import com.elneren.xiaoheihe.utils.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SubjectDetailActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        Path file = dir.getRoot().toPath().resolve("GET/maxnews/topic/news/list.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"status\":\"ok\",\"result\":{\"news_list\":[{\"content_type\":\"1\",\"linkid\":\"9\","
                + "\"title\":\"夏促开始\",\"thumbs\":[\"http://127.0.0.1/none.png\"]}]}}");
    }

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void aSubjectListsItsNewsUnderItsTitle() throws Exception {
        NewsSubjectObj subject = JsonUtils.fromJson("{\"id\":\"5\",\"inner_title\":\"夏季特卖\",\"news_num\":\"1\"}",
                NewsSubjectObj.class);
        Activity page = Robolectric.buildActivity(SubjectDetailActivity.class,
                SubjectDetailActivity.getIntent(RuntimeEnvironment.getApplication(), subject)).setup().get();
        RecyclerView rv = page.findViewById(R.id.rv);
        for (int i = 0; i < 300 && rv.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        assertEquals("夏促开始", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /maxnews/topic/news/list?id=5&offset=0&limit=30")));
    }
}
