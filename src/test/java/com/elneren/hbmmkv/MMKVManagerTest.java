package com.elneren.hbmmkv;

import static org.junit.Assert.assertEquals;

import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MMKVManagerTest {
    private static void signIn(String id) {
        User user = new User();
        user.setUserid(id);
        PrefsUtils.saveUser(user);
    }

    @Test
    public void userRelatedValuesAreKeptPerAccount() {
        signIn("1");
        MMKVManager.INSTANCE.putLong("common_bbs", "follow_time", 42L, true);
        MMKVManager.INSTANCE.putString("webview", "list", "a", false);
        signIn("2");
        assertEquals(0L, MMKVManager.INSTANCE.getLong("common_bbs", "follow_time", 0L, true));
        assertEquals("a", MMKVManager.INSTANCE.getString("webview", "list", "", false));
        signIn("1");
        assertEquals(42L, MMKVManager.INSTANCE.getLong("common_bbs", "follow_time", 0L, true));
    }
}
