package com.elneren.xiaoheihe.module.account;

import static com.elneren.xiaoheihe.PhoneScreen.assertSeen;
import static com.elneren.xiaoheihe.module.account.SettingsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class FriendRankActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    /** The me tab's 粉丝 counter opens my fans (/me/data/follow); 关注 on a row follows them. */
    @Test
    public void theFansCounterListsMyFansAndFollowsOne() throws Exception {
        SettingsTest.answer(dir, "GET/bbs/app/profile/follower/list.json",
                "{\"follow_cnt\":{\"follow_num\":\"3\",\"fan_num\":\"2\"},\"follow_list\":[{\"userid\":\"9\",\"username\":\"阿珍\",\"is_follow\":\"2\"},"
                + "{\"userid\":\"8\",\"username\":\"阿强\",\"is_follow\":\"1\"}]}");
        SettingsTest.answer(dir, "POST/bbs/app/profile/follow/user.json", "{\"status\":\"ok\"}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        RegisterOrLoginActivityV2Test.await(() -> main.getFragment(4) != null && main.findViewById(R.id.ll_fans) != null);
        tap(main.findViewById(R.id.ll_fans));
        FriendRankActivity a = Robolectric.buildActivity(FriendRankActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RegisterOrLoginActivityV2Test.await(() -> SettingsTest.find(a.getWindow().getDecorView(), "阿强") != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSeen(SettingsTest.find(a.getWindow().getDecorView(), "阿珍"));
        assertSeen(SettingsTest.find(a.getWindow().getDecorView(), "阿强"));
        assertTrue(AppServer.requests().contains("GET /bbs/app/profile/follower/list?userid=7&offset=0&limit=30"));
        assertEquals("8", com.elneren.xiaoheihe.CommunityTabTest.open(a, SettingsTest.find(a.getWindow().getDecorView(), "阿强")).getData().getQueryParameter("userid"));
        View row = (View) SettingsTest.find(a.getWindow().getDecorView(), "阿珍").getParent();
        TextView action = row.findViewById(R.id.tv_action);
        assertEquals("关注", action.getText().toString());
        tap(action);
        RegisterOrLoginActivityV2Test.await(() -> "已关注".equals(((TextView) ((View) SettingsTest.find(a.getWindow().getDecorView(), "阿珍").getParent()).findViewById(R.id.tv_action)).getText().toString()));
        assertTrue(AppServer.requests().contains("POST /bbs/app/profile/follow/user following_id=9"));
    }
}
