package com.elneren.xiaoheihe.module.favour;

import static com.elneren.xiaoheihe.module.mall.StoreTestKit.*;

import com.elneren.xiaoheihe.module.mall.StoreTestKit;
import static com.elneren.xiaoheihe.PhoneScreen.assertSeen;
import static com.elneren.xiaoheihe.module.account.SettingsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

/** The history route lists what was visited by type; a game row opens the game; checked rows are deleted. */
@RunWith(RobolectricTestRunner.class)
public class VisitedHistoryActivityTest extends StoreTestKit {
    @Test
    public void historyListsOpensAndDeletesCheckedRows() throws Exception {
        answer(dir, "GET/bbs/app/profile/history/visit.json", "{\"status\":\"ok\",\"result\":{\"history_visit\":["
                + "{\"id\":\"11\",\"type\":\"link\",\"timestamp\":\"1700000000\",\"content\":{\"linkid\":\"5\",\"title\":\"帖子A\"}},"
                + "{\"id\":\"12\",\"type\":\"game\",\"timestamp\":\"1700000000\",\"content\":{\"name\":\"游戏B\",\"steam_appid\":\"570\"}}]}}");
        answer(dir, "POST/bbs/app/profile/delete/history/visit.json", "{\"status\":\"ok\"}");
        serve(dir);
        com.elneren.xiaoheihe.module.account.LoginTestKit.logIn(dir.getRoot().toPath(), com.elneren.xiaoheihe.NewsTabTest.ACCOUNT);
        VisitedHistoryActivity history = route("/me/data/history", VisitedHistoryActivity.class);
        await(() -> history.mRecyclerView.getChildCount() == 2);
        assertEquals("帖子A", ((TextView) history.mRecyclerView.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("游戏B", ((TextView) history.mRecyclerView.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSeen(history.mRecyclerView.getChildAt(0).findViewById(R.id.tv_title));
        assertSeen(history.mRecyclerView.getChildAt(1).findViewById(R.id.tv_title));

        tap(history.mRecyclerView.getChildAt(0));
        assertEquals("5", shadowOf(history).getNextStartedActivity().getStringExtra("link_id"));
        tap(history.mRecyclerView.getChildAt(1));
        Intent game = shadowOf(history).getNextStartedActivity();
        assertEquals(ChannelsDetailActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("570", game.getStringExtra("appid"));

        android.os.SystemClock.setCurrentTimeMillis(android.os.SystemClock.elapsedRealtime() + 1000);
        tap(find(history.getWindow().getDecorView(), history.getString(R.string.edit)));
        tap(history.mRecyclerView.getChildAt(0));
        tap(history.tv_delete);
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), history.getString(R.string.confirm)));
        await(() -> AppServer.requests().stream().anyMatch(r -> r.startsWith("POST /bbs/app/profile/delete/history/visit")));
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.contains("id=11&type=link")));
    }

    @Test
    public void selectAllInEditModeChecksEveryRow() throws Exception {
        answer(dir, "GET/bbs/app/profile/history/visit.json", "{\"status\":\"ok\",\"result\":{\"history_visit\":["
                + "{\"id\":\"11\",\"type\":\"link\",\"timestamp\":\"1700000000\",\"content\":{\"linkid\":\"5\",\"title\":\"帖子A\"}},"
                + "{\"id\":\"12\",\"type\":\"game\",\"timestamp\":\"1700000000\",\"content\":{\"name\":\"游戏B\",\"steam_appid\":\"570\"}}]}}");
        serve(dir);
        com.elneren.xiaoheihe.module.account.LoginTestKit.logIn(dir.getRoot().toPath(), com.elneren.xiaoheihe.NewsTabTest.ACCOUNT);
        VisitedHistoryActivity history = route("/me/data/history", VisitedHistoryActivity.class);
        await(() -> history.mRecyclerView.getChildCount() == 2);

        android.os.SystemClock.setCurrentTimeMillis(android.os.SystemClock.elapsedRealtime() + 1000);
        tap(find(history.getWindow().getDecorView(), history.getString(R.string.edit)));
        tap(history.cb_all);
        await(() -> ((CheckBox) history.mRecyclerView.getChildAt(1).findViewById(R.id.cb_check)).isChecked());
        for (int i = 0; i < 2; i++) {
            CheckBox box = history.mRecyclerView.getChildAt(i).findViewById(R.id.cb_check);
            assertSeen(box);
            assertTrue(box.isChecked());
        }
    }
}
