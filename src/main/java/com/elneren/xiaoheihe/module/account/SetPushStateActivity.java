package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.PushStateObj;
import com.elneren.xiaoheihe.module.account.viewholderbinder.PushStateItemVHB;
import com.elneren.xiaoheihe.module.account.viewholderbinder.PushStateVHBParam;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sankuai.waimai.router.annotation.RouterUri;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The push choices: one switch a push type, from account/get_setting_state/; each switch is saved
 * by its row (PushStateItemVHB).
 */
@RouterUri(path = "/setting/push")
public class SetPushStateActivity extends BaseActivity {
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    private final List<PushStateObj> mList = new ArrayList<>();

    public static Intent getIntent(Context context) {
        return new Intent(context, SetPushStateActivity.class);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_set_push_state);
        unbinder = ButterKnife.bind(this);
        mTitleBar.setTitle(R.string.push_settings);
        RVCommonAdapter<PushStateObj> adapter = new RVCommonAdapter<PushStateObj>(this, mList, R.layout.item_push_state) {
            private final PushStateItemVHB binder = new PushStateItemVHB(new PushStateVHBParam(SetPushStateActivity.this, this));

            @Override
            public void onBindViewHolder(RVCommonViewHolder viewHolder, PushStateObj data) {
                binder.bindView(viewHolder, data);
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(layout -> getData());
        showLoading();
        getData();
    }

    @Override
    protected void reloadData() {
        showLoading();
        getData();
    }

    private void getData() {
        addDisposable(ApiClient.getApi().getPushSettingStates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<List<PushStateObj>>>() {
                    @Override
                    public void onNext(Result<List<PushStateObj>> result) {
                        mRefreshLayout.finishRefresh();
                        mList.clear();
                        if (result.getResult() != null) {
                            mList.addAll(result.getResult());
                        }
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                        showContentView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRefreshLayout.finishRefresh();
                        showError();
                    }
                }));
    }
}
