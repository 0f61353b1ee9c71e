package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;

/** View binding of layout/activity_rust_core_debug_test.xml. */
public final class ActivityRustCoreDebugTestBinding implements ViewBinding {
    private final View rootView;
    public final EditText urlInput;
    public final EditText subpathInput;
    public final Button httpButton;
    public final Button tipsButton;
    public final Button cacheButton;
    public final Button fileDownloadButton;
    public final ScrollView logScroll;
    public final TextView logView;

    private ActivityRustCoreDebugTestBinding(View rootView) {
        this.rootView = rootView;
        urlInput = rootView.findViewById(R.id.url_input);
        subpathInput = rootView.findViewById(R.id.subpath_input);
        httpButton = rootView.findViewById(R.id.http_button);
        tipsButton = rootView.findViewById(R.id.tips_button);
        cacheButton = rootView.findViewById(R.id.cache_button);
        fileDownloadButton = rootView.findViewById(R.id.file_download_button);
        logScroll = rootView.findViewById(R.id.log_scroll);
        logView = rootView.findViewById(R.id.log_view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityRustCoreDebugTestBinding inflate(LayoutInflater inflater) {
        return new ActivityRustCoreDebugTestBinding(inflater.inflate(R.layout.activity_rust_core_debug_test, null, false));
    }
}
