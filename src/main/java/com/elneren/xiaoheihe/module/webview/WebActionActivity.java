package com.elneren.xiaoheihe.module.webview;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;

import com.elneren.xiaoheihe.module.proxy.BaseProxyManagerActivity;
import com.elneren.xiaoheihe.bean.WebProtocolObj;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

/**
 * Shows the web page of the extra "pageurl" under the title of the extra "title". A page opened by
 * a web protocol also gets the protocol (extra "web_protocol"); the fields below are the page's
 * settings, read by parseIntent, which subclasses that host pages themselves (the mini-program
 * host) read from the protocol's web view settings.
 */
public class WebActionActivity extends BaseProxyManagerActivity implements WebActionHelper.Host {
    /** The request code of the image picker a page opens (openImagePicker). */
    public static final int REQUEST_PICK_IMAGE = 112;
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
    private WebView webView;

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
        // A page opened by a protocol (openWindow) has its address in the protocol's web view settings.
        if (url == null && webProtocol != null && webProtocol.getWebview() != null) {
            url = webProtocol.getWebview().getUrl();
        }
    }

    /** Shows the page once the settings are read; a host that shows its pages itself overrides it. */
    public void onWebActionReady() {
        setTitle(webTitle);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links the page follows open here, not in a browser; its protocols get the page and this screen's helper.
        webView.setWebViewClient(new ProtocolWebViewClient(new WebActionHelper(this)));
        setContentView(webView);
        webView.loadUrl(url);
    }

    /** A screen that makes its page's web view itself shows it with this, so that the page's protocols reach it. */
    protected void setPageView(WebView view) {
        webView = view;
        setContentView(view);
    }

    @Override
    public WebView getPageView() {
        WebviewFragment fragment = getWebviewFragment();
        return fragment != null ? fragment.getPageView() : webView;
    }

    /** Runs js in the page (the web protocols' answers to it). */
    @Override
    public void evaluateJs(String js) {
        WebviewFragment fragment = getWebviewFragment();
        if (fragment != null) {
            fragment.runJavascript(js, null);
        } else if (webView != null) {
            webView.evaluateJavascript(js, null);
        }
    }

    @Override
    public void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    /** Shares the page's address (its title as the subject) through the system's share sheet. */
    @Override
    public void sharePage(WebProtocolObj protocol) {
        String link = protocol.valueOf("share_url") != null ? protocol.valueOf("share_url") : url;
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, webTitle).putExtra(Intent.EXTRA_TEXT, link), null));
    }

    /** A protocol the screen answers itself: openAddressList opens the addresses to pick one. */
    @Override
    public void onProtocol(WebProtocolObj protocol) {
        if ("openAddressList".equals(protocol.getProtocol_type())) {
            com.elneren.xiaoheihe.base.router.LinkRouter.build(this, true).setRequestCode(REQUEST_PICK_IMAGE + 1).start();
        }
    }

    /** onChooseImage: the page chose an image; its address goes back to the screen that opened the page ("image_url"). */
    public void onChooseImage(String imageUrl) {
        setResult(RESULT_OK, new Intent().putExtra("image_url", imageUrl));
        finish();
    }

    /** setNavigationBarStyle: a dark or light page (the window's background under the page). */
    public void setDarkTheme(boolean dark) {
        getWindow().getDecorView().setBackgroundColor(dark ? android.graphics.Color.BLACK : android.graphics.Color.WHITE);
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
