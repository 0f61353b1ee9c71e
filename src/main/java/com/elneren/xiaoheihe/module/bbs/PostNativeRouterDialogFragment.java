/*
 * A full-screen dialog that shows a loading label and requests the detail of one link, identified
 * by an id passed in the fragment arguments. newInstance puts the id into a Bundle. onCreateView
 * reads it back and inflates the layout, and onViewCreated sets the label. onStart then starts the
 * request, which runs on an IO thread and delivers its result on the main thread to a
 * PostNativeRouterCallback that holds this fragment.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseDialogFragment;
import com.elneren.xiaoheihe.network.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PostNativeRouterDialogFragment extends BaseDialogFragment {
    private static final String LINK_ID_KEY = "link_id";

    private String linkId;

    public static PostNativeRouterDialogFragment newInstance(String linkId) {
        PostNativeRouterDialogFragment fragment = new PostNativeRouterDialogFragment();
        Bundle args = new Bundle();
        args.putString(LINK_ID_KEY, linkId);
        fragment.setArguments(args);
        return fragment;
    }

    // Support Fragment lifecycle callback; (re)loads the post.
    @Override
    public void onStart() {
        super.onStart();
        // onStart can run more than once, and each run adds a new request. linkId is already set
        // by this point because onCreateView runs earlier.
        loadPosts();
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Without arguments, linkId stays null and the request is sent with a null id.
        if (getArguments() != null) {
            linkId = getArguments().getString(LINK_ID_KEY);
        }
        return inflater.inflate(R.layout.fragment_forbid_reason, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = view.findViewById(R.id.tv_please_choose_reason);
        textView.setText(getString(R.string.loading));

    }

    private void loadPosts() {
        // Registering the subscription through addDisposable ties it to the base class's
        // disposable handling rather than leaving it unreferenced.
        addDisposable(ApiClient.getApi().getLinkDetail(null, linkId, "1", "30", "1", null, "0", new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new PostNativeRouterCallback(this)));
    }

}
