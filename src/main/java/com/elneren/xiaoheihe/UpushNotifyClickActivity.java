package com.elneren.xiaoheihe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elneren.xiaoheihe.base.router.LinkRouter;

/**
 * Opened when the user taps a push notification (Umeng push): opens the page of the message's
 * extra "protocol", or the main screen when the message has none the app handles.
 */
public class UpushNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!LinkRouter.openProtocol(this, getIntent().getStringExtra("protocol"))) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
