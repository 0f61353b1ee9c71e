/*
 * Shows the wallet screen. It fetches a pay-home result for the coin passed in the intent, then
 * fills a user header, an optional notice bar, a two-column grid of price items and a
 * payment-method picker, and starts a payment for the selected item. installViews binds the views
 * and creates the PaymentManager and the adapter, and onResume and reloadData request the data.
 * refreshView copies the result into the priceItems list that the adapter also reads, and
 * selectedIndex and payType are shared by the grid, the price label and the confirm button. Each
 * click listener wraps the clicked view in a join point and runs its handler only when
 * ClickFilter.isClickAllowed passes.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.PaymentManager;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.PayHomeResultObj;
import com.elneren.xiaoheihe.bean.account.PayOrderObj;
import com.elneren.xiaoheihe.bean.account.PriceItemObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.account.WeixinQueryObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DrawableUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;
import com.elneren.xiaoheihe.view.MarqueeTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Serves as its own click listener for the two pay-method rows and the confirm button, and as the
 * PaymentManager listener, so order requests and payment results arrive on this instance.
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener, PaymentManager.EventListener {


    /**
     * Pay-type codes: startPay receives the same numbers, 1 for Weixin and 2 for Ali, and payType
     * holds one of them once refreshView has run.
     */
    private static final int PAY_TYPE_WEIXIN = 1;

    private static final int PAY_TYPE_ALI = 2;

    /**
     * Static description of onClick, built once when the class loads and reused to create the join
     * point for every click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Builds the static part from the signature of an onClick that takes one View. The static
     * initializer above runs it before any onClick can use onClickJoinPoint.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MyWalletActivity.java", MyWalletActivity.class);
        JoinPoint.StaticPart staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MyWalletActivity", "android.view.View", "v", "", "void"),
                238);
        onClickJoinPoint = staticPart;
    }

    @BindView(R.id.vg_message)
    View mMessageView;

    @BindView(R.id.tv_message)
    MarqueeTextView mMessageMarqueeTextView;

    @BindView(R.id.iv_dismiss_message)
    ImageView mDismissMessageImageView;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_id)
    TextView tvId;

    @BindView(R.id.tv_my_hcoin)
    TextView tvMyHcoin;

    @BindView(R.id.vg_user_info)
    RelativeLayout vgUserInfo;

    @BindView(R.id.vg_pay)
    ViewGroup vg_pay;

    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;

    @BindView(R.id.cb_weixinpay)
    CheckBox cbWeixinpay;

    @BindView(R.id.rl_weixinpay)
    RelativeLayout rlWeixinpay;

    @BindView(R.id.iv_ali)
    ImageView ivAli;

    @BindView(R.id.cb_ali)
    CheckBox cb_ali;

    @BindView(R.id.rl_ali)
    RelativeLayout rlAli;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.rv_pay)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_actual_price)
    TextView tv_actual_price;

    /**
     * The same list instance is handed to PriceAdapter, so the clear and addAll in refreshView
     * change the adapter's data directly and must be followed by notifyDataSetChanged.
     */
    List<PriceItemObj> priceItems = new ArrayList<PriceItemObj>();

    /**
     * Index into priceItems of the highlighted item. The adapter reads it to draw the highlight,
     * and the confirm handler reads it to pick the price.
     */
    int selectedIndex = 0;

    /**
     * Coin value from the launching intent, sent with every pay-home request.
     */
    private String coin;

    private PaymentManager paymentManager;

    /**
     * Latest pay-home result, which is null until the first response arrives.
     */
    private PayHomeResultObj payHomeResult;

    private BaseRecyclerAdapter<PriceItemObj> priceAdapter;

    /**
     * Stays 0 until the first refreshView, so confirm does nothing before data has loaded because
     * neither pay-type branch matches.
     */
    private int payType = 0;

    /**
     * Set after the first refreshView, so later reloads such as each onResume keep the pay method
     * the user picked.
     */
    private boolean payTypeInitialized = false;

    /**
     * The extra key "coin" must match the key that installViews reads.
     */
    public static Intent createIntent(Context context, String coin) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        intent.putExtra("coin", coin);
        return intent;
    }

    /**
     * Runs the request on the IO scheduler and delivers on the main thread so the callbacks can
     * touch views. The subscription is registered through addDisposable.
     */
    private void loadPayHome(String coin) {
        addDisposable(ApiClient.getApi().getPayHomeResult(coin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<PayHomeResultObj>>() {
                    @Override
                    public void onNext(Result<PayHomeResultObj> result) {
                        // Ignores a response that arrives after the activity is no longer active.
                        if (!isActive()) {
                            return;
                        }
                        payHomeResult = result.getResult();
                        // A null result or an empty item list leaves the views as they were (the
                        // error view on the first load); refreshView depends on at least one item.
                        if (payHomeResult != null && !StringUtils.isEmpty(payHomeResult.getItems())) {
                            refreshView();
                        } else if (priceItems.isEmpty()) {
                            showError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        // Shows the error view even when content from an earlier load is already
                        // on screen.
                        super.onError(e);
                        showError();
                    }
                }));
    }

    /**
     * Lays the grid out in two columns, and PriceAdapter draws the cells from the shared
     * priceItems list.
     */
    private void initRecyclerView() {
        priceAdapter = new PriceAdapter(this, mContext, priceItems, R.layout.item_price_in_wallet);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(priceAdapter);
    }

    /**
     * Needs payHomeResult to be set. The ID line is the fixed prefix "ID: " followed by the id
     * field.
     */
    private void bindUserInfo() {
        ImageLoader.loadImage(payHomeResult.getAvartar(), ivAvatar);
        tvName.setText(payHomeResult.getUsername());
        tvId.setText("ID: " + payHomeResult.getIxrilin_id());
        tvMyHcoin.setText(payHomeResult.getCoin());
    }

    /**
     * Called only with a non-null result that holds at least one item. It shows the content, then
     * fills the notice bar, user info, pay method and price grid in that order.
     */
    private void refreshView() {
        showContentView();
        // The dismiss listener only hides the bar, so a later load with a non-empty message shows
        // it again.
        if (!StringUtils.isEmpty(payHomeResult.getNotify_msg())) {
            mMessageView.setVisibility(View.VISIBLE);
            mMessageMarqueeTextView.setText(payHomeResult.getNotify_msg());
            mDismissMessageImageView.setOnClickListener(new DismissMessageListener(this));
        } else {
            mMessageView.setVisibility(View.GONE);
        }

        bindUserInfo();

        // Picks the default method from two flags, each compared to "1". Both on shows the picker
        // with Ali checked; only Ali hides the picker and uses Ali; any other case, including
        // neither flag, hides it and uses Weixin.
        if (!payTypeInitialized) {
            if ("1".equals(payHomeResult.getShow_ali_pay()) && "1".equals(payHomeResult.getShow_wx_pay())) {
                vg_pay.setVisibility(View.VISIBLE);
                cb_ali.setChecked(true);
                cbWeixinpay.setChecked(false);
                payType = PAY_TYPE_ALI;
            } else if ("1".equals(payHomeResult.getShow_ali_pay())) {
                vg_pay.setVisibility(View.GONE);
                cb_ali.setChecked(true);
                cbWeixinpay.setChecked(false);
                payType = PAY_TYPE_ALI;
            } else {
                vg_pay.setVisibility(View.GONE);
                cbWeixinpay.setChecked(true);
                cb_ali.setChecked(false);
                payType = PAY_TYPE_WEIXIN;
            }
            payTypeInitialized = true;
        }

        priceItems.clear();
        priceItems.addAll(payHomeResult.getItems());
        // The first item flagged "1" becomes the selection. If none is flagged, selectedIndex
        // keeps its earlier value when still in range, else 0; it is 0 on the first load.
        if (selectedIndex >= priceItems.size()) {
            selectedIndex = 0;
        }
        for (int i = 0; i < payHomeResult.getItems().size(); i++) {
            if ("1".equals(payHomeResult.getItems().get(i).getChecked())) {
                selectedIndex = i;
                break;
            }
        }
        // The label is the item's price string followed by the price_unit resource string.
        tv_actual_price.setText(priceItems.get(selectedIndex).getPrice() + mContext.getString(R.string.price_unit));
        // Redraws every cell so the highlight follows selectedIndex.
        priceAdapter.notifyDataSetChanged();
    }

    @Override
    protected void reloadData() {
        // Shows the loading view first, and the observer later replaces it with content or the
        // error view.
        showLoading();
        loadPayHome(coin);
    }

    @Override
    public void bindListeners() {
        rlWeixinpay.setOnClickListener(this);
        rlAli.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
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
    public void onPayCancel(String msg) {

    }

    @Override
    public void onPayError(String msg) {

    }

    @Override
    public Observable<Result<PayOrderObj>> requestWeixinOrder(String totalPrice) {
        return ApiClient.getApi().getWxUnifiedOrder(totalPrice);
    }

    @Override
    public Observable<Result<PayOrderObj>> requestAliOrder(String totalPrice) {
        return ApiClient.getApi().payAliTradeApp(totalPrice);
    }

    /**
     * Called with a payment query result. An empty coin changes nothing; otherwise the cached
     * user's coin is updated, saved to preferences and shown in the header.
     */
    @Override
    public void updateCoin(WeixinQueryObj queryObj) {
        String coin = queryObj.getCoin();
        if (!StringUtils.isEmpty(coin)) {
            User user = UserUtils.getUser();
            user.getAccount_detail().getLevel_info().setCoin(coin);
            PrefsUtils.saveUser(user);
            tvMyHcoin.setText(coin);
        }
    }


    /**
     * Wraps the click in a join point whose only argument is v and passes it on for filtering.
     */
    @Override
    public void onClick(View v) {
        JoinPoint jp = Factory.makeJP(onClickJoinPoint, this, this, v);
        ClickAspect aspectOf = ClickAspect.aspectOf();
        ProceedingJoinPoint pjp = (ProceedingJoinPoint) jp;
        dispatchClick(this, v, jp, aspectOf, pjp);
    }

    /**
     * Walks the join point arguments. For a View, or an EZTabLayout.TabItem through its view, it
     * calls handleViewClick only when ClickFilter.isClickAllowed is true, and with the single View
     * from onClick that happens at most once per click.
     */
    private static final void dispatchClick(MyWalletActivity myWalletActivity, View v, JoinPoint jp, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
        for (Object obj : pjp.getArgs()) {
            if (obj instanceof View) {
                View view = (View) obj;
                if (!ClickFilter.isClickAllowed(view))
                    continue;
                handleViewClick(myWalletActivity, v, pjp);
            } else if (obj instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) obj;
                if (!ClickFilter.isClickAllowed(item.view))
                    continue;
                handleViewClick(myWalletActivity, v, pjp);
            }
        }
    }

    /**
     * Switches on the clicked view's id. The row cases keep both checkboxes and payType in step.
     * Confirm needs a non-empty list and an in-range selectedIndex, then passes the pay-type code
     * and the parsed price times 100 as a string, so a price that parses to 6 is sent as "600.0".
     */
    private static final void handleViewClick(MyWalletActivity activity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.rl_weixinpay:
                activity.cbWeixinpay.setChecked(true);
                activity.cb_ali.setChecked(false);
                activity.payType = PAY_TYPE_WEIXIN;
                break;
            case R.id.rl_ali:
                activity.cbWeixinpay.setChecked(false);
                activity.cb_ali.setChecked(true);
                activity.payType = PAY_TYPE_ALI;
                break;
            case R.id.tv_confirm:
                if (!StringUtils.isEmpty(activity.priceItems) && activity.selectedIndex < activity.priceItems.size()) {
                    if (activity.payType == PAY_TYPE_ALI) {
                        activity.paymentManager.startPay(2, String.valueOf(NumberUtils.parseDouble(activity.priceItems.get(activity.selectedIndex).getPrice()) * 100));
                    } else if (activity.payType == PAY_TYPE_WEIXIN) {
                        activity.paymentManager.startPay(1, String.valueOf(NumberUtils.parseDouble(activity.priceItems.get(activity.selectedIndex).getPrice()) * 100));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds each price cell from priceItems and keeps the activity to read its selectedIndex and
     * context.
     */
    static class PriceAdapter extends BaseRecyclerAdapter<PriceItemObj> {

        private final MyWalletActivity activity;

        PriceAdapter(MyWalletActivity activity, Context context, List<PriceItemObj> mData, int mLayoutId) {
            super(context, mData, mLayoutId);
            this.activity = activity;
        }

        @Override
        public void convert(ViewHolder holder, PriceItemObj item) {
            //余额界面的item宽(screenWidth-padding)/2，比例为64:112
            int itemHeight = (DisplayUtils.getScreenWidth(activity.mContext) - DisplayUtils.dp2px(activity.mContext, 30f)) / 2 * 64 / 112;
            LinearLayout vg_bg = (LinearLayout) holder.getView(R.id.ll_bg);
            TextView tv_title = (TextView) holder.getView(R.id.tv_title);
            TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
            tv_title.setText(item.getTitle());
            tv_desc.setText(item.getDesc());
            // The selected cell gets a checked_blue stroke and blue text; every other cell gets a
            // window_bg_color stroke with primary and secondary text colours.
            if (holder.getAdapterPosition() == activity.selectedIndex) {
                vg_bg.setBackgroundDrawable(DrawableUtils.addStroke(
                        DrawableUtils.getRoundRectDrawable(
                                activity.mContext, R.color.transparent, 4.0f),
                        activity.mContext, R.color.checked_blue, 1.0f));
                tv_title.setTextColor(activity.mContext.getResources().getColor(R.color.checked_blue));
                tv_desc.setTextColor(activity.mContext.getResources().getColor(R.color.checked_blue));
            } else {
                vg_bg.setBackgroundDrawable(DrawableUtils.addStroke(
                        DrawableUtils.getRoundRectDrawable(
                                activity.mContext, R.color.transparent, 4.0f),
                        activity.mContext, R.color.window_bg_color, 1.0f));
                tv_title.setTextColor(activity.mContext.getResources().getColor(R.color.text_primary_color));
                tv_desc.setTextColor(activity.mContext.getResources().getColor(R.color.text_secondary_color));
            }
            // The position is captured at bind time and a new listener is attached on every bind.
            // Because notifyDataSetChanged rebinds all cells, the captured positions stay current
            // after each change.
            final int position = holder.getAdapterPosition();
            holder.itemView.setOnClickListener(new PriceItemClickListener(this, position));
        }

        /**
         * Click handler for one price cell, filtered through the same join point and ClickFilter
         * check as the activity's onClick.
         */
        static class PriceItemClickListener implements View.OnClickListener {

            private static JoinPoint.StaticPart selectItemJoinPoint;
            private final PriceAdapter adapter;
            private final int position;

            PriceItemClickListener(PriceAdapter adapter, int position) {
                this.adapter = adapter;
                this.position = position;
            }

            static {
                initJoinPoints();
            }

            private static void initJoinPoints() {
                Factory factory = new Factory("MyWalletActivity.java", PriceItemClickListener.class);
                JoinPoint.StaticPart staticPart = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MyWalletActivity$1$1", "android.view.View", "v", "", "void"),
                        218);
                selectItemJoinPoint = staticPart;
            }

            @Override
            public void onClick(View v) {
                JoinPoint jp = Factory.makeJP(selectItemJoinPoint, this, this, v);
                ClickAspect aspectOf = ClickAspect.aspectOf();
                ProceedingJoinPoint pjp = (ProceedingJoinPoint) jp;
                dispatchClick(this, v, jp, aspectOf, pjp);
            }

            /**
             * Same argument loop and ClickFilter check as the activity's dispatchClick, ending in
             * selectItem.
             */
            private static final void dispatchClick(PriceItemClickListener itemClickListener, View v, JoinPoint jp, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
                for (Object obj : pjp.getArgs()) {
                    if (obj instanceof View) {
                        View view = (View) obj;
                        if (!ClickFilter.isClickAllowed(view))
                            continue;
                        selectItem(itemClickListener, v, pjp);
                    } else if (obj instanceof EZTabLayout.TabItem) {
                        EZTabLayout.TabItem item = (EZTabLayout.TabItem) obj;
                        if (!ClickFilter.isClickAllowed(item.view))
                            continue;
                        selectItem(itemClickListener, v, pjp);
                    }
                }
            }

            /**
             * Moves the selection to the captured position, refreshes the price label from
             * priceItems, and redraws the grid so the old highlight is cleared.
             */
            private static final void selectItem(PriceItemClickListener itemClickListener, View v, JoinPoint joinPoint) {
                itemClickListener.adapter.activity.selectedIndex = itemClickListener.position;
                itemClickListener.adapter.activity.tv_actual_price.setText(itemClickListener.adapter.activity.priceItems.get(itemClickListener.adapter.activity.selectedIndex).getPrice() + itemClickListener.adapter.activity.mContext.getString(R.string.price_unit));
                itemClickListener.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hides the notice bar when its dismiss icon is clicked. refreshView creates a new one each
     * time it shows a non-empty notify message.
     */
    static class DismissMessageListener implements View.OnClickListener {

        private static JoinPoint.StaticPart hideMessageJoinPoint;
        private final MyWalletActivity activity;

        DismissMessageListener(MyWalletActivity activity) {
            this.activity = activity;
        }

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("MyWalletActivity.java", DismissMessageListener.class);
            JoinPoint.StaticPart staticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MyWalletActivity$3", "android.view.View", "v", "", "void"),
                    300);
            hideMessageJoinPoint = staticPart;
        }

        @Override
        public void onClick(View v) {
            JoinPoint jp = Factory.makeJP(hideMessageJoinPoint, this, this, v);
            ClickAspect aspectOf = ClickAspect.aspectOf();
            ProceedingJoinPoint pjp = (ProceedingJoinPoint) jp;
            dispatchClick(this, v, jp, aspectOf, pjp);
        }

        /**
         * Same argument loop and ClickFilter check as the other dispatchers, ending in
         * hideMessage.
         */
        private static final void dispatchClick(DismissMessageListener dismissMessageListener, View v, JoinPoint jp, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
            for (Object obj : pjp.getArgs()) {
                if (obj instanceof View) {
                    View view = (View) obj;
                    if (!ClickFilter.isClickAllowed(view))
                        continue;
                    hideMessage(dismissMessageListener, v, pjp);
                } else if (obj instanceof EZTabLayout.TabItem) {
                    EZTabLayout.TabItem item = (EZTabLayout.TabItem) obj;
                    if (!ClickFilter.isClickAllowed(item.view))
                        continue;
                    hideMessage(dismissMessageListener, v, pjp);
                }
            }
        }

        private static final void hideMessage(DismissMessageListener dismissMessageListener, View v, JoinPoint joinPoint) {
            dismissMessageListener.activity.mMessageView.setVisibility(View.GONE);
        }
    }


    /**
     * Reloads on every resume, so the balance and items refresh whenever the screen comes back to
     * the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadPayHome(coin);
    }

    /**
     * Binding has to come first because initRecyclerView and everything after it use the bound
     * fields.
     */
    @Override
    public void installViews() {
        setContentView(R.layout.activity_my_wallet);
        unbinder = ButterKnife.bind(this);
        this.paymentManager = new PaymentManager(this, this);
        coin = getIntent().getStringExtra("coin");
        mTitleBar.setTitle(R.string.my_wallet);
        // Each of the three band views is the same layout, and each gets its own title through its
        // tv_band_title child.
        View band1 = findViewById(R.id.band1);
        TextView tv_band_title1 = (TextView) band1.findViewById(R.id.tv_band_title);
        tv_band_title1.setText(R.string.personal_info);
        View band2 = findViewById(R.id.band2);
        TextView tv_band_title2 = (TextView) band2.findViewById(R.id.tv_band_title);
        tv_band_title2.setText(R.string.hcoin_recharge);
        View band3 = findViewById(R.id.band3);
        TextView tv_band_title3 = (TextView) band3.findViewById(R.id.tv_band_title);
        tv_band_title3.setText(R.string.recharge_way);

        initRecyclerView();
        // Leaves the loading view showing until onResume or reloadData fetches the data.
        showLoading();
    }
}
