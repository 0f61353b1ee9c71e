/*
 * Full-screen dialog that reads a news id from its arguments and inflates fragment_forbid_reason.
 * It sets the R.id.tv_please_choose_reason text to the loading string and requests the news detail
 * each time the dialog starts. onCreateView reads the id, and it runs before onStart, so the
 * request uses whatever the arguments held. NewsRouterObserver receives the result on the main
 * thread.
 */
package com.elneren.xiaoheihe.module.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseDialogFragment;
import com.elneren.xiaoheihe.network.ApiClient;

public class NewsNativeRouterDialogFragment extends BaseDialogFragment {
    /**
     * Bundle key that newInstance writes and onCreateView reads.
     */
    private static final String newsIdKey = "news_id";

    private String newsId;

    public static NewsNativeRouterDialogFragment newInstance(String newsId) {
        NewsNativeRouterDialogFragment fragment = new NewsNativeRouterDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(newsIdKey, newsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            newsId = getArguments().getString(newsIdKey);
        }
        return inflater.inflate(R.layout.fragment_forbid_reason, container, false);
    }

    /**
     * Each time onStart() runs, a new request is started and tracked with addDisposable.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadNewsDetail();
    }

    private void loadNewsDetail() {
        // getNewsInfo runs on the io scheduler. A null newsId, from missing arguments, is passed
        // to it unchanged.
        addDisposable(ApiClient.getApi().getNewsInfo(newsId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new NewsRouterObserver(this)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_please_choose_reason)).setText(getString(R.string.loading));
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}
