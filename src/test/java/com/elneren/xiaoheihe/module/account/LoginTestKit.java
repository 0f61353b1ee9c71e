package com.elneren.xiaoheihe.module.account;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.UserUtils;

import android.widget.EditText;

import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Logs a test's user in as a user does: the login screen, a phone number, a code and 登录, against
 * the server stand-in (app.server must point at it). {@code result} is the login answer's result,
 * e.g. {"pkey":"k1","userid":"7","account_detail":{"userid":"7","username":"Ann"}}.
 */
public final class LoginTestKit {
    private LoginTestKit() {
    }

    public static void logIn(Path answers, String result) throws Exception {
        Path file = answers.resolve("POST/account/login_code.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"status\":\"ok\",\"msg\":\"\",\"result\":" + result + "}");
        RegisterOrLoginActivityV2 login = Robolectric.buildActivity(RegisterOrLoginActivityV2.class).setup().get();
        ((EditText) login.findViewById(R.id.et_number)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("1234");
        login.cb_privacy.setChecked(true);
        login.findViewById(R.id.bt_submit).performClick();
        RegisterOrLoginActivityV2Test.await(UserUtils::isLoggedIn);
        if (!UserUtils.isLoggedIn()) {
            throw new AssertionError("the login screen did not log in");
        }
        // The main screen that the login opened: a test opens the page it needs itself.
        org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
    }
}
