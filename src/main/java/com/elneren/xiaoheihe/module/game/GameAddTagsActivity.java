package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameTagsObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

/**
 * Edits my tags of a game: starts from my tags (game/get_hot_game_tag/), adds typed or recommended
 * ones up to the limit, a tap removes one; commit saves them all (game/edit_game_tag/).
 */
public class GameAddTagsActivity extends BaseActivity {
    private static final String EXTRA_GAME_ID = "game_id";

    private String gameId;
    private final List<String> tags = new ArrayList<>();
    private int limit;
    private EditText mTagEditText;
    private LinearLayout mTagsLinearLayout;
    private LinearLayout mRecommendTagsLinearLayout;

    public static Intent createIntent(Context context, String gameId) {
        return new Intent(context, GameAddTagsActivity.class).putExtra(EXTRA_GAME_ID, gameId);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_game_add_tags);
        mTitleBar.setTitle(getString(R.string.add_tag));
        gameId = getIntent().getStringExtra(EXTRA_GAME_ID);
        mTagEditText = findViewById(R.id.et_tag);
        mTagsLinearLayout = findViewById(R.id.ll_my_tags);
        mRecommendTagsLinearLayout = findViewById(R.id.ll_recommend_tags);
        findViewById(R.id.tv_add).setOnClickListener(v -> {
            addTag(mTagEditText.getText().toString());
            mTagEditText.setText(null);
        });
        findViewById(R.id.tv_commit).setOnClickListener(v -> commit());
        showLoading();
        loadTags();
    }

    private void loadTags() {
        addDisposable(ApiClient.getApi().getHotGameTags(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GameTagsObj>>() {
                    @Override
                    public void onNext(Result<GameTagsObj> result) {
                        if (!isActive()) return;
                        showContentView();
                        GameTagsObj tagsObj = result.getResult();
                        if (tagsObj == null) return;
                        limit = NumberUtils.parseInt(tagsObj.getLimit());
                        if (tagsObj.getMy_tags() != null) {
                            for (KeyDescObj tag : tagsObj.getMy_tags()) tags.add(tag.getDesc());
                        }
                        mRecommendTagsLinearLayout.removeAllViews();
                        if (tagsObj.getRecommend_tags() != null) {
                            for (KeyDescObj tag : tagsObj.getRecommend_tags()) {
                                mRecommendTagsLinearLayout.addView(tagView(tag.getDesc(), v -> addTag(tag.getDesc())));
                            }
                        }
                        refreshTags();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        showError();
                    }
                }));
    }

    /** Adds a tag once; past the limit (when the server gives one) it is refused. */
    private void addTag(String text) {
        String tag = text == null ? "" : text.trim();
        if (tag.isEmpty() || tags.contains(tag)) return;
        if (limit > 0 && tags.size() >= limit) {
            ToastUtils.show(getString(R.string.tag_limit, limit));
            return;
        }
        tags.add(tag);
        refreshTags();
    }

    private void refreshTags() {
        mTagsLinearLayout.removeAllViews();
        for (String tag : new ArrayList<>(tags)) {
            mTagsLinearLayout.addView(tagView(tag, v -> {
                tags.remove(tag);
                refreshTags();
            }));
        }
    }

    private TextView tagView(String text, android.view.View.OnClickListener listener) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setPadding(16, 8, 16, 8);
        view.setOnClickListener(listener);
        return view;
    }

    private void commit() {
        addDisposable(ApiClient.getApi().editGameTags(gameId, TextUtils.join(",", tags))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) return;
                        ToastUtils.show(getString(R.string.success));
                        finish();
                    }
                }));
    }
}
