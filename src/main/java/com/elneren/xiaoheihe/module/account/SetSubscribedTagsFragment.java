package com.elneren.xiaoheihe.module.account;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.InterestProfileObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The channels (tags) the user's feed follows: the given list, or the profile's topic options
 * (bbs/app/profile/preference); the followed ones (is_follow 1) start ticked, a tap ticks or unticks,
 * and 完成 sends the ticked ids as the "topic" preference, as the interest start-up's last step does,
 * then closes its host.
 */
public class SetSubscribedTagsFragment extends BaseFragment2 {
    private static final String TAG_LIST_KEY = "tag_list";
    private final List<BBSTopicObj> tags = new ArrayList<>();
    private BaseRecyclerAdapter<BBSTopicObj> adapter;

    public static SetSubscribedTagsFragment newInstance(ArrayList<BBSTopicObj> tags) {
        SetSubscribedTagsFragment fragment = new SetSubscribedTagsFragment();
        Bundle args = new Bundle();
        args.putSerializable(TAG_LIST_KEY, tags);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.fragment_set_subscribed_tags);
        RecyclerView rv = contentView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseRecyclerAdapter<BBSTopicObj>(getContext(), tags, R.layout.item_subscribed_tag) {
            @Override
            public void convert(ViewHolder h, BBSTopicObj tag) {
                h.setText(R.id.tv_name, tag.getName());
                h.getView(R.id.tv_name).setSelected(tag.getIs_follow() == 1);
                h.getView(R.id.tv_name).setOnClickListener(v -> {
                    tag.setIs_follow(tag.getIs_follow() == 1 ? 0 : 1);
                    notifyDataSetChanged();
                });
            }
        };
        rv.setAdapter(adapter);
        contentView.findViewById(R.id.tv_done).setOnClickListener(v -> submit());
        List<BBSTopicObj> given = getArguments() == null ? null : (List<BBSTopicObj>) getArguments().getSerializable(TAG_LIST_KEY);
        if (given != null) {
            tags.addAll(given);
        }
    }

    @Override
    protected void onFirstLoad() {
        if (!tags.isEmpty()) {
            showContent();
            return;
        }
        showLoadingView();
        addDisposable(ApiClient.getApi().getInterestPreference().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<InterestProfileObj>>() {
                    @Override
                    public void onNext(Result<InterestProfileObj> result) {
                        if (!isActive()) return;
                        if (result.getResult() != null && result.getResult().getTopic_options() != null) {
                            tags.addAll(result.getResult().getTopic_options());
                        }
                        adapter.notifyDataSetChanged();
                        showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActive()) showErrorView();
                    }
                }));
    }

    @Override
    protected void onRetry() {
        onFirstLoad();
    }

    private void submit() {
        StringBuilder ids = new StringBuilder();
        for (BBSTopicObj tag : tags) {
            if (tag.getIs_follow() == 1) {
                if (ids.length() != 0) ids.append(",");
                ids.append(tag.getTopic_id());
            }
        }
        addDisposable(ApiClient.getApi().setInterestPreference(ids.toString(), "topic").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<InterestProfileObj>>() {
                    @Override
                    public void onNext(Result<InterestProfileObj> result) {
                        if (!isActive()) return;
                        if (getParentFragment() instanceof DialogFragment) {
                            ((DialogFragment) getParentFragment()).dismiss();
                        } else {
                            activity.finish();
                        }
                    }
                }));
    }
}
