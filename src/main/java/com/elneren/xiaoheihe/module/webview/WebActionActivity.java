package com.elneren.xiaoheihe.module.webview;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.WebProtocolObj;

import java.util.HashMap;

/**
 * Shows the web page of the extra "pageurl" under the title of the extra "title". A page opened by
 * a web protocol also gets the protocol (extra "web_protocol"); the fields below are the page's
 * settings, read by parseIntent, which subclasses that host pages themselves (the mini-program
 * host) read from the protocol's web view settings.
 */
public class WebActionActivity extends BaseActivity {
    public final Activity activity = this;

    protected WebProtocolObj webProtocol;
    protected String url;
    protected String webTitle;
    protected String bg;
    protected String loadingStyle;
    protected boolean refresh;
    protected boolean disableNavi;
    protected boolean allowDisplayKeyboard;
    protected String networkJs;
    /** "yes": closing the page opens the main screen (or the login screen). */
    public String backToMain;
    protected String webStyle;
    protected String webExtra;
    protected boolean keepScreenOn;
    protected boolean fixedTitle;
    protected String pageKey;
    protected String webSource;
    protected String webTag;
    protected String resumeJs;
    protected HashMap<String, String> extraParams;
    protected String steamPrivacyJs;
    protected HashMap<String, String> destiny2BindParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
        onWebActionReady();
    }

    /** Reads the page's settings from the intent. */
    protected void parseIntent(Intent intent) {
        webProtocol = (WebProtocolObj) intent.getSerializableExtra("web_protocol");
        url = intent.getStringExtra("pageurl");
        webTitle = intent.getStringExtra("title");
        refresh = intent.getBooleanExtra("isPullRefresh", false);
    }

    /** Shows the page once the settings are read; a host that shows its pages itself overrides it. */
    public void onWebActionReady() {
        setTitle(webTitle);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links the page follows open here, not in a browser.
        webView.setWebViewClient(new ProtocolWebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
    }

    /** The page as a WebviewFragment; this screen shows its web view directly, so none. */
    protected WebviewFragment getWebviewFragment() {
        return null;
    }

    public void closePage() {
        finish();
    }

    /** The page's icon shows with its title in the recent screens. */
    public void setPageIcon(Bitmap icon) {
        setTaskDescription(new ActivityManager.TaskDescription(webTitle, icon));
    }

    /** The screen stays on for a page that asks it until timeout ms have passed. */
    protected void startTimeout(long timeout) {
        getWindow().getDecorView().postDelayed(() -> getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON), timeout);
    }
}
