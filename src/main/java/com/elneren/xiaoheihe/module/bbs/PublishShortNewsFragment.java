/*
 * Lets the user pick a news tag from a list loaded from the server and hands the chosen tag's key
 * to a callback. It reuses the forbid-reason layout and row layout, so the view ids are
 * tv_please_choose_reason, progress and rv_reason. newInstance keeps the callback in a field and
 * sets an empty arguments Bundle. onViewCreated builds the list and makes a tap on the root
 * dismiss the fragment, and onStart sends the request. NewsTagAdapter and NewsTagClickListener
 * read the package-private listener field through their fragment reference.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.SpacingItemDecoration;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.news.NewsTagObj;
import com.elneren.xiaoheihe.bean.news.NewsTagsObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PublishShortNewsFragment extends BaseFragment {
    /**
     * Never reassigned; loadTags clears and refills it in place and then notifies the adapter
     * built over it.
     */
    private List<NewsTagObj> tags = new ArrayList<>();

    private ProgressBar progressBar;
    private BaseRecyclerAdapter<NewsTagObj> adapter;
    /**
     * Package-private so NewsTagClickListener can call it; when it is null, a tap only dismisses.
     */
    TagSelectListener listener;


    public interface TagSelectListener {
        void onTagSelected(View view, int position, String key);
    }

    /**
     * The request runs on the io scheduler and its callbacks on the main thread. Each callback
     * skips all work once isActive() is false, and the progress bar is hidden on both success and
     * error.
     */
    private void loadTags() {
        addDisposable(ApiClient.getApi().getNewsTags().subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<NewsTagsObj>>() {

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Result<NewsTagsObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        progressBar.setVisibility(View.GONE);
                        // A missing result, or a tag list that StringUtils.isEmpty rejects, keeps
                        // the old rows; clearing before addAll stops repeated loads from stacking
                        // duplicates.
                        if (result.getResult() != null && !StringUtils.isEmpty(result.getResult().getTags())) {
                            tags.clear();
                            tags.addAll(result.getResult().getTags());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    public PublishShortNewsFragment() {
        // Required empty public constructor
    }

    public static PublishShortNewsFragment newInstance(TagSelectListener listener) {
        PublishShortNewsFragment fragment = new PublishShortNewsFragment();
        fragment.setListener(listener);
        Bundle args = new Bundle();
        // The Bundle is empty, and nothing in this fragment reads arguments back.
        fragment.setArguments(args);
        return fragment;
    }

    public TagSelectListener getListener() {
        return listener;
    }

    public void setListener(TagSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_forbid_reason, container, false);
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart comes after onViewCreated, so progressBar and adapter are set before any
        // callback runs; each start repeats the request.
        loadTags();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(new NewsDismissListener(this));
        TextView tvHint = view.findViewById(R.id.tv_please_choose_reason);
        progressBar = view.findViewById(R.id.progress);
        RecyclerView rvReasons = view.findViewById(R.id.rv_reason);
        // The hint is a fixed literal rather than a string resource.
        tvHint.setText("选择快讯Tag");
        adapter = new NewsTagAdapter(this, getContext(), tags, R.layout.item_forbid_reason);
        rvReasons.setLayoutManager(new LinearLayoutManager(getContext()));
        rvReasons.addItemDecoration(new SpacingItemDecoration(getContext()));
        rvReasons.setAdapter(adapter);
    }
}
