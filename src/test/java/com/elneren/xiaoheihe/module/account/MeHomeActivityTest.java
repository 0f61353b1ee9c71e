package com.elneren.xiaoheihe.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.module.common.component.TitleBar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MeHomeActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void theUserHomeLinkOpensThatUsersHomeAndBackCloses() throws Exception {
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(200, LinkRouter.toUserProfile(app, "7", "s9").start());
        Intent opened = shadowOf(app).getNextStartedActivity();
        MeHomeActivity a = Robolectric.buildActivity(MeHomeActivity.class, opened).setup().get();
        assertEquals("ID：7", ((TextView) a.findViewById(R.id.tv_id)).getText().toString());
        ((TitleBar) a.findViewById(R.id.toolbar)).getAppbarNavButtonView().performClick();
        assertTrue(a.isFinishing());
    }
}
