package com.elneren.xiaoheihe.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.account.User;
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
public class FriendRankActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    /** C23: the me tab's 粉丝 counter opens my fans (/me/data/follow); 关注 on a row follows them. */
    @Test
    public void theFansCounterListsMyFansAndFollowsOne() throws Exception {
        SettingsTest.answer(dir, "GET/bbs/app/profile/follower/list.json",
                "{\"follow_cnt\":{\"follow_num\":\"3\",\"fan_num\":\"1\"},\"follow_list\":[{\"userid\":\"9\",\"username\":\"阿珍\",\"is_follow\":\"2\"}]}");
        SettingsTest.answer(dir, "POST/bbs/app/profile/follow/user.json", "{\"status\":\"ok\"}");
        User user = new User();
        user.setLoginFlag(true);
        user.setUserid("7");
        PrefsUtils.saveUser(user);
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        RegisterOrLoginActivityV2Test.await(() -> main.getFragment(4) != null && main.findViewById(R.id.ll_fans) != null);
        main.findViewById(R.id.ll_fans).performClick();
        FriendRankActivity a = Robolectric.buildActivity(FriendRankActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RegisterOrLoginActivityV2Test.await(() -> SettingsTest.find(a.getWindow().getDecorView(), "阿珍") != null);
        assertTrue(AppServer.requests().contains("GET /bbs/app/profile/follower/list?userid=7&offset=0&limit=30"));
        View row = (View) SettingsTest.find(a.getWindow().getDecorView(), "阿珍").getParent();
        TextView action = row.findViewById(R.id.tv_action);
        assertEquals("关注", action.getText().toString());
        action.performClick();
        RegisterOrLoginActivityV2Test.await(() -> "已关注".equals(((TextView) ((View) SettingsTest.find(a.getWindow().getDecorView(), "阿珍").getParent()).findViewById(R.id.tv_action)).getText().toString()));
        assertTrue(AppServer.requests().contains("POST /bbs/app/profile/follow/user following_id=9"));
    }
}
