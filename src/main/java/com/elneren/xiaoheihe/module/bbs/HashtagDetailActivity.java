package com.elneren.xiaoheihe.module.bbs;

import com.elneren.xiaoheihe.module.bbs.adapter.LinkAdapter;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.bbs.HashtagLinkListResultObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The posts of one hashtag, by name, one title per row; a row opens its post. */
public class HashtagDetailActivity extends BaseActivity {
    private static final String ARG_HASHTAG = "hashtag";
    private static final int LIMIT = 30;
    private final List<BBSLinkObj> links = new ArrayList<>();
    private RecyclerView recyclerView;
    private String hashtag;

    public static Intent newIntent(Context context, String hashtag) {
        return new Intent(context, HashtagDetailActivity.class).putExtra(ARG_HASHTAG, hashtag);
    }

    @Override
    public void installViews() {
        hashtag = getIntent().getStringExtra(ARG_HASHTAG);
        setContentView(R.layout.fragment_news_tag_list);
        mTitleBar.setTitle(hashtag);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new LinkAdapter(this, links, null));
        reloadData();
    }

    @Override
    protected void reloadData() {
        showLoading();
        addDisposable(ApiClient.getApi().getHashtagLinks(null, hashtag, null, null, 0, LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<HashtagLinkListResultObj>>() {
                    @Override
                    public void onNext(Result<HashtagLinkListResultObj> result) {
                        links.clear();
                        if (result.getResult() != null && result.getResult().getLinks() != null) {
                            links.addAll(result.getResult().getLinks());
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                        if (links.isEmpty()) {
                            showEmptyView();
                        } else {
                            showContentView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showError();
                    }
                }));
    }
}
