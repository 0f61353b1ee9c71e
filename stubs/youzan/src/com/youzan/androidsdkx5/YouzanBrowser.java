package com.youzan.androidsdkx5;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.Event;

/**
 * Plain stand-in for the Youzan SDK's YouzanBrowser (library not served): a plain WebView that
 * shows the shop pages. The shop's JavaScript bridge is not there, so no subscribed event ever
 * fires: no sign-in request and no finished payment.
 */
public class YouzanBrowser extends WebView {
    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void sync(YouzanToken token) {
    }

    public void subscribe(Event event) {
    }
}
