/*
 * Shows a titled page that embeds a WebviewFragment loading the activity-center URL in its
 * container. The title bar starts with a fixed string and then follows page titles whenever
 * UrlUtils.shouldShowTitle allows it.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebviewFragment;
import com.elneren.xiaoheihe.utils.UrlUtils;
import com.tencent.smtt.sdk.WebView;

public class GameWebviewFragment extends BaseFragment2 {
    private final String url = UrlConstants.ACTIVITY_CENTER_URL;

    public static GameWebviewFragment newInstance() {
        return new GameWebviewFragment();
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.layout_sample_fragment_container);
        titleBar.setTitle(R.string.activity_center);
        // The child is first looked up by container id. After the fragment is recreated, the
        // restored child is reused rather than a second one being added.
        WebviewFragment webviewFragment = (WebviewFragment) getChildFragmentManager().findFragmentById(R.id.fragment_container);

        if (webviewFragment == null) {
            webviewFragment = WebviewFragment.newInstance(url);
            webviewFragment.setWebViewCallback(new WebviewFragment.WebViewCallback() {

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (UrlUtils.shouldShowTitle(view.getUrl(), title)) {

                        // A new title is applied only while the bar exists and is visible;
                        // otherwise it is dropped.
                        if (titleBar != null && titleBar.getVisibility() == View.VISIBLE) {
                            titleBar.setTitle(title);
                        }
                    }
                }
            });
            // Runs only when no child was found, so the container holds a single web fragment.
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, webviewFragment).commit();
        }
    }
}
