/*
 * Shows a web page in a dialog: newInstance stores the URL in the arguments, onCreateView reads it
 * back and inflates the dialog layout, and onViewCreated adds a WebviewFragment for that URL into
 * fragment_container as a child fragment.
 */
package com.elneren.xiaoheihe.module.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseDialogFragment;

public class WebViewDialogFragment extends BaseDialogFragment {
    private static final String ARG_URL = "url";
    private String url;

    /**
     * Keeping the URL in the arguments rather than a field set from outside lets it survive the
     * framework recreating the fragment.
     */
    public static WebViewDialogFragment newInstance(String url) {
        WebViewDialogFragment fragment = new WebViewDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            url = getArguments().getString(ARG_URL);
        }
        return inflater.inflate(R.layout.fragment_web_view_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(new CloseClickListener(this));
        // On recreation the child fragment manager restores the earlier WebviewFragment itself, so
        // adding one here would stack a second copy in the container.
        if (savedInstanceState != null) {
            return;
        }
        WebviewFragment fragment = WebviewFragment.newInstanceWithOptions(url, getResources().getColor(R.color.transparent), "loading_style_default", false, null, null, null, null, null);
        getChildFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}
