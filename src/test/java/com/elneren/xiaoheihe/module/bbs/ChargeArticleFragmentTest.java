package com.elneren.xiaoheihe.module.bbs;

import static com.elneren.xiaoheihe.module.webview.WebActionActivityTest.findWebView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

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

/** A web page's chargeArticle protocol: the charge dialog offers what the balance covers and charges the chosen amount. */
@RunWith(RobolectricTestRunner.class)
public class ChargeArticleFragmentTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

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

    @Test
    public void aPageChargesItsArticleWithTheChosenAmount() throws Exception {
        answer("GET/bbs/app/author/article/battery.json", "{\"status\":\"ok\",\"result\":{\"battery\":"
                + "{\"enabled\":\"true\",\"balance\":\"3\",\"count\":\"12\",\"charge_limits\":[1,2,5]}}}");
        answer("POST/bbs/app/author/article/battery/charging.json", "{\"status\":\"ok\"}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        com.elneren.xiaoheihe.module.account.LoginTestKit.logIn(dir.getRoot().toPath(), com.elneren.xiaoheihe.NewsTabTest.ACCOUNT);
        WebActionActivity a = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView page = findWebView(a.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "ixrilin://" + Uri.encode("{\"protocol_type\":\"chargeArticle\",\"link_id\":\"42\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        ChargeArticleFragment dialog = (ChargeArticleFragment) a.getSupportFragmentManager().findFragmentByTag("charge");
        View root = dialog.getView();
        for (int i = 0; i < 300 && !"3".contentEquals(((TextView) root.findViewById(R.id.tv_balance)).getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        LinearLayout options = root.findViewById(R.id.vg_battery_option);
        assertEquals(3, options.getChildCount());
        PhoneScreen.assertSeen(options.getChildAt(0));
        PhoneScreen.assertSeen(options.getChildAt(1));
        PhoneScreen.assertSeen(root.findViewById(R.id.tv_balance));
        PhoneScreen.assertSeen(root.findViewById(R.id.btn_confirm));
        assertTrue(options.getChildAt(0).isSelected());
        assertFalse(options.getChildAt(2).isEnabled());

        options.getChildAt(1).performClick();
        root.findViewById(R.id.btn_confirm).performClick();
        for (int i = 0; i < 300 && dialog.isAdded(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AppServer.requests().contains("POST /bbs/app/author/article/battery/charging link_id=42&battery_inc=2"));
        assertFalse(dialog.isAdded());
    }
}
