package com.elneren.xiaoheihe.module.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;


import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

import appserver.AppServer;

/** A partner app asks to sign in with this account and gets the open platform's answer back. */
@RunWith(RobolectricTestRunner.class)
public class IxrilinSSOActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void tearDown() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void aPartnerAppGetsTheAuthorizationOfTheLoggedInUser() throws Exception {
        Path file = dir.getRoot().toPath().resolve("GET/ixrilin/open/user/authorize/login.json");
        Files.createDirectories(file.getParent());
        Files.write(file, "{\"status\":\"ok\",\"msg\":\"\",\"result\":{\"code\":\"c-42\"}}".getBytes("UTF-8"));
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        com.elneren.xiaoheihe.module.account.LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\",\"username\":\"Ann\"}}");

        Activity a = Robolectric.buildActivity(IxrilinSSOActivity.class, new Intent().putExtra("appkey", "game-1")).setup().get();
        for (int i = 0; i < 100 && !a.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("{\"code\":\"c-42\"}", shadowOf(a).getResultIntent().getStringExtra("result"));
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /ixrilin/open/user/authorize/login?appkey=game-1")));
    }
}
