package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The topic picker of the post editors: the channels of bbs/app/api/topic/index (type list); a tap
 * checks or unchecks one, up to the limit the caller gives. 完成 hands the checked topics back
 * under "choosed_topics", as the editors read them.
 */
public class ChooseTopicsActivity extends BaseActivity {
    private static final String EXTRA_TOPICS = "choosed_topics";
    private static final String EXTRA_LIMIT = "limit";

    RecyclerView mRecyclerView;
    final List<BBSTopicObj> mTopics = new ArrayList<>();
    ArrayList<BBSTopicObj> mChosen = new ArrayList<>();
    int mLimit;

    @SuppressWarnings("unchecked")
    public static Intent createIntent(Context context, List<BBSTopicObj> chosen, int limit) {
        return new Intent(context, ChooseTopicsActivity.class)
                .putExtra(EXTRA_TOPICS, chosen != null ? new ArrayList<>(chosen) : new ArrayList<BBSTopicObj>())
                .putExtra(EXTRA_LIMIT, limit);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void installViews() {
        setContentView(R.layout.activity_choose_topics);
        mRecyclerView = findViewById(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new TopicAdapter());
        ArrayList<BBSTopicObj> chosen = (ArrayList<BBSTopicObj>) getIntent().getSerializableExtra(EXTRA_TOPICS);
        if (chosen != null) {
            mChosen = chosen;
        }
        mLimit = getIntent().getIntExtra(EXTRA_LIMIT, 1);
        mTitleBar.setTitle(R.string.choose_topic);
        mTitleBar.setAction(R.string.complete);
        mTitleBar.setActionOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOPICS, mChosen));
            finish();
        });
        showLoading();
        loadTopics();
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadTopics();
    }

    private void loadTopics() {
        addDisposable(ApiClient.getApi().getTopicIndex("list", null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<BBSTopicIndexObj>>() {
                    @Override
                    public void onNext(Result<BBSTopicIndexObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        showContentView();
                        mTopics.clear();
                        BBSTopicIndexObj index = result.getResult();
                        if (index != null && index.getTopics() != null && index.getTopics().getChildren() != null) {
                            mTopics.addAll(index.getTopics().getChildren());
                        }
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isActive()) {
                            super.onError(e);
                            showError();
                        }
                    }
                }));
    }

    /** The position of the topic among the chosen ones (by id), or -1. */
    int indexOfChosen(BBSTopicObj topic) {
        for (int i = 0; i < mChosen.size(); i++) {
            if (mChosen.get(i).getTopic_id() != null && mChosen.get(i).getTopic_id().equals(topic.getTopic_id())) {
                return i;
            }
        }
        return -1;
    }

    void toggle(BBSTopicObj topic) {
        int i = indexOfChosen(topic);
        if (i >= 0) {
            mChosen.remove(i);
        } else if (mChosen.size() >= mLimit) {
            ToastUtils.show(getString(R.string.topic_limit_tips, mLimit));
            return;
        } else {
            mChosen.add(topic);
        }
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = getLayoutInflater().inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BBSTopicObj topic = mTopics.get(position);
            CheckedTextView row = (CheckedTextView) holder.itemView;
            row.setText(topic.getName());
            row.setChecked(indexOfChosen(topic) >= 0);
            row.setOnClickListener(v -> toggle(topic));
        }

        @Override
        public int getItemCount() {
            return mTopics.size();
        }
    }
}
