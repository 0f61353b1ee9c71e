/*
 * Shows the user's moments privacy options as a checkable list and sends the edited values back to
 * the server. On inflation it binds views, sets up the RecyclerView with a PrivacyAdapter over
 * items, shows a loading view and fetches the settings; the result refills items and notifies the
 * adapter. Row taps toggle item values through PrivacyAdapter. The confirm button's
 * ConfirmClickListener calls savePrivacySettings, which posts every key with its value as an int
 * and closes the activity on success. Both requests are registered with addDisposable, and their
 * callbacks return early once the fragment is no longer active.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.SpacingItemDecoration;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSPrivacySettingsObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class MomentsPrivacyFragment extends BaseFragment2 {
    private BaseRecyclerAdapter<KeyDescObj> adapter;
    /**
     * Passed to the adapter at setup; showPrivacyOptions clears and refills this same list, and
     * savePrivacySettings reads it.
     */
    private List<KeyDescObj> items = new ArrayList<>();
    @BindView(R.id.rv_tags)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    private void loadPrivacySettings() {
        // The request runs on the io scheduler and its results arrive on the main thread, where
        // views may be touched.
        addDisposable(ApiClient.getApi().getBbsPrivacySettings().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<BBSPrivacySettingsObj>>() {
            @Override
            public void onNext(Result<BBSPrivacySettingsObj> result) {
                // A missing result or option list leaves the loading view showing.
                if (!MomentsPrivacyFragment.this.isActive() || result == null || result.getResult() == null || result.getResult().getPrivacy_options() == null) {
                    return;
                }
                MomentsPrivacyFragment.this.showPrivacyOptions(result.getResult().getPrivacy_options());
            }

            @Override
            public void onError(Throwable e) {
                if (!MomentsPrivacyFragment.this.isActive()) {
                    return;
                }
                // The observer's default error handling runs first, then the error view replaces
                // the loading view.
                super.onError(e);
                MomentsPrivacyFragment.this.showErrorView();
            }
        }));
    }

    private void setupRecyclerView() {
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        this.mRecyclerView.addItemDecoration(new SpacingItemDecoration(this.activity));
        this.adapter = new PrivacyAdapter(this, this.activity, this.items, R.layout.item_privacy_setting);
        this.mRecyclerView.setAdapter(this.adapter);
    }

    public static MomentsPrivacyFragment newInstance() {
        return new MomentsPrivacyFragment();
    }

    final void savePrivacySettings() {
        JsonObject param = new JsonObject();
        // With no items the request body is an empty JSON object.
        if (!StringUtils.isEmpty(this.items)) {
            for (KeyDescObj obj : this.items) {
                // Values go out as numbers, e.g. an item with value "1" adds key: 1 rather than
                // "1".
                param.addProperty(obj.getKey(), NumberUtils.parseInt(obj.getValue()));
            }
        }
        addDisposable(ApiClient.getApi().updatePrivacySettings(param.toString()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result>() {
            @Override
            public void onNext(Result result) {
                if (!MomentsPrivacyFragment.this.isActive()) {
                    return;
                }
                // A non-blank server message is shown in place of the generic success text.
                if (!StringUtils.isBlank(result.getMsg())) {
                    ToastUtils.show(result.getMsg());
                } else {
                    ToastUtils.show(R.string.success);
                }
                // The screen closes only after a successful save.
                MomentsPrivacyFragment.this.getActivity().finish();
            }

            @Override
            public void onError(Throwable e) {
                if (!MomentsPrivacyFragment.this.isActive()) {
                    return;
                }
                // On error the activity is not finished, so the edited choices stay on screen.
                super.onError(e);
            }
        }));
    }

    private void showPrivacyOptions(List<KeyDescObj> items2) {
        // Content replaces the loading view before the list is refilled.
        showContent();
        this.items.clear();
        this.items.addAll(items2);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewInflated(View contentView) {
        setContentLayout(R.layout.fragment_moments_privacy);
        // Binding must come before setupRecyclerView, because mRecyclerView is only set by
        // ButterKnife.
        this.unbinder = ButterKnife.bind(this, contentView);
        setupRecyclerView();
        showLoadingView();
        loadPrivacySettings();
    }

    @Override
    protected void onRetry() {
        // A retry repeats the first load: loading view, then a fresh fetch.
        showLoadingView();
        loadPrivacySettings();
    }

    @Override
    public void onBindViews() {
        // tv_confirm must already be bound by ButterKnife here.
        this.tv_confirm.setOnClickListener(new ConfirmClickListener(this));
    }
}
