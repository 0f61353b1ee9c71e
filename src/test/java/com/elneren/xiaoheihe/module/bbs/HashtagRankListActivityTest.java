package com.elneren.xiaoheihe.module.bbs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.After;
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
public class HashtagRankListActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void listsTheRankingAndOpensAHashtag() throws Exception {
        Path answer = dir.getRoot().toPath().resolve("GET/bbs/app/hashtag/ranking.json");
        Files.createDirectories(answer.getParent());
        Files.writeString(answer, "{\"status\":\"ok\",\"result\":{\"hashtags\":[{\"name\":\"原神\"},{\"name\":\"黑神话\"}]}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        HashtagRankListActivity a = Robolectric.buildActivity(HashtagRankListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HashtagRankListActivity.class)).setup().get();
        ListView list = (ListView) a.getContentView();
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(HashtagDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("黑神话", opened.getStringExtra("hashtag"));
    }
}
