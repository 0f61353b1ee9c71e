package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/** Plain stand-in for Umeng Share's Weibo callback activity (library not served): with no Weibo SDK it only closes. */
public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
