/*
 * Shows the user's diamond balance and a grid of recharge amounts, then starts payment for the
 * chosen amount. installViews binds the views and wires the bill action and the agreement link,
 * and bindListeners wires the pay button. Each onResume and each reloadData fetches the pay home
 * data on the io scheduler and binds it on the main thread. priceItems, selectedPriceIndex,
 * paymentManager and tv_confirm are package-visible state that PriceAdapter and the click
 * listeners read and change directly. PaymentManager calls back into the EventListener methods
 * here for order requests, results and balance updates.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.PaymentManager;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.PayHomeResultObj;
import com.elneren.xiaoheihe.bean.account.PayOrderObj;
import com.elneren.xiaoheihe.bean.account.PriceItemObj;
import com.elneren.xiaoheihe.bean.account.WeixinQueryObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class MyHriceActivity extends BaseActivity implements PaymentManager.EventListener {

    /**
     * Intent extra key for the source string that is sent with every pay home request.
     */
    private static final String ARG_SOURCE_KEY = "arg_source";
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.vg_subtitle)
    ViewGroup vg_subtitle;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.rv_price)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    PaymentManager paymentManager;
    /**
     * Default source; installViews replaces it with the intent extra.
     */
    private String source = "game_center";
    private PayHomeResultObj payHomeResult;
    /**
     * Backing list handed to PriceAdapter. It is cleared and refilled in place, so the adapter
     * keeps working on the same list object.
     */
    List<PriceItemObj> priceItems = new ArrayList<>();
    /**
     * Index into priceItems of the chosen amount. PriceAdapter reads it to draw the check mark,
     * and PayClickListener reads it to price the order.
     */
    int selectedPriceIndex = 0;
    private BaseRecyclerAdapter<PriceItemObj> priceAdapter;

    public static Intent newIntent(Context context) {
        // Passes "game_center", the same value as the field default.
        return newIntentWithSource(context, "game_center");
    }

    public static Intent newIntentWithSource(Context context, String source) {
        Intent intent = new Intent(context, MyHriceActivity.class);
        intent.putExtra(ARG_SOURCE_KEY, source);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the balance and the list are fetched again each time the
        // screen returns to the front.
        loadPayHome();
    }

    private void loadPayHome() {
        // The request runs on the io scheduler and its result is delivered on the main thread. The
        // subscription is handed to addDisposable.
        addDisposable(ApiClient.getApi().getPayHome("diamond", null, source).subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<PayHomeResultObj>>() {
            @Override
            public void onNext(Result<PayHomeResultObj> result) {
                // Drops results that arrive after the activity stops being active, so no views are
                // touched then.
                if (!MyHriceActivity.this.isActive()) {
                    return;
                }
                payHomeResult = result.getResult();
                // A null result or an empty item list binds nothing, so any earlier list stays as it
                // is; on the first load it shows the error view.
                if (payHomeResult != null && !StringUtils.isEmpty(payHomeResult.getItems())) {
                    bindPriceItems();
                } else if (priceItems.isEmpty()) {
                    MyHriceActivity.this.showError();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!MyHriceActivity.this.isActive()) {
                    return;
                }
                super.onError(e);
                MyHriceActivity.this.showError();
            }
        }));
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_my_hrice);
        unbinder = ButterKnife.bind(this);
        // The activity fills both constructor arguments; the second one receives the payment
        // callbacks implemented below.
        paymentManager = new PaymentManager(this, this);
        mTitleBar.setTitle("我的黑米");
        mTitleBar.setAction("账单");
        mTitleBar.setActionOnClickListener(new BillClickListener(this));
        ((TextView) vg_subtitle.findViewById(R.id.tv_title)).setText("选择充值额度");
        vg_subtitle.findViewById(R.id.vg_more).setVisibility(View.GONE);
        tv_agreement.setOnClickListener(new AgreementClickListener(this));
        // Overwrites the default source with the intent extra; each loadPayHome call reads it.
        source = getIntent().getStringExtra(ARG_SOURCE_KEY);
        setupPriceList();
        // The loading view stays until bindPriceItems calls showContentView or a failed or empty
        // first load calls showError.
        showLoading();
    }

    private void setupPriceList() {
        // The adapter is given priceItems itself, so clear, addAll and notifyDataSetChanged are
        // enough to refresh the grid.
        priceAdapter = new PriceAdapter(this, context, priceItems, R.layout.item_price_in_hrice);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 5dp to the left and right of each cell and 10dp below it.
                outRect.set(DisplayUtils.dp2px(context, 5.0F), 0, DisplayUtils.dp2px(context, 5.0F), DisplayUtils.dp2px(context, 10.0F));
            }
        });
        mRecyclerView.setAdapter(priceAdapter);
    }

    @Override
    protected void reloadData() {
        // Shows the loading view again before refetching, as on first start.
        showLoading();
        loadPayHome();
    }

    @Override
    public void bindListeners() {
        tv_confirm.setOnClickListener(new PayClickListener(this));
    }

    private void bindUserInfo() {
        ImageLoader.loadImageWithPlaceholder(payHomeResult.getAvartar(), iv_avatar, R.drawable.common_default_avatar_40x40);
        tv_name.setText(payHomeResult.getUsername());
        // Worked example: diamond "2500" gives 2500f / 100f = 25.0, and the string concatenation
        // prints it as "25.0".
        String balance = "" + NumberUtils.parseFloat(payHomeResult.getDiamond()) / 100f;
        tv_balance.setText(balance);
    }

    private void bindPriceItems() {
        showContentView();
        tv_tips.setText(payHomeResult.getTips());
        bindUserInfo();
        // Clearing first keeps items from an earlier load out of the new list.
        priceItems.clear();
        priceItems.addAll(payHomeResult.getItems());
        // Picks the first item whose checked flag is "1". If no item has it, the previous
        // selectedPriceIndex stays while it is still inside the list, else the first item is used.
        for (int i = 0; i < payHomeResult.getItems().size(); i++) {
            if ("1".equals(payHomeResult.getItems().get(i).getChecked())) {
                selectedPriceIndex = i;
                break;
            }
        }
        // Example: the previous load had 6 items with index 4 selected, and the new load has 3
        // items with none checked. Because 4 >= 3, the first item is chosen.
        if (selectedPriceIndex >= priceItems.size()) {
            selectedPriceIndex = 0;
        }
        // loadPayHome calls this method only when the item list is non-empty, so index 0 always
        // exists here.
        tv_confirm.setText("支付" + priceItems.get(selectedPriceIndex).getPrice() + context.getString(R.string.price_unit));
        priceAdapter.notifyDataSetChanged();
    }

    public void onPayStart(String productId) {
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
    public void updateCoin(WeixinQueryObj weixinQueryObj) {
        String diamondBalance = weixinQueryObj.getDiamond();
        // An empty or missing diamond value leaves the shown balance unchanged. A present value
        // uses the same /100 scaling as bindUserInfo.
        if (!StringUtils.isEmpty(diamondBalance)) {
            tv_balance.setText("" + NumberUtils.parseFloat(diamondBalance) / 100f);
        }
    }

    @Override
    public void onPayCancel(String productId) {
    }

    @Override
    public void onPayError(String msg) {
    }

    @Override
    public Observable<Result<PayOrderObj>> requestAliOrder(String price) {
        // PayClickListener passes the price already multiplied by 100, so this division returns
        // the item's whole price: "30" → "3000" → 30 → "30". Integer division drops any remainder.
        return ApiClient.getApi().aliPayHeimi(String.valueOf(NumberUtils.parseInt(price) / 100));
    }

    @Override
    public Observable<Result<PayOrderObj>> requestWeixinOrder(String price) {
        // Uses the same conversion as requestAliOrder, and the order is sent with the "diamond"
        // type.
        String priceCent = String.valueOf(NumberUtils.parseInt(price) / 100);
        return ApiClient.getApi().wxUnifiedOrder("diamond", priceCent);
    }

    public Observable<Result<PayOrderObj>> createDiamondOrder(String itemId) {
        return ApiClient.getApi().createPayOrder("diamond", itemId);
    }
}
