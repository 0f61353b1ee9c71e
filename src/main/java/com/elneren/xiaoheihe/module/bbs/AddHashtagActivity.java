package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.content.Intent;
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
 * Picks a hashtag for a post: the hashtags of bbs/app/hashtag/ranking; the one tapped goes back
 * to the editor as "hashtag_name".
 */
public class AddHashtagActivity extends BaseActivity {
    private ArrayAdapter<String> names;

    public static Intent createIntent(Context context) {
        return new Intent(context, AddHashtagActivity.class);
    }

    @Override
    public void installViews() {
        ListView list = new ListView(this);
        names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(names);
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("hashtag_name", names.getItem(position)));
            finish();
        });
        setContentView(list);
        mTitleBar.setTitle(getString(R.string.add_hashtag));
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
