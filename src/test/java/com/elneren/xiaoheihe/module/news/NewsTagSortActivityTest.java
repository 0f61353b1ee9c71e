package com.elneren.xiaoheihe.module.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.news.NewsTagsObj;
import com.elneren.xiaoheihe.module.account.SetSubscribedTagsActivity;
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

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTagSortActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        answer("POST/maxnews/app/set/tag/order.json", "{\"status\":\"ok\",\"result\":{}}");
        answer("GET/bbs/app/profile/preference.json", "{\"status\":\"ok\",\"result\":{\"topic_options\":["
                + "{\"topic_id\":\"7\",\"name\":\"主机\",\"is_follow\":1},{\"topic_id\":\"9\",\"name\":\"手游\"}]}}");
        answer("POST/bbs/app/profile/preference.json", "{\"status\":\"ok\",\"result\":{}}");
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

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> posts() {
        return AppServer.requests().stream().filter(r -> r.startsWith("POST"))
                .map(r -> URLDecoder.decode(r, StandardCharsets.UTF_8)).collect(Collectors.toList());
    }

    @Test
    public void savingSendsTheTagKeysInTheirOrderAndTellsTheNewsTab() throws Exception {
        NewsTagsObj tags = JsonUtils.fromJson("{\"tags\":[{\"key\":\"-1\",\"name\":\"全部\",\"tag\":\"全部\"},{\"key\":\"3\",\"name\":\"主机\",\"tag\":\"主机\"},"
                + "{\"key\":\"5\",\"name\":\"手游\",\"tag\":\"手游\"}]}", NewsTagsObj.class);
        Activity page = Robolectric.buildActivity(NewsTagSortActivity.class,
                NewsTagSortActivity.createIntent(RuntimeEnvironment.getApplication(), tags)).setup().get();
        RecyclerView rv = page.findViewById(R.id.rv);
        await(() -> rv.getChildCount() > 3);
        assertEquals("主机", ((TextView) rv.getChildAt(2).findViewById(R.id.tv_tag_name)).getText().toString());
        for (int i = 1; i < 4; i++) {
            PhoneScreen.assertSeen(rv.getChildAt(i).findViewById(R.id.tv_tag_name));
        }

        PhoneScreen.assertSeen(page.findViewById(R.id.tv_save_order));
        page.findViewById(R.id.tv_save_order).performClick();
        await(page::isFinishing);
        assertEquals(List.of("POST /maxnews/app/set/tag/order orders=[\"-1\",\"3\",\"5\"]"), posts());
        assertTrue(page.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.elneren.xiaoheihe.NEWS_TAG", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void channelSettingsTickAChannelAndSendTheTickedOnes() throws Exception {
        Activity sort = Robolectric.buildActivity(NewsTagSortActivity.class,
                NewsTagSortActivity.createIntent(RuntimeEnvironment.getApplication(), new NewsTagsObj())).setup().get();
        PhoneScreen.assertSeen(sort.findViewById(R.id.tv_setting_interesting));
        sort.findViewById(R.id.tv_setting_interesting).performClick();
        Activity page = Robolectric.buildActivity(SetSubscribedTagsActivity.class,
                shadowOf(sort).getNextStartedActivity()).setup().get();
        RecyclerView rv = page.findViewById(R.id.rv);
        await(() -> rv.getChildCount() == 2);
        TextView second = rv.getChildAt(1).findViewById(R.id.tv_name);
        PhoneScreen.assertSeen(rv.getChildAt(0).findViewById(R.id.tv_name));
        PhoneScreen.assertSeen(second);
        assertEquals("手游", second.getText().toString());
        assertTrue(rv.getChildAt(0).findViewById(R.id.tv_name).isSelected());
        second.performClick();

        PhoneScreen.assertSeen(page.findViewById(R.id.tv_done));
        page.findViewById(R.id.tv_done).performClick();
        await(page::isFinishing);
        assertEquals(List.of("POST /bbs/app/profile/preference ids=7,9&type=topic"), posts());
        assertTrue(page.isFinishing());
    }
}
