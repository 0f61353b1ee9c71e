package com.elneren.xiaoheihe.module.news;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.news.NewsObj;
import com.elneren.xiaoheihe.network.ResultObserver;

/** The news item the router dialog asked for: its article opens and the dialog closes. */
class NewsRouterObserver extends ResultObserver<Result<NewsObj>> {
    private final NewsNativeRouterDialogFragment fragment;

    NewsRouterObserver(NewsNativeRouterDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Result<NewsObj> result) {
        if (fragment.getActivity() != null && result.getResult() != null) {
            fragment.startActivity(NewsActivity.createIntent(fragment.getActivity(), result.getResult(), null, false));
        }
        fragment.dismissAllowingStateLoss();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.dismissAllowingStateLoss();
    }
}
