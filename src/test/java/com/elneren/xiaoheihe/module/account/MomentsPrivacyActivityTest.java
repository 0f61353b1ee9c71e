package com.elneren.xiaoheihe.module.account;

import static com.elneren.xiaoheihe.PhoneScreen.assertSeen;
import static com.elneren.xiaoheihe.module.account.SettingsTest.tap;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;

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

@RunWith(RobolectricTestRunner.class)
public class MomentsPrivacyActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    private void answer(String file, String json) throws Exception {
        Path p = dir.getRoot().toPath().resolve(file);
        Files.createDirectories(p.getParent());
        Files.writeString(p, json);
    }

    /** Settings → 隐私设置 → 动态可见范围: a tapped option is toggled, confirm sends all and closes. */
    @Test
    public void aTappedOptionIsToggledAndConfirmSendsAllAndCloses() throws Exception {
        answer("GET/bbs/app/profile/privacy/settings.json", "{\"status\":\"ok\",\"result\":{\"privacy_options\":["
                + "{\"key\":\"a\",\"name\":\"A\",\"value\":\"1\"},{\"key\":\"b\",\"name\":\"B\",\"value\":\"0\"}]}}");
        answer("POST/bbs/app/profile/privacy/settings.json", "{\"status\":\"ok\"}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        LoginTestKit.logIn(dir.getRoot().toPath(), com.elneren.xiaoheihe.NewsTabTest.ACCOUNT);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.siv_privacy));
        PrivacySettingsActivity privacy = SettingsTest.next(settings, PrivacySettingsActivity.class);
        tap(privacy.findViewById(R.id.siv_moments_privacy));
        MomentsPrivacyActivity a = SettingsTest.next(privacy, MomentsPrivacyActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_tags);
        RegisterOrLoginActivityV2Test.await(() -> rv.getChildCount() == 2);
        tap(rv.getChildAt(1));
        assertSeen(SettingsTest.find(rv, "A"));
        assertSeen(SettingsTest.find(rv, "B"));
        tap(a.findViewById(R.id.tv_confirm));
        RegisterOrLoginActivityV2Test.await(a::isFinishing);
        assertTrue(a.isFinishing());
        assertTrue(AppServer.requests().contains("POST /bbs/app/profile/privacy/settings options={\"a\":1,\"b\":1}"));
    }
}
