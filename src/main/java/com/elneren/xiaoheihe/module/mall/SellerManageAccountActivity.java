/*
 * Lists the Steam accounts bound to the user's seller profile and lets the user add or remove
 * them. installViews wraps a SellerAccountAdapter in an RVHeaderFooterAdapter whose footer holds
 * the bind button. loadAccounts then fetches the profile on an IO thread and refills the shared
 * accounts list on the main thread. The parsed userLevel decides whether the footer button shows,
 * and the adapter also reads it while binding rows. Adding goes through the Steam login screen for
 * a result and removing goes through unbindAccount; both end by reloading the list from the
 * server.
 */
package com.elneren.xiaoheihe.module.mall;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.mall.SellerAccountInfoObj;
import com.elneren.xiaoheihe.bean.mall.SellerProfileResult;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class SellerManageAccountActivity extends BaseActivity {
    /**
     * Must match the request code that AddAccountClickListener passes to startActivityForResult.
     */
    private final static int REQUEST_CODE_STEAM_LOGIN = 1;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    private List<SellerAccountInfoObj> accounts = new ArrayList<>();
    private TextView bindTextView;
    private BaseRecyclerAdapter<SellerAccountInfoObj> accountAdapter;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SellerManageAccountActivity.class);
        return intent;
    }
    private RVHeaderFooterAdapter footerAdapter;
    /**
     * Seller level parsed from the profile response; it stays 0 until a load succeeds.
     */
    int userLevel = 0;


    private void loadAccounts() {
        addDisposable(ApiClient.getApi().getSellerProfile()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<SellerProfileResult>>() {
                    @Override
                    public void onNext(Result<SellerProfileResult> result) {
                        if (result != null && result.getResult() != null) {
                            userLevel = NumberUtils.parseInt(result.getResult().getLevel());
                            // The list is emptied and refilled in place rather than reassigned,
                            // because this instance was passed to the row adapter's constructor.
                            // The wrapper is the one notified, since it is what the RecyclerView
                            // holds.
                            accounts.clear();
                            accounts.addAll(result.getResult().getAccounts());
                            footerAdapter.notifyDataSetChanged();
                            // A response with zero accounts shows the empty view; any other count
                            // shows the list.
                            if (accounts.size() > 0) {
                                showContentView();
                            } else {
                                showEmptyView();
                            }
                            // For example, a level that parses to 2 shows the bind button, while 0
                            // or less hides it.
                            if (userLevel > 0) {
                                bindTextView.setVisibility(View.VISIBLE);
                            } else {
                                bindTextView.setVisibility(View.GONE);
                            }
                        } else {
                            // A null response or null payload is treated like a failed request.
                            showError();
                        }
                    }
                    @Override
                    public void onComplete() {
                        // Once the activity is no longer active, these callbacks return early so
                        // no views are touched.
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        showError();
                    }
                }));
    }

    /**
     * Called from UnbindConfirmListener after the user confirms. Success and failure both show the
     * loading state and reload, so the list is refetched from the server either way.
     */
    final void unbindAccount(String steamId) {
        addDisposable(ApiClient.getApi().unbindGiftSteamId(steamId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) {
                            return;
                        }
                        showLoading();
                        loadAccounts();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showLoading();
                        loadAccounts();
                    }
                }));
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadAccounts();
    }

    /**
     * Only a RESULT_OK from the Steam login request reloads; a cancelled login leaves the current
     * list in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_STEAM_LOGIN:
                if (resultCode == RESULT_OK) {
                    reloadData();
                }
                break;
        }
    }

    @Override
    public void installViews() {
        // Order matters here: loadAccounts' success path uses footerAdapter and bindTextView, so
        // both are set up before the first load starts.
        setContentView(R.layout.activity_seller_account_manage);
        unbinder = ButterKnife.bind(SellerManageAccountActivity.this);
        mTitleBar.setTitle("挂售账号管理");
        mTitleBarDivider.setVisibility(View.VISIBLE);
        accountAdapter = new SellerAccountAdapter(SellerManageAccountActivity.this, mActivity, accounts, R.layout.item_seller_account);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        footerAdapter = new RVHeaderFooterAdapter(accountAdapter);
        // Inflating against the RecyclerView without attaching it lets the footer's root layout
        // params be resolved for that parent.
        View footerView = layoutInflater.inflate(R.layout.layout_seller_account_footer, mRecyclerView, false);
        bindTextView = footerView.findViewById(R.id.tv_bind);
        bindTextView.setOnClickListener(new AddAccountClickListener(this));
        footerAdapter.addFooterView(R.layout.layout_seller_account_footer, footerView);
        mRecyclerView.setAdapter(footerAdapter);
        showLoading();
        loadAccounts();
    }

}
