package com.elneren.xiaoheihe.module.bbs.post;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class NormalPostPageActivityTest {
    private static final String TREE = "{\"status\":\"ok\",\"result\":{\"total_page\":\"1\","
            + "\"link\":{\"linkid\":\"7\",\"title\":\"新版本上线\",\"description\":\"更新内容\",\"user\":{\"userid\":\"3\",\"username\":\"小明\"}},"
            + "\"comments\":[{\"comment\":[{\"commentid\":\"11\",\"text\":\"沙发\",\"user\":{\"username\":\"阿强\"}},"
            + "{\"commentid\":\"12\",\"text\":\"同意\",\"user\":{\"username\":\"阿珍\"}}]}]}}";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        answer("GET/bbs/app/feeds/news.json", "{\"status\":\"ok\",\"result\":{\"links\":[{\"linkid\":\"7\",\"title\":\"新版本上线\"}]}}");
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
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> requests(String prefix) {
        return AppServer.requests().stream().filter(r -> r.startsWith(prefix)).collect(Collectors.toList());
    }

    /** The news tab's first row, tapped, and the post page it starts, loaded. */
    private NormalPostPageActivity openFromNews() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView news = main.getFragment(0).getView().findViewById(R.id.rv);
        waitFor(() -> news.getChildCount() > 0);
        news.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        NormalPostPageActivity page = Robolectric.buildActivity(NormalPostPageActivity.class, intent).setup().get();
        RecyclerView comments = page.findViewById(R.id.rv);
        waitFor(() -> comments.getChildCount() > 0);
        return page;
    }

    @Test
    public void aNewsRowOpensThePostWithItsComments() throws Exception {
        NormalPostPageActivity page = openFromNews();
        assertEquals("新版本上线", ((TextView) page.findViewById(R.id.tv_post_title)).getText().toString());
        assertEquals("更新内容", ((TextView) page.findViewById(R.id.tv_post_content)).getText().toString());
        assertEquals("小明", ((TextView) page.findViewById(R.id.tv_post_author)).getText().toString());
        RecyclerView comments = page.findViewById(R.id.rv);
        assertEquals("沙发", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_comment_text)).getText().toString());
        assertEquals("阿珍: 同意", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_comment_replies)).getText().toString());
        assertTrue(requests("GET /bbs/app/link/tree").get(0).contains("link_id=7"));
        assertEquals("7", page.getLinkInfo().getLinkid());
    }

    @Test
    public void aReplyToAFloorIsSentAndTheCommentsReload() throws Exception {
        User user = new User();
        user.setLoginFlag(true);
        PrefsUtils.saveUser(user);
        answer("POST/bbs/app/comment/create.json", "{\"status\":\"ok\",\"result\":{}}");
        NormalPostPageActivity page = openFromNews();
        RecyclerView comments = page.findViewById(R.id.rv);
        comments.getChildAt(0).performClick();
        EditText editor = page.findViewById(R.id.et_comment);
        assertEquals("回复 阿强", editor.getHint().toString());
        editor.setText("说得好");
        page.findViewById(R.id.tv_send).performClick();
        waitFor(() -> requests("GET /bbs/app/link/tree").size() == 2);
        String create = requests("POST /bbs/app/comment/create").get(0);
        assertTrue(create, create.contains("link_id=7") && create.contains("text=说得好") && create.contains("root_id=11") && create.contains("reply_id=11"));
        assertEquals("", editor.getText().toString());
        assertEquals(2, requests("GET /bbs/app/link/tree").size());
    }
}
