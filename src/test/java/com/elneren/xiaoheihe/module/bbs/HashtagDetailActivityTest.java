package com.elneren.xiaoheihe.module.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;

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
public class HashtagDetailActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void showsTheHashtagsPostsFromTheServer() throws Exception {
        Path answer = dir.getRoot().toPath().resolve("GET/bbs/app/hashtag/link/list.json");
        Files.createDirectories(answer.getParent());
        Files.writeString(answer, "{\"status\":\"ok\",\"result\":{\"links\":[{\"title\":\"新版本前瞻\"}]}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        HashtagDetailActivity a = Robolectric.buildActivity(HashtagDetailActivity.class,
                HashtagDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "原神")).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        for (int i = 0; i < 100 && rv.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("新版本前瞻", ((TextView) rv.getChildAt(0)).getText().toString());
        assertTrue(AppServer.requests().get(0).contains("hashtag_name=原神"));
    }
}
