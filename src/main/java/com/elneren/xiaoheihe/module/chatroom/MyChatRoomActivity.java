/*
 * Shows a chat room profile screen for either the signed-in user or another user, with a
 * collapsing header, balances, earnings and an embedded MyChatRoomFragment. installViews reads the
 * intent extras, decides isSelf, sizes the header, wires the toolbar fade, adds the fragment and
 * starts the profile load. bindListeners then attaches the click listeners of this package.
 * Profile data comes from getChatroomProfile and is drawn by bindProfile; recharge options come
 * from getPayHome and fill a FloatingDialog that createRechargeDialog builds lazily. Payments run
 * through PaymentManager, which calls back into the PaymentCallback methods here to create orders
 * and report results.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.elneren.xiaoheihe.PaymentManager;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.PayHomeResultObj;
import com.elneren.xiaoheihe.bean.account.PayOrderObj;
import com.elneren.xiaoheihe.bean.account.PriceItemObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.account.WeixinQueryObj;
import com.elneren.xiaoheihe.module.chatroom.model.ChatroomMedal;
import com.elneren.xiaoheihe.module.chatroom.model.ChatroomUserProfile;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.ColorUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.FloatingDialog;
import com.elneren.xiaoheihe.view.TitleBar;

import io.reactivex.Observable;

import java.util.List;

public class MyChatRoomActivity extends BaseActivity implements PaymentManager.PaymentCallback {
    @BindView(R.id.abl)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.ctl)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.vg_header_container)
    View mHeaderContainerView;
    @BindView(R.id.toolbar)
    TitleBar mToolbar;

    @BindView(R.id.group_bottom_bar)
    Group group_bottom_bar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.vg_hrice)
    LinearLayout vgHrice;
    @BindView(R.id.vg_hcoin)
    LinearLayout vgHcoin;
    @BindView(R.id.iv_hrice_add)
    ImageView iv_hrice_add;
    @BindView(R.id.iv_hcoin_add)
    ImageView iv_hcoin_add;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_signature)
    TextView tv_signature;
    @BindView(R.id.tv_hrice)
    TextView tv_hrice;
    @BindView(R.id.tv_hcoin)
    TextView tv_hcoin;
    @BindView(R.id.tv_profit)
    TextView tv_profit;
    @BindView(R.id.rl_medal)
    RelativeLayout rl_medal;
    @BindView(R.id.tv_homepage)
    TextView tv_homepage;
    @BindView(R.id.iv_homepage_arrow)
    ImageView iv_homepage_arrow;

    /**
     * Built on the first showRechargeDialog call and reused afterwards; its rows come from the
     * payHomeResult present at build time, so later option loads do not rebuild them.
     */
    private FloatingDialog rechargeDialog;
    /**
     * Null whenever the screen shows the signed-in user; HomepageClickListener reads it at click
     * time.
     */
    String targetUserId;
    /**
     * Taken from the hrice extra and passed to getPayHome; a non-empty value makes installViews
     * load the recharge options at once.
     */
    private String hriceParam;
    private boolean openRechargeFlag;
    private MyChatRoomFragment chatroomFragment;
    /**
     * Set by loadRechargeOptions; createRechargeDialog iterates its items, so the dialog can only
     * be built after a load that returned items.
     */
    private PayHomeResultObj payHomeResult;
    /**
     * The last parsed profile, or null before the first successful load;
     * WalletRechargeClickListener reads its pay type and pay URL.
     */
    ChatroomUserProfile profile;
    private boolean isSelf;
    /**
     * This activity is both the context and the callback of this manager;
     * RechargeItemClickListener calls pay on it.
     */
    PaymentManager paymentManager;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MyChatRoomActivity.class);
        return intent;
    }

    /**
     * The hrice value becomes hriceParam, so the screen fetches recharge options on open and shows
     * the dialog when items arrive.
     */
    public static Intent createHriceIntent(Context context, String hrice) {
        Intent intent = new Intent(context, MyChatRoomActivity.class);
        intent.putExtra("hrice", hrice);
        return intent;
    }

    /**
     * With true, the recharge options load on open even without an hrice value.
     */
    public static Intent createRechargeIntent(Context context, boolean openRecharge) {
        Intent intent = new Intent(context, MyChatRoomActivity.class);
        intent.putExtra("recharge", openRecharge);
        return intent;
    }

    /**
     * An id equal to the signed-in user's own id is treated like no id, giving the self view.
     */
    public static Intent createUserIntent(Context context, String userId) {
        Intent intent = new Intent(context, MyChatRoomActivity.class);
        intent.putExtra("userid", userId);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_chatroom_homepage);
        unbinder = ButterKnife.bind(this);
        paymentManager = new PaymentManager(this, this);
        hriceParam = getIntent().getStringExtra("hrice");
        openRechargeFlag = getIntent().getBooleanExtra("recharge", false);
        targetUserId = getIntent().getStringExtra("userid");
        // A missing id and the signed-in user's own id both mean the self view. Clearing
        // targetUserId afterwards makes the profile request and the homepage fallback use null for
        // self.
        isSelf = targetUserId == null || UserUtils.isCurrentUser(targetUserId);
        if (isSelf) {
            targetUserId = null;
        }
        ViewGroup.LayoutParams lp = mHeaderContainerView.getLayoutParams();
        // The header is the status bar height plus 176dp on the self view, or 130dp for another
        // user, whose bottom bar is hidden just below.
        int height = StatusBarUtils.getStatusBarHeight(mActivity) + DisplayUtils.dp2px(mActivity, isSelf ? 176 : 130);
        // Layout params are reassigned only when the height differs, which avoids an extra layout
        // request.
        if (lp.height != height) {
            lp.height = height;
            mHeaderContainerView.setLayoutParams(lp);
        }
        if (!isSelf) {
            group_bottom_bar.setVisibility(View.GONE);
        }
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mToolbar.getLayoutParams();
        // The toolbar's top margin equals the status bar height, the same amount added to the
        // header above.
        mlp.topMargin = StatusBarUtils.getStatusBarHeight(mActivity);
        mToolbar.setLayoutParams(mlp);
        AppBarLayout.LayoutParams clp = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
        // SCROLL with EXIT_UNTIL_COLLAPSED lets the header scroll away until only the collapsed
        // toolbar remains.
        clp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        mCollapsingToolbarLayout.setLayoutParams(clp);
        mCollapsingToolbarLayout.setContentScrimColor(ResourceUtils.getColor(R.color.white));
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.applyDefaultStyle();
        mToolbar.getAppbarTitleTextView().setTextColor(ResourceUtils.getColor(R.color.white));
        mToolbar.setNavigationIcon(mActivity.getResources().getDrawable(R.drawable.appbar_white_back));
        mToolbar.setTitle(isSelf ? "我的语音" : "TA的语音");
        StatusBarUtils.setTransparentStatusBar(mActivity);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //verticalOffset是负数，所以取绝对值
                int viewVisibleHeight = Math.abs(verticalOffset);
                //百分比
                float percent = viewVisibleHeight * 1.0f / (appBarLayout.getTotalScrollRange());
                LogUtils.printLog("zzzzabltest", "percent==" + percent);
                // Four bands: at 0 the white toolbar is opaque. Up to 0.5 it fades out, so 0.25
                // gives alpha 0.5. Up to 1 it comes back with dark text and back icon, so 0.75
                // gives alpha 0.5. Above 1 it stays dark and opaque. A zero scroll range makes 0/0
                // NaN, every comparison fails and the last branch applies.
                if (percent <= 0) {
                    mToolbar.getAppbarTitleTextView().setTextColor(ResourceUtils.getColor(R.color.white));
                    mToolbar.getAppbarActionTextView().setTextColor(ResourceUtils.getColor(R.color.white));
                    mToolbar.setNavigationIcon(mActivity.getResources().getDrawable(R.drawable.appbar_white_back));
                    mToolbar.setAlpha(1F);
                } else if (percent <= 0.5f) {
                    mToolbar.getAppbarTitleTextView().setTextColor(ResourceUtils.getColor(R.color.white));
                    mToolbar.getAppbarActionTextView().setTextColor(ResourceUtils.getColor(R.color.white));
                    mToolbar.setNavigationIcon(mActivity.getResources().getDrawable(R.drawable.appbar_white_back));
                    mToolbar.setAlpha(1.0f - percent / 0.5f);
                } else if (percent <= 1f) {
                    mToolbar.getAppbarTitleTextView().setTextColor(ResourceUtils.getColor(R.color.text_primary_color));
                    mToolbar.getAppbarActionTextView().setTextColor(ResourceUtils.getColor(R.color.text_primary_color));
                    mToolbar.setNavigationIcon(mActivity.getResources().getDrawable(R.drawable.appbar_back));
                    mToolbar.setAlpha((percent - 0.5f) * 2);
                } else {
                    mToolbar.getAppbarTitleTextView().setTextColor(ResourceUtils.getColor(R.color.text_primary_color));
                    mToolbar.getAppbarActionTextView().setTextColor(ResourceUtils.getColor(R.color.text_primary_color));
                    mToolbar.setNavigationIcon(mActivity.getResources().getDrawable(R.drawable.appbar_back));
                    mToolbar.setAlpha(1F);
                }
            }
        });

        // The fragment gets the signed-in user's id on the self view, since targetUserId was
        // cleared, or the viewed user's id otherwise.
        chatroomFragment = MyChatRoomFragment.newInstance(isSelf ? UserUtils.getUserId() : targetUserId);
        chatroomFragment.setMenuVisibility(true);
        chatroomFragment.setUserVisibleHint(true);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace rather than add leaves a single fragment in the container even if this runs
        // again.
        ft.replace(R.id.fragment_container, chatroomFragment);
        ft.commit();

        loadUserProfile();
        // Recharge options load at start only with an hrice value or the recharge flag; their
        // arrival opens the dialog.
        if (!StringUtils.isEmpty(hriceParam) || openRechargeFlag) {
            loadRechargeOptions();
        }
    }

    @Override
    protected void reloadData() {
        // Only the profile is refetched here; recharge options and the dialog are left as they
        // are.
        loadUserProfile();
    }

    @Override
    public void bindListeners() {
        vgHcoin.setOnClickListener(new WalletHistoryClickListener(this));
        vgHrice.setOnClickListener(new WalletRecordClickListener(this));
        iv_hcoin_add.setOnClickListener(new WalletRechargeClickListener(this));
        // The add icon beside the hrice balance refetches the recharge options, which reopens the
        // dialog when items come back.
        iv_hrice_add.setOnClickListener(new RetryClickListener(this));
        // One shared listener instance serves both the arrow and the text.
        iv_homepage_arrow.setOnClickListener(homepageClickListener);
        tv_homepage.setOnClickListener(homepageClickListener);
        tv_homepage.setText(isSelf ? "我的主页" : "TA的主页");
        tv_profit.setOnClickListener(new ProfitClickListener(this));
    }

    /**
     * The first call builds the dialog from payHomeResult, so it needs a loaded result with items;
     * later calls reuse the dialog and only show it when hidden.
     */
    public void showRechargeDialog() {
        if (rechargeDialog == null) {
            createRechargeDialog();
        }
        if (!rechargeDialog.isShowing()) {
            rechargeDialog.show();
        }
    }

    public void dismissRechargeDialog() {
        // Nothing happens on a finishing activity, with no dialog, or with a hidden dialog, so
        // callers can invoke this at any time.
        if (mActivity != null && !mActivity.isFinishing()) {
            if (rechargeDialog != null && rechargeDialog.isShowing()) {
                rechargeDialog.dismiss();
            }
        }
    }

    private void bindMedals(List<ChatroomMedal> medalList) {
        // chatroomFragment is created in installViews before any profile load starts, so medals
        // reach it once a profile is bound.
        if (chatroomFragment != null) {
            chatroomFragment.setMedals(medalList);
        }
    }

    private void bindProfile() {
        // Nothing is drawn until a profile has been parsed.
        if (profile == null) {
            return;
        }
        ImageLoader.loadImageWithPlaceholder(profile.getIxrilin_info().getAvartar(), ivAvatar, R.drawable.default_avatar);
        tvName.setText(profile.getIxrilin_info().getUsername());
        tv_signature.setText(profile.getIxrilin_info().getSignature());
        ResourceUtils.setMedalLevel(rl_medal, profile.getIxrilin_info());
        // Balances and earnings are filled only on the self view; for another user these views are
        // left untouched.
        if (isSelf) {
            // Both amounts arrive as strings in hundredths and are shown divided by 100 as floats,
            // so "1250" is shown as 12.5. The coin count is shown as received.
            tv_hrice.setText("" + NumberUtils.parseFloat(profile.getHdiamond()) / 100f);
            tv_hcoin.setText(profile.getHcoin());
            tv_profit.setText("总收益:" + NumberUtils.parseFloat(profile.getProfit()) / 100f + "元");
        }
        bindMedals(profile.getMedals());
    }

    private void loadUserProfile() {
        // Also runs from onResume and reloadData. The request runs on the io scheduler, results
        // arrive on the main thread, and addDisposable registers the subscription. A null
        // targetUserId requests the self profile.
        addDisposable(ApiClient.getApi().getChatroomProfile(targetUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onNext(Result<EncryptionParamsObj> result) {
                        // Results that arrive after the screen is no longer active are dropped, so
                        // no views are touched.
                        if (!isActive()) return;
                        if (result != null && result.getResult() != null) {
                            // The payload is parsed into a ChatroomUserProfile that replaces the
                            // previous one before binding; a missing result shows the error state
                            // instead.
                            profile = JsonUtils.parseObject(result.getResult(), ChatroomUserProfile.class);
                            bindProfile();
                        } else {
                            showError();
                        }
                    }
                }));
    }

    private void createRechargeDialog() {
        // Inflated without a parent, so the dialog layout is attached only when FloatingDialog
        // hosts it.
        View mDialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_hrice_recharge, null, false);
        // setElevation exists only from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDialogView.setElevation(DisplayUtils.dp2px(mActivity, 2));
        }
        ImageView iv_close = mDialogView.findViewById(R.id.iv_close);
        ViewGroup vg_recharge_item = mDialogView.findViewById(R.id.vg_recharge_item);
        TextView tv_agreement = mDialogView.findViewById(R.id.tv_agreement);
        TextView tv_hrice = mDialogView.findViewById(R.id.tv_dialog_hrice);
        // Copies the balance text already on screen, so the dialog shows the value as of the
        // moment the dialog was built.
        tv_hrice.setText(this.tv_hrice.getText());
        CheckBox cb_agreement = mDialogView.findViewById(R.id.cb_agreement);
        tv_agreement.setOnClickListener(new AgreementClickListener(this));
        // Clears the container before one row is added per price item.
        vg_recharge_item.removeAllViews();

        // Each row gets its own RechargeItemClickListener bound to that PriceItemObj.
        for (PriceItemObj item : payHomeResult.getItems()) {
            View itemView = layoutInflater.inflate(R.layout.item_hrice_pay, vg_recharge_item, false);
            TextView tv_item_name = itemView.findViewById(R.id.tv_item_name);
            TextView tv_item_price = itemView.findViewById(R.id.tv_item_price);
            tv_item_price.setText(item.getDesc());
            // When the title contains 黑米, those two characters get the secondary text colour and
            // the 12 size; for "60黑米" the index is 2 and both spans cover characters 2 to 4.
            int index = item.getTitle().indexOf("黑米");
            SpannableString span = new SpannableString(item.getTitle());
            if (index != -1) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.text_secondary_color));
                span.setSpan(colorSpan, index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(mActivity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                span.setSpan(sizeSpan, index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_item_name.setText(span);
            itemView.setOnClickListener(new RechargeItemClickListener(this, item));
            vg_recharge_item.addView(itemView);
        }

        rechargeDialog = new FloatingDialog(mActivity, true, mDialogView);
        rechargeDialog.setContentView(mDialogView);
        // Tapping the dialog's root and tapping its close icon both lead to dismissRechargeDialog.
        mDialogView.setOnClickListener(new DialogRootClickListener(this));
        iv_close.setOnClickListener(new DialogCloseClickListener(this));
    }

    @Override
    public Observable<Result<PayOrderObj>> createPayOrder(String price) {
        // Orders of the "diamond" type are created with the price string exactly as PaymentManager
        // passes it.
        return ApiClient.getApi().createPayOrder("diamond", price);
    }

    @Override
    public Observable<Result<PayOrderObj>> createHriceOrder(String price) {
        // Integer division by 100 drops any remainder, so "600" becomes "6" and "650" also becomes
        // "6".
        String another_price = String.valueOf(NumberUtils.parseInt(price) / 100);
        return ApiClient.getApi().createHriceOrder(another_price);
    }

    @Override
    public void onPayNotify(String status) {

    }

    @Override
    public void onPaySuccess() {
        ToastUtils.show("支付成功");
    }

    @Override
    public void onPayFailed() {
        ToastUtils.show("支付失败");
    }

    final void loadRechargeOptions() {
        // Called at start when requested and from RetryClickListener. Each successful result
        // replaces payHomeResult, but an existing dialog keeps the rows it was first built with.
        addDisposable(ApiClient.getApi().getPayHome("diamond", hriceParam, null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<PayHomeResultObj>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors that arrive after the screen is no longer active are dropped;
                        // otherwise ApiCallback's own handling runs.
                        if (!isActive()) return;
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Result<PayHomeResultObj> result) {
                        if (!isActive()) return;
                        // payHomeResult is overwritten even by null or empty data, and the dialog
                        // is shown only when items exist.
                        payHomeResult = result.getResult();
                        if (payHomeResult != null && !StringUtils.isEmptyList(payHomeResult.getItems())) {
                            showRechargeDialog();
                        }
                    }
                }));
    }

    @Override
    public void onQueryOrderResult(WeixinQueryObj result) {
        // After an order query, a non-empty coin value updates the stored user and the coin label.
        // A non-empty diamond value updates the hrice label divided by 100, so "500" is shown as
        // 5.0.
        String coin = result.getCoin();
        String diamond = result.getDiamond();
        if (!StringUtils.isEmpty(coin)) {
            User user = UserUtils.getUser();
            // The updated user is written back through PrefsUtils, so other screens that read the
            // saved user see the new coin value.
            user.getAccount_detail().getLevel_info().setCoin(coin);
            PrefsUtils.saveUser(user);
            tv_hcoin.setText(coin);
        }
        if (!StringUtils.isEmpty(diamond)) {
            tv_hrice.setText("" + NumberUtils.parseFloat(diamond) / 100f);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the profile and balances each time the screen returns to the foreground, for
        // example after a wallet or payment screen closes.
        loadUserProfile();
    }

    /**
     * Created during field initialisation, before bindListeners attaches it; it reads targetUserId
     * only when clicked.
     */
    View.OnClickListener homepageClickListener = new HomepageClickListener(this);
}
