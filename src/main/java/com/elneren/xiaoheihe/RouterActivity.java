package com.elneren.xiaoheihe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.elneren.xiaoheihe.base.router.LinkRouter;

/**
 * Entry for links from the browser, other apps and scanned codes ("ixrilin://..."): opens the
 * link's page inside the app, or the main screen when nothing in the app handles the link.
 */
public class RouterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri link = getIntent().getData();
        if (link == null || !LinkRouter.openProtocol(this, link.toString())) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
