package com.elneren.xiaoheihe.module.account;

import static com.elneren.xiaoheihe.PhoneScreen.assertSeen;
import static com.elneren.xiaoheihe.module.account.SettingsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class QuestCenterActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    /** The me tab's 任务 row opens the task center (/me/data/task): level, tasks by group, coins earned of all. */
    @Test
    public void theTaskRowOpensTheTaskCenter() throws Exception {
        SettingsTest.answer(dir, "GET/task/list.json", "{\"status\":\"ok\",\"result\":{\"task_list\":[{\"title\":\"每日任务\",\"tasks\":["
                + "{\"title\":\"签到\",\"award_mcoin\":\"10\",\"state\":\"finish\"},{\"title\":\"分享\",\"award_mcoin\":\"20\",\"state\":\"waiting\"}]}],"
                + "\"user\":{\"level_info\":{\"level\":\"4\",\"exp\":\"30\",\"max_exp\":\"100\",\"coin\":\"15\"}}}}");
        PrefsUtils.putString("push_open_state", "1");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\",\"username\":\"小黑\","
                + "\"level_info\":{\"level\":\"3\",\"exp\":\"20\",\"max_exp\":\"100\",\"coin\":\"5\"}}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        RegisterOrLoginActivityV2Test.await(() -> main.findViewById(R.id.rl_me_home_task) != null);
        tap(main.findViewById(R.id.rl_me_home_task));
        QuestCenterActivity a = Robolectric.buildActivity(QuestCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RegisterOrLoginActivityV2Test.await(() -> SettingsTest.find(a.getWindow().getDecorView(), "分享") != null);
        assertEquals("小黑 Lv 4 30  / 100", text(a, R.id.tv_user_name) + " " + text(a, R.id.tv_level) + " " + text(a, R.id.tv_exp) + " " + text(a, R.id.tv_max_exp));
        assertEquals("10 of 30, 15 H币", text(a, R.id.tv_earned) + " of " + text(a, R.id.tv_total) + ", " + text(a, R.id.tv_mcoin) + " H币");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (String text : new String[]{"每日任务", "签到", "分享"}) {
            assertSeen(SettingsTest.find(a.getWindow().getDecorView(), text));
        }
        for (int id : new int[]{R.id.tv_user_name, R.id.tv_level, R.id.tv_exp, R.id.tv_max_exp, R.id.tv_earned, R.id.tv_total, R.id.tv_mcoin}) {
            assertSeen(a.findViewById(id));
        }
        assertTrue(AppServer.requests().contains("GET /task/list/"));
        assertTrue(AppServer.requests().contains("GET /task/sign_list/"));
    }

    private static String text(QuestCenterActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
