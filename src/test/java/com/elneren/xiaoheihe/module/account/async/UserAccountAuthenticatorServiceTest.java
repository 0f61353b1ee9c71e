package com.elneren.xiaoheihe.module.account.async;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The system binds the authenticator service by its action and asks it for a token. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountAuthenticatorServiceTest {
    Bundle result;

    Bundle askForToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER");
        Intent bind = new Intent("android.accounts.AccountAuthenticator").setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(bind, 0);
        assertEquals(UserAccountAuthenticatorService.class.getName(), found.get(0).serviceInfo.name);
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(
                Robolectric.buildService(UserAccountAuthenticatorService.class, bind).create().get().onBind(bind));
        authenticator.getAuthToken(new IAccountAuthenticatorResponse.Stub() {
            public void onResult(Bundle value) { result = value; }
            public void onRequestContinued() { }
            public void onError(int code, String message) { }
        }, new Account("Ann", "com.elneren.xiaoheihe"), "token", new Bundle());
        return result;
    }

    @org.junit.Rule
    public org.junit.rules.TemporaryFolder dir = new org.junit.rules.TemporaryFolder();

    @org.junit.After
    public void stopServer() {
        appserver.AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void aLoggedInUsersTokenIsHandedToOtherApps() throws Exception {
        System.setProperty("app.server", appserver.AppServer.start(dir.getRoot().toPath()));
        com.elneren.xiaoheihe.module.account.LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\",\"username\":\"Ann\"}}");
        assertEquals("k1", askForToken().getString(AccountManager.KEY_AUTHTOKEN));
    }

    @Test
    public void withNobodyLoggedInTheLoginScreenIsAsked() throws Exception {
        Intent login = askForToken().getParcelable(AccountManager.KEY_INTENT);
        assertEquals(RegisterOrLoginActivityV2.class.getName(), login.getComponent().getClassName());
    }
}
