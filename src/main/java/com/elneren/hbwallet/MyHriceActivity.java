/*
 * Shows the user's balance and a grid of recharge amounts, and starts a payment for the chosen
 * amount. installViews builds the views and the PaymentManager. Every onResume and reloadData
 * fetches the pay-home data, whose items refill priceItems and pick selectedIndex. priceItems and
 * selectedIndex are read and changed directly by PriceAdapter, PriceItemClickListener and
 * PayClickListener, and as the PaymentListener this activity supplies order observables and reacts
 * to payment callbacks.
 */
package com.elneren.hbwallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.elneren.hbcommon.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.hbcommon.utils.CommonUtils;
import com.elneren.hbimage.ImageLoaderUtils;
import com.elneren.hbpay.PaymentManager;
import com.elneren.xiaoheihe.bean.account.PayOrderObj;
import com.elneren.xiaoheihe.bean.account.WeixinQueryObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.hbutils.utils.TextLengthUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.bean.account.PayHomeResultObj;
import com.elneren.hbwallet.bean.PriceItemObj;
import com.elneren.hbwallet.network.WalletApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import com.elneren.xiaoheihe.databinding.ActivityMyHriceBinding;

import java.util.ArrayList;
import java.util.List;

public class MyHriceActivity extends BaseActivity implements PaymentManager.PaymentListener {
    private static final String ARG_SOURCE = "arg_source";

    /**
     * Created in installViews with this activity as both host and listener; PayClickListener calls
     * pay on it.
     */
    PaymentManager paymentManager;

    /**
     * Defaults to "game_center", but installViews replaces it with the intent's arg_source extra.
     */
    private String source = "game_center";
    List<com.elneren.hbwallet.bean.PriceItemObj> priceItems = new ArrayList<>();
    /**
     * Index into priceItems of the highlighted amount; starts at 0 and keeps its old value when a
     * fresh list has no checked item.
     */
    int selectedIndex = 0;
    private BaseRecyclerAdapter<com.elneren.hbwallet.bean.PriceItemObj> priceAdapter;

    ActivityMyHriceBinding binding;
    private PayHomeResultObj payHomeResult;

    public static Intent createIntent(Context context) {
        return createIntentWithSource(context, "game_center");
    }

    public static Intent createIntentWithSource(Context context, String source) {
        Intent intent = new Intent(context, MyHriceActivity.class);
        intent.putExtra(ARG_SOURCE, source);
        return intent;
    }

    private void loadPayHome() {
        // The request runs on the io scheduler and delivers on the main thread, and both callbacks
        // return early once isActive is false, so no view is touched after the screen has gone.
        addDisposable(WalletApiClient.getApi().getPayHome("diamond", null, source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<PayHomeResultObj>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        showError();
                    }

                    @Override
                    public void onNext(Result<PayHomeResultObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        payHomeResult = result.getResult();
                        // A null result or an empty item list leaves the screen as it was, for
                        // example still loading on first entry.
                        if (payHomeResult != null && !CommonUtils.isEmpty(payHomeResult.getItems())) {
                            showPriceItems();
                        }
                    }
                }));
    }

    private void setupPriceList() {
        // The adapter gets the priceItems list that showPriceItems later clears and refills before
        // calling notifyDataSetChanged.
        priceAdapter = new PriceAdapter(this, mContext, priceItems, R.layout.hbwallet_item_price_in_hrice);

        int spanCount = 3;
        binding.rvPrice.setLayoutManager(new GridLayoutManager(mContext, spanCount));

        binding.rvPrice.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each cell gets 5dp on the left and right and 10dp below, converted to pixels for
                // the current density.
                outRect.set(ViewUtils.dp2px(mContext, 5.0f), 0, ViewUtils.dp2px(mContext, 5.0f), ViewUtils.dp2px(mContext, 10.0f));
            }
        });

        binding.rvPrice.setAdapter(priceAdapter);
    }

    private void bindUserInfo() {
        // Needs payHomeResult to be set; its only caller, showPriceItems, runs after onNext has
        // checked it for null.
        ImageLoaderUtils.loadImage(payHomeResult.getAvartar(), binding.ivAvatar, R.drawable.common_default_avatar_40x40);
        binding.tvUsername.setText(payHomeResult.getUsername());
        // The diamond value is divided by 100 as a float, so "1500" is shown as "15.0".
        String hrice = "" + TextLengthUtils.parseFloat(payHomeResult.getDiamond()) / 100.0f;
        binding.tvHrice.setText(hrice);
    }

    private void showPriceItems() {
        showContentView();
        binding.tvTips.setText(payHomeResult.getTips());

        bindUserInfo();

        priceItems.clear();
        priceItems.addAll(payHomeResult.getItems());
        // Picks the first item whose checked flag is "1", so flags "0","1","1" give index 1; if
        // none is checked, the previous selectedIndex stays.
        for (int i = 0; i < payHomeResult.getItems().size(); i++) {
            PriceItemObj item = payHomeResult.getItems().get(i);
            if ("1".equals(item.getChecked())) {
                // selected
                selectedIndex = i;
                break;
            }
        }
        binding.tvPay.setText("支付" + priceItems.get(selectedIndex).getPrice() + mContext.getString(R.string.price_unit));
        priceAdapter.notifyDataSetChanged();
    }

    @Override
    public Observable<Result<PayOrderObj>> createPayOrder(String price) {
        // The price string is passed on unchanged together with the "diamond" type.
        return WalletApiClient.getApi().createPayOrder("diamond", price);
    }

    @Override
    public void onPayCancelled(String price) {

    }

    @Override
    public void onPayPending(String price) {

    }

    @Override
    public void onWeixinQuerySuccess(WeixinQueryObj queryObj) {
        String hrice = queryObj.getDiamond();
        // An empty diamond value leaves the shown balance as it is; otherwise the value is shown
        // divided by 100, as in bindUserInfo.
        if (!CommonUtils.isEmpty(hrice)) {
            binding.tvHrice.setText("" + TextLengthUtils.parseFloat(hrice) / 100.0f);
        }
    }

    @Override
    public void installViews() {
        binding = ActivityMyHriceBinding.inflate(mInflater);
        setContentView(binding.getRoot());
        mUnBinder = ButterKnife.bind(this);

        paymentManager = new PaymentManager(this, this);

        mTitleBar.setTitle("我的黑米");
        mTitleBar.setAction("账单");
        mTitleBar.setActionOnClickListener(new TitleActionClickListener(this));

        binding.vgTitle.tvTitle.setText("选择充值额度");
        binding.vgTitle.vgMore.setVisibility(View.GONE);
        binding.vgAgreement.setOnClickListener(new FeedbackClickListener(this));

        // Overwrites the default; loadPayHome sends this value with each request.
        source = getIntent().getStringExtra(ARG_SOURCE);

        setupPriceList();
        showLoading();
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadPayHome();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, so the balance and amounts refresh after returning from the
        // billing or payment screens.
        loadPayHome();
    }

    @Override
    public void bindListeners() {
        binding.tvPay.setOnClickListener(new PayClickListener(this));
    }


    @Override
    public void onPaySuccess() {
        ToastUtils.show("支付成功");
    }

    @Override
    public void onPayFailed() {
        ToastUtils.show("支付失败");
    }

    @Override
    public Observable<Result<PayOrderObj>> createWeixinOrder(String price) {
        // Integer division by 100, so "600" becomes "6"; this is the reverse of the ×100 scaling
        // that PayClickListener applies.
        String payPrice = String.valueOf(TextLengthUtils.parseInt(price) / 100);
        return WalletApiClient.getApi().createOrder(payPrice);
    }
}
