/*
 * Shows one seller order, identified by the order_info extra, and lets the user ask the server to
 * recheck it. installViews reads orderInfo and starts loadOrderDetail, which stores the response
 * in orderDetail; bindOrderDetail then copies it into the views, and pull to refresh reruns the
 * same load. For states 10 and 11 a check label appears, and tapping it calls startOrderCheck,
 * which sends the check and then calls pollOrderState repeatedly until the state settles.
 * showLoadingDialog and dismissLoading share loadingDialog across the check and polling requests.
 */
package com.elneren.xiaoheihe.module.mall;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.mall.SellerOrderDetailObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.concurrent.TimeUnit;

public class SellerOrderDetailActivity extends BaseActivity {
    @BindView(R.id.srl)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_check_order_state)
    TextView tvCheckOrderState;
    @BindView(R.id.tv_steam_id)
    TextView tvSteamId;
    @BindView(R.id.tv_steam_id_desc)
    TextView tvSteamIdDesc;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    /**
     * Order key read from the launching intent and sent unchanged to the detail, check and state
     * endpoints.
     */
    private String orderInfo;
    /**
     * Last loaded detail; bindOrderDetail reads it and is only called after it has been assigned a
     * non-null value.
     */
    private SellerOrderDetailObj orderDetail;
    private Dialog loadingDialog;

    public static Intent newIntent(Context context, String orderInfo) {
        Intent intent = new Intent(context, SellerOrderDetailActivity.class);
        intent.putExtra("order_info", orderInfo);
        return intent;
    }

    private void loadOrderDetail() {
        addDisposable(ApiClient.getApi().getSellerOrderDetail(orderInfo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<SellerOrderDetailObj>>() {
                    @Override
                    public void onNext(Result<SellerOrderDetailObj> result) {
                        // A null response or payload changes nothing on screen, but the refresh
                        // indicator is still stopped in onComplete.
                        if (result != null && result.getResult() != null) {
                            showContentView();
                            orderDetail = result.getResult();
                            bindOrderDetail();
                        }
                    }
                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        // A zero delay ends the pull-to-refresh animation at once, after success
                        // and after error alike.
                        mSmartRefreshLayout.finishRefresh(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        mSmartRefreshLayout.finishRefresh(0);
                    }
                }));
    }

    private void dismissLoading() {
        // Dismissal is skipped when the activity is inactive or finishing; the null check covers
        // the case where no dialog was ever created.
        if (!isActive() || mActivity.isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    private void bindOrderDetail() {
        tvState.setText(orderDetail.getTitle());
        tvDesc.setText(orderDetail.getMsg());
        tvOrderId.setText("订单号：" + orderDetail.getOrder_id());
        tvTime.setText(DateUtils.format(orderDetail.getCreate_at(), "yyyy-MM-dd HH:mm:ss"));
        tvSteamId.setText(orderDetail.getSteamname());
        // States -1 and -3 show a dash for the balance; every other state shows the amount
        // prefixed with a minus and yuan sign.
        if (orderDetail.getState() == -1 || orderDetail.getState() == -3) {
            tvBalance.setText("-");
        } else {
            tvBalance.setText("-¥" + orderDetail.getRmb());
        }
        if (orderDetail.getState() == 12) {
            tvProfit.setText(orderDetail.getProfit());
        } else {
            tvProfit.setText("-");
        }
        // The check label, and so the whole polling flow, can only be reached for states 10 and
        // 11.
        if (orderDetail.getState() == 10 || orderDetail.getState() == 11) {
            tvCheckOrderState.setVisibility(View.VISIBLE);
        } else {
            tvCheckOrderState.setVisibility(View.GONE);
        }
    }

    private void showLoadingDialog() {
        if (!isActive() || mActivity.isFinishing()) {
            return;
        }
        // A second tap while the dialog is up reuses it instead of stacking another one.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = DialogUtils.showProgressDialog(mActivity, "", "", false);
        }
    }

    @Override
    public void bindListeners() {
        tvCheckOrderState.setOnClickListener(new CheckOrderClickListener(this));
    }

    /**
     * The loading dialog stays open from here until polling reaches a final answer or the check
     * request or a poll request errors.
     */
    final void startOrderCheck() {
        showLoadingDialog();
        addDisposable(ApiClient.getApi().checkSellerOrder(orderInfo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        // Polling starts at count 1, whatever the check response contains.
                        pollOrderState(1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        dismissLoading();
                    }
        }));
    }

    // Waits 1s before each of the first three checks and 2s after that
    public void pollOrderState(int retryCount) {
        // Each call schedules one delayed state request, and on a pending answer it calls itself
        // with the count raised by one.
        addDisposable(ApiClient.getApi().getSellerOrderState(orderInfo)
                .delaySubscription(retryCount < 4 ? 1 : 2, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<StateObj>>() {
            @Override
            public void onNext(Result<StateObj> result) {
                if (result == null) {
                    ToastUtils.show("检查失败");
                    dismissLoading();
                } else {
                    StateObj stateObj = result.getResult();
                    // A missing payload or missing state string becomes "failed", which also keeps
                    // the String switch from throwing on null.
                    String state = stateObj == null ? "failed" : stateObj.getState();
                    state = state == null ? "failed" : state;
                    switch (state) {
                        case "ok":
                            // The detail reload runs asynchronously behind the page loading view
                            // while the check dialog closes at once.
                            showLoading();
                            loadOrderDetail();
                            dismissLoading();
                            break;
                        case "wait":
                        case "updating":
                            // The check gives up after 11 pending answers: counts 1 to 10 each
                            // schedule another poll, and count 11 fails. With 1s before each of
                            // the first three polls and 2s before each of the other eight, that is
                            // about 19s of waiting plus request time.
                            if (retryCount > 10) {
                                ToastUtils.show("检查失败");
                                dismissLoading();
                            } else {
                                pollOrderState(retryCount + 1);
                            }
                            break;
                        case "failed":
                        // Any unknown state string is handled like "failed".
                        default:
                            ToastUtils.show("检查失败");
                            dismissLoading();
                            break;
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // When the activity is inactive this returns early and leaves the loading dialog
                // as it is.
                if (!isActive()) {
                    return;
                }
                super.onError(e);
                dismissLoading();
            }
        }));
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_seller_order_detail);
        unbinder = ButterKnife.bind(SellerOrderDetailActivity.this);
        // orderInfo has to be read before the first loadOrderDetail call below, which sends it.
        orderInfo = getIntent().getStringExtra("order_info");
        mTitleBar.setTitle("Steam余额挂售");
        mTitleBarDivider.setVisibility(View.VISIBLE);
        mTitleBar.setActionIcon(R.drawable.common_service);
        mTitleBar.setActionIconOnClickListener(new SellerOrderFeedbackClickListener(this));
        // 初始化 SmartRefreshLayout
        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                showLoading();
                loadOrderDetail();
            }
        });
        // Only pull to refresh is used; loading more is switched off.
        mSmartRefreshLayout.setEnableLoadMore(false);
        showLoading();
        loadOrderDetail();
    }

}
