package com.elneren.xiaoheihe.module.webview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elneren.xiaoheihe.bean.WebProtocolObj;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

/**
 * Shows the web page of the argument "url".
 */
public class WebviewFragment extends Fragment implements WebActionHelper.Host {
    private static final String ARG_URL = "url";
    private WebView webView;
    private boolean embedded;
    private boolean wikiMode;
    private WebViewCallback webViewCallback;
    private WebviewListener webviewListener;
    private boolean keyboardShown;

    /** The screen that hosts the page: told when the page has loaded and when the keyboard shows or hides. */
    public interface WebviewListener {
        void onPageFinished();

        void onKeyboardVisibilityChanged(boolean keyboardShown);
    }

    public void setWebviewListener(WebviewListener listener) {
        webviewListener = listener;
    }

    /** How far the page was read: the bottom of the part shown, in percent of the page's height. */
    public int getScrollRate() {
        if (webView == null || webView.getContentHeight() == 0) {
            return 0;
        }
        float pageHeight = webView.getContentHeight() * getResources().getDisplayMetrics().density;
        return Math.min(100, (int) ((webView.getView().getScrollY() + webView.getHeight()) * 100 / pageHeight));
    }

    /** The share sheet for the page's article. */
    public void showShareDialog(String image, String title, String description, String url) {
        com.umeng.socialize.media.UMImage shareImage = image == null ? null : new com.umeng.socialize.media.UMImage(getContext(), image);
        com.elneren.xiaoheihe.utils.ShareUtils.showShareDialog(getContext(), getView(), true, title, description, url, shareImage, null, new ShareResultToast());
    }

    /** Tells how a share from the sheet ended. */
    private static class ShareResultToast implements com.umeng.socialize.UMShareListener {
        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            com.elneren.xiaoheihe.utils.ToastUtils.show(com.elneren.xiaoheihe.R.string.share_success);
        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {
            com.elneren.xiaoheihe.utils.ToastUtils.show(com.elneren.xiaoheihe.R.string.share_fail);
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        }
    }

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

    /**
     * The page of url as a screen's page (the mini-program host's): the title colour, loading
     * style, pull-to-refresh, navigation, keyboard, title, scripts and the protocol that opened it
     * travel in the arguments; this build's page shows the url and takes the title.
     */
    public static WebviewFragment newInstance(String url, int titleColor, String loadingStyle, boolean refresh, boolean disableNavi,
                                              boolean allowDisplayKeyboard, String title, String backToMain, String networkJs,
                                              String webStyle, String webExtra, boolean activeJs, WebProtocolObj webProtocol,
                                              boolean keepScreenOn, String webSource, String webTag) {
        WebviewFragment fragment = newInstance(url);
        Bundle args = fragment.getArguments();
        args.putInt("title_color", titleColor);
        args.putString("loading_style", loadingStyle);
        args.putBoolean("refresh", refresh);
        args.putBoolean("disable_navi", disableNavi);
        args.putBoolean("allow_display_keyboard", allowDisplayKeyboard);
        args.putString("title", title);
        args.putString("back_to_main", backToMain);
        args.putString("network_js", networkJs);
        args.putString("web_style", webStyle);
        args.putString("web_extra", webExtra);
        args.putBoolean("active_js", activeJs);
        args.putSerializable("web_protocol", webProtocol);
        args.putBoolean("keep_screen_on", keepScreenOn);
        args.putString("web_source", webSource);
        args.putString("web_tag", webTag);
        return fragment;
    }

    /** Values added to the page's requests. */
    public void setExtraParams(HashMap<String, String> extraParams) {
        requireArguments().putSerializable("extra_params", extraParams);
    }

    /** The page's title shows as its screen's title. */
    public void updateTitle(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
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
        // Links the page follows open here, not in a browser; its protocols get the page, and the helper of a web screen that hosts it, else this page's own.
        webView.setWebViewClient(new ProtocolWebViewClient(
                getActivity() instanceof WebActionActivity ? new WebActionHelper((WebActionActivity) getActivity()) : new WebActionHelper(this)));
        // The page's title and icon reach the callback that the page's screen set.
        webView.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (webViewCallback != null) {
                    webViewCallback.onReceivedTitle(view, title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100 && webviewListener != null) {
                    webviewListener.onPageFinished();
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                if (webViewCallback != null) {
                    webViewCallback.onReceivedIcon(view, icon);
                }
            }
        });
        webView.loadUrl(requireArguments().getString(ARG_URL));
        // The keyboard is taken as shown while the window's visible part is less than three quarters of the page.
        webView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (webView == null || webviewListener == null) {
                return;
            }
            android.graphics.Rect visible = new android.graphics.Rect();
            webView.getWindowVisibleDisplayFrame(visible);
            int height = webView.getRootView().getHeight();
            boolean shown = height > 0 && visible.height() < height * 3 / 4;
            if (shown != keyboardShown) {
                keyboardShown = shown;
                webviewListener.onKeyboardVisibilityChanged(shown);
            }
        });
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

    /** Loads another address in the page. Before the view is created there is nothing to load it in. */
    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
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
     * A page's hooks into the web view: the page's HTML, its load state, its title; this fragment
     * hands on the title and icon.
     */
    public static class WebViewCallback {
        public void onReceivedHtml(WebView view, String html) {
        }

        public void onPageStateChanged(WebView view, String url, int progress, int visibility) {
        }

        public void onReceivedTitle(WebView view, String title) {
        }

        public void onReceivedIcon(WebView view, Bitmap icon) {
        }

        /** A web protocol that the page sent for its screen to handle. */
        public void onProtocol(WebProtocolObj webProtocolObj) {
        }
    }

    public void setWebViewCallback(WebViewCallback callback) {
        webViewCallback = callback;
    }

    /** The retry of the page's error state (and the mini-program menu's refresh) loads it again. */
    public void onRetry() {
        refresh();
    }

    /** Loads the page again (refresh's form for a page whose sign-in changed). */
    public void reloadPage() {
        refresh();
    }

    @Override
    public void evaluateJs(String js) {
        runJavascript(js, null);
    }

    @Override
    public void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    /** The page's share sheet: the address of "share_url" (else the page's), under the page's title. */
    @Override
    public void sharePage(WebProtocolObj protocol) {
        if (webView != null) {
            String link = protocol.valueOf("share_url") != null ? protocol.valueOf("share_url") : webView.getUrl();
            showShareDialog(null, webView.getTitle(), null, link);
        }
    }

    /** A protocol for the page's screen goes to the callback it set. */
    @Override
    public void onProtocol(WebProtocolObj protocol) {
        if (webViewCallback != null) {
            webViewCallback.onProtocol(protocol);
        }
    }

    @Override
    public WebView getPageView() {
        return webView;
    }

    /** The web page shown in the screen of fm (a tab or a page of it), or null. */
    public static WebviewFragment findShown(androidx.fragment.app.FragmentManager fm) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment.isVisible()) {
                WebviewFragment page = fragment instanceof WebviewFragment ? (WebviewFragment) fragment : findShown(fragment.getChildFragmentManager());
                if (page != null) {
                    return page;
                }
            }
        }
        return null;
    }

    /** Runs the script in the page; the callback, if any, gets its result. */
    public void runJavascript(String script, ValueCallback<String> callback) {
        if (webView != null) {
            webView.evaluateJavascript(script, callback);
        }
    }
}
