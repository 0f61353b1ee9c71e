package com.elneren.xiaoheihe.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The post editor's web page inside a ConsecutiveScrollerLayout, which scrolls it as one with the
 * views above and below it.
 */
public class ConsecutiveWebView extends WebView {
    public ConsecutiveWebView(Context context) {
        super(context);
    }

    public ConsecutiveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
