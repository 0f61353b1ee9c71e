package com.elneren.xiaoheihe.module.bbs;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.bean.bbs.BBSFollowingResult;
import com.elneren.xiaoheihe.module.bbs.adapter.AtUserAdapter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One page of the @ user picker: the users the account follows ("page_follow",
 * bbs/app/profile/following/list) or its fans ("page_fans", bbs/app/profile/follower/list). A tap
 * hands the user to the listener.
 */
public class AddAtUserFragment extends BaseFragment {
    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_PAGE = "page";
    private static final int LIMIT = 30;
    private final List<BBSUserInfoObj> users = new ArrayList<>();
    private AtUserAdapter.AtUserSelectListener listener;
    private AtUserAdapter adapter;

    public static AddAtUserFragment newInstance(String userId, String page, AtUserAdapter.AtUserSelectListener listener) {
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_PAGE, page);
        AddAtUserFragment fragment = new AddAtUserFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        setCustomView(R.layout.fragment_add_at_user);
        RecyclerView rv = customView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AtUserAdapter(getContext(), users, data -> {
            // A page the system made again has no listener; its picker page is the listener.
            if (listener != null) {
                listener.onUserSelected(data);
            } else if (getActivity() instanceof AtUserAdapter.AtUserSelectListener) {
                ((AtUserAdapter.AtUserSelectListener) getActivity()).onUserSelected(data);
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        showLoading();
        String userId = getArguments().getString(ARG_USER_ID);
        Observable<BBSFollowingResult> request = "page_fans".equals(getArguments().getString(ARG_PAGE))
                ? ApiClient.getApi().getFollowerList(userId, 0, LIMIT)
                : ApiClient.getApi().getBbsFollowingList(userId, 0, LIMIT);
        addDisposable(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<BBSFollowingResult>() {
                    @Override
                    public void onNext(BBSFollowingResult result) {
                        if (!isActive()) {
                            return;
                        }
                        users.clear();
                        if (result.getFollow_list() != null) {
                            users.addAll(result.getFollow_list());
                        }
                        adapter.notifyDataSetChanged();
                        if (users.isEmpty()) {
                            showEmptyView();
                        } else {
                            showContent();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActive()) {
                            showError();
                        }
                    }
                }));
    }
}
