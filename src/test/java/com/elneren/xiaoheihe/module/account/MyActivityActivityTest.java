package com.elneren.xiaoheihe.module.account;

import static com.elneren.xiaoheihe.PhoneScreen.assertSeen;
import static com.elneren.xiaoheihe.module.account.SettingsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/** The me tab's 活动 entry lists the events by group; a card opens its page, a login-only one asks for login first. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void theEventsEntryListsGroupsAndOpensACard() throws Exception {
        SettingsTest.answer(dir, "GET/activity/list/v2.json", "{\"status\":\"ok\",\"result\":{\"activity_list\":[{\"desc\":\"进行中\",\"activities\":["
                + "{\"icon_url\":\"a1.png\",\"maxjia\":\"https://www.share-app.example/a1\",\"need_login\":0},{\"icon_url\":\"a2.png\",\"maxjia\":\"https://www.share-app.example/a2\",\"need_login\":1}]},"
                + "{\"desc\":\"已结束\",\"activities\":[{\"icon_url\":\"a3.png\",\"maxjia\":\"https://www.share-app.example/a3\",\"need_login\":0}]}]}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.rb_me).performClick();
        RegisterOrLoginActivityV2Test.await(() -> a.getFragment(4) != null);
        tap(((MeHomeFragment) a.getFragment(4)).mActivityMenuView);
        MyActivityActivity events = SettingsTest.next(a, MyActivityActivity.class);
        RegisterOrLoginActivityV2Test.await(() -> events.mRecyclerView.getChildCount() == 2);
        assertEquals("进行中", ((TextView) events.rv_index.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSeen(events.rv_index.getChildAt(0).findViewById(R.id.tv_name));
        assertSeen(events.rv_index.getChildAt(1).findViewById(R.id.tv_name));
        ViewGroup cards = events.mRecyclerView.getChildAt(0).findViewById(R.id.ll_activity);
        assertEquals(2, cards.getChildCount());
        assertSeen(events.mRecyclerView.getChildAt(1).findViewById(R.id.iv_activity_card));

        tap(cards.getChildAt(0).findViewById(R.id.iv_activity_card));
        Intent page = shadowOf(events).getNextStartedActivity();
        assertEquals(WebActionActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.share-app.example/a1", page.getStringExtra("pageurl"));

        tap(cards.getChildAt(1).findViewById(R.id.iv_activity_card));
        assertEquals(RegisterOrLoginActivityV2.class.getName(), shadowOf(events).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(events).getNextStartedActivity());
    }

    /** A group whose events have all gone shows no cards once the list is pulled down again. */
    @Test
    public void aGroupLeftWithoutEventsShowsNoCardsAfterARefresh() throws Exception {
        String list = "{\"status\":\"ok\",\"result\":{\"activity_list\":[{\"desc\":\"进行中\",\"activities\":%s},"
                + "{\"desc\":\"已结束\",\"activities\":[{\"icon_url\":\"a3.png\",\"maxjia\":\"https://www.share-app.example/a3\",\"need_login\":0}]}]}}";
        SettingsTest.answer(dir, "GET/activity/list/v2.json", String.format(list, "[{\"icon_url\":\"a1.png\",\"maxjia\":\"https://www.share-app.example/a1\",\"need_login\":0}]"));
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.rb_me).performClick();
        RegisterOrLoginActivityV2Test.await(() -> a.getFragment(4) != null);
        tap(((MeHomeFragment) a.getFragment(4)).mActivityMenuView);
        MyActivityActivity events = SettingsTest.next(a, MyActivityActivity.class);
        RegisterOrLoginActivityV2Test.await(() -> events.mRecyclerView.getChildCount() == 2);
        assertEquals(1, ((ViewGroup) events.mRecyclerView.getChildAt(0).findViewById(R.id.ll_activity)).getChildCount());

        SettingsTest.answer(dir, "GET/activity/list/v2.json", String.format(list, "[]"));
        events.mRefreshLayout.autoRefresh();
        RegisterOrLoginActivityV2Test.await(() -> AppServer.requests().stream().filter(r -> r.startsWith("GET /activity/list/v2")).count() == 2
                && ((ViewGroup) events.mRecyclerView.getChildAt(0).findViewById(R.id.ll_activity)).getChildCount() == 0);
        assertEquals(2, AppServer.requests().stream().filter(r -> r.startsWith("GET /activity/list/v2")).count());
        assertEquals("进行中", ((TextView) events.mRecyclerView.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(0, ((ViewGroup) events.mRecyclerView.getChildAt(0).findViewById(R.id.ll_activity)).getChildCount());
    }
}
