package com.elneren.xiaoheihe.module.bbs;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.HashtagObj;
import com.elneren.xiaoheihe.bean.bbs.HashtagRankingResultObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The hashtag ranking from bbs/app/hashtag/ranking, hottest first; a hashtag opens its page.
 */
public class HashtagRankListActivity extends BaseActivity {
    private ArrayAdapter<String> names;

    @Override
    public void installViews() {
        ListView list = new ListView(this);
        names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(names);
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(HashtagDetailActivity.newIntent(this, names.getItem(position))));
        setContentView(list);
        mTitleBar.setTitle(getString(R.string.hashtag_ranking));
        reloadData();
    }

    @Override
    protected void reloadData() {
        showLoading();
        addDisposable(ApiClient.getApi().getHashtagRanking()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<HashtagRankingResultObj>>() {
                    @Override
                    public void onNext(Result<HashtagRankingResultObj> result) {
                        names.clear();
                        if (result.getResult() != null && result.getResult().getHashtags() != null) {
                            for (HashtagObj hashtag : result.getResult().getHashtags()) {
                                names.add(hashtag.getName());
                            }
                        }
                        if (names.isEmpty()) {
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
