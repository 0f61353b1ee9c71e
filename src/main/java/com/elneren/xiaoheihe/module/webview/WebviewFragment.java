package com.elneren.xiaoheihe.module.webview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * Shows the web page of the argument "url".
 */
public class WebviewFragment extends Fragment {
    private static final String ARG_URL = "url";
    private WebView webView;
    private boolean embedded;
    private boolean wikiMode;
    private WebViewCallback webViewCallback;

    public static WebviewFragment newInstance(String url) {
        WebviewFragment fragment = new WebviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The page of url, shown inside another screen's pager. The other options (background colour,
     * loading style, title and share settings) are the web page's own in this build.
     */
    public static WebviewFragment newInstanceWithOptions(String url, int bgColor, String loadingStyle, boolean showLoading,
                                                         String title, String shareTitle, String shareDesc, String shareImg, String extra) {
        return newInstance(url);
    }

    /** Set when the page is a tab of another screen rather than a screen of its own. */
    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    /** Set when the page is a game's wiki. */
    public void setWikiMode(boolean wikiMode) {
        this.wikiMode = wikiMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // Links the page follows open here, not in a browser.
        webView.setWebViewClient(new ProtocolWebViewClient());
        webView.loadUrl(requireArguments().getString(ARG_URL));
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.destroy();
        webView = null;
    }

    /** Reloads the page. Before the view is created there is nothing to reload. */
    public void refresh() {
        if (webView != null) {
            webView.reload();
        }
    }

    /** The page as it shows now, as a bitmap; null before the view is created or laid out. */
    public Bitmap captureWebBitmap() {
        if (webView == null || webView.getWidth() == 0 || webView.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A page's hooks into the web view: the page's HTML, its load state, its title. They are typed
     * for the X5 web view that their callers read; this fragment shows the system web view, so it
     * only keeps the callback.
     */
    public static class WebViewCallback {
        public void onReceivedHtml(com.tencent.smtt.sdk.WebView view, String html) {
        }

        public void onPageStateChanged(com.tencent.smtt.sdk.WebView view, String url, int progress, int visibility) {
        }

        public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title) {
        }
    }

    public void setWebViewCallback(WebViewCallback callback) {
        webViewCallback = callback;
    }

    /** Loads the page again (refresh's form for a page whose sign-in changed). */
    public void reloadPage() {
        refresh();
    }

    /** Runs the script in the page; the callback, if any, gets its result. */
    public void runJavascript(String script, ValueCallback<String> callback) {
        if (webView != null) {
            webView.evaluateJavascript(script, callback);
        }
    }
}
