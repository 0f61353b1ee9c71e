/*
 * Screen for buying a game package either with recharge cards picked from a SKU grid or with Steam
 * wallet balance. installViews reads the intent, sets up the two-column grid and calls
 * loadBundles, whose result lands in bundles and is drawn by bindBundleData; for a Steam platform
 * that goes on to loadSteamWallet. That call fetches the Steam account page with the WebView's
 * cookies and passes it, with a script decrypted from the wallet response, to queryWalletBalance,
 * which sets steamBalance and steamStatus. Any change to SKU counts, balance or status is followed
 * by updatePlatformViews, updateTotalPrice and then updateConfirmButtons, because the buttons read
 * totalPrice and steamBalance. Orders go out through submitOrder and balance purchases through
 * purchaseWithBalance.
 */
package com.elneren.xiaoheihe.module.mall;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.SteamIdInfoObj;
import com.elneren.xiaoheihe.bean.game.SteamAcceptGameParams;
import com.elneren.xiaoheihe.bean.mall.MallBundlesObj;
import com.elneren.xiaoheihe.bean.mall.MallGamePlatformObj;
import com.elneren.xiaoheihe.bean.mall.MallOrderParamObj;
import com.elneren.xiaoheihe.bean.mall.MallPurchaseResultObj;
import com.elneren.xiaoheihe.bean.mall.MallRegisterOrderObj;
import com.elneren.xiaoheihe.bean.mall.MallSkuObj;
import com.elneren.xiaoheihe.bean.mall.SteamWalletJsObj;
import com.elneren.xiaoheihe.module.game.GameCardBinder;
import com.elneren.xiaoheihe.module.webview.WebviewFragment;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ApiService;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.CryptoUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.MarqueeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.CookieManager;

import io.reactivex.Observable;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.BufferedSource;

import org.mozilla.javascript.NativeObject;

import retrofit2.Retrofit;

/**
 * 商城商品礼包购买Activity
 */
public class MallPurchaseBundleActivity extends BaseActivity {
    /**
     * 商店url
     */
    public static final String STEAM_ACCOUNT_URL = "https://store.steampowered.com/account/";
    /**
     * Intent extra keys read in installViews. createIntent writes all of them except KEY_H_SRC, so
     * hSrc is set only when a caller puts "h_src" itself.
     */
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_PACKAGE_ID = "package_id";
    private static final String KEY_SPU_ID = "spu_id";
    private static final String KEY_H_SRC = "h_src";
    private static final String KEY_SELECT = "select";
    /**
     * onActivityResult treats code 0 as the Steam login result, which SteamLoginClickListener
     * starts with a literal 0, and code 1 as a finished balance purchase.
     */
    private static final int REQUEST_CODE_LOGIN = 0;
    private static final int REQUEST_CODE_PURCHASE = 1;

    /**
     * Views bound by ButterKnife.bind in installViews. They stay null until then, so no method
     * here may run before installViews.
     */
    @BindView(R.id.rv_skus)
    RecyclerView mSkusRecyclerView;
    @BindView(R.id.iv_product_img)
    ImageView mProductImgImageView;
    @BindView(R.id.tv_product_name)
    TextView mProductNameTextView;
    @BindView(R.id.tv_package_name_desc)
    TextView mPackageNameDescTextView;
    @BindView(R.id.tv_package_name)
    TextView mPackageNameTextView;
    @BindView(R.id.tv_price_desc)
    TextView mPriceDescTextView;
    @BindView(R.id.tv_discount_price)
    TextView mDiscountPriceTextView;
    @BindView(R.id.tv_price)
    TextView mPriceTextView;
    @BindView(R.id.vg_confirm)
    View mConfirmView;
    @BindView(R.id.tv_total_price)
    TextView mTotalPriceTextView;
    @BindView(R.id.tv_redeem)
    TextView mRedeemTextView;
    @BindView(R.id.confirm_divider)
    View mConfirmDivider;
    @BindView(R.id.tv_confirm)
    TextView mConfirmTextView;
    @BindView(R.id.vg_steam_avatar)
    View mSteamAvatarView;
    @BindView(R.id.iv_steam_avatar)
    ImageView mSteamAvatarImageView;
    @BindView(R.id.tv_steam_name)
    TextView mSteamNameTextView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.cv_cards)
    View mSkusCardView;
    @BindView(R.id.tv_expected_steam_balance)
    TextView mExpectedSteamBalanceTextView;
    @BindView(R.id.tv_platform_name)
    TextView mPlatformNameTextView;
    @BindView(R.id.tv_expected_platform_balance)
    TextView mExpectedPlatformBalanceTextView;
    @BindView(R.id.iv_steam_bg)
    ImageView mSteamBgImageView;
    @BindView(R.id.card_steam_info)
    View mSteamInfoCardView;
    @BindView(R.id.vg_progress)
    View mProgressView;
    /**
     * Package-private so DismissMessageClickListener can hide it.
     */
    @BindView(R.id.vg_message)
    View mMessageView;
    @BindView(R.id.tv_message)
    MarqueeTextView mMessageMarqueeTextView;
    @BindView(R.id.iv_dismiss_message)
    ImageView mDismissMessageImageView;
    @BindView(R.id.tv_steam_balance)
    TextView mSteamBalanceTextView;
    @BindView(R.id.tv_bottom_tips)
    TextView mBottomTipsTextView;


    /**
     * 商品id
     */
    String packageId;
    /**
     * spuId and appId, together with packageId above, are sent unchanged to getMallBundles.
     * packageId is package-private because RedeemClickListener reads it.
     */
    private String spuId;
    private String appId;
    /**
     * 来源参数
     */
    private String hSrc;
    /**
     * 为true时选择充值卡购买，为false时购买steam余额
     */
    private boolean select;
    /**
     * walletInfo holds the last wallet response from loadSteamWallet and is handed to the login
     * screen. bundles stays null until the first load succeeds. Both are package-private so the
     * click listeners can read them.
     */
    SteamWalletJsObj walletInfo;
    MallBundlesObj bundles;
    /**
     * Sum of final price times count over the chosen SKUs, in the units of the price strings.
     * updateTotalPrice sets it and updateConfirmButtons reads it for its label.
     */
    private long totalPrice;
    /**
     * steam 余额
     */
    private String steamBalance;
    /**
     * Created in installViews; the count listeners reach the activity through its activity field.
     */
    private SkuAdapter skuAdapter;
    /**
     * Steam login state. It is "pending" until the balance query answers, then "logged" or
     * "need_login" from queryWalletBalance, or whatever status the login screen returns.
     * bindSteamInfo and SteamLoginClickListener branch on it.
     */
    String steamStatus = "pending";


    /**
     * Fetches the Steam account page and hands it, together with the decrypted balance script, to
     * queryWalletBalance. The wallet API answer supplies the script and an optional proxy. A
     * dedicated OkHttp client then sends the WebView's Steam cookies with the page request. Work
     * runs on the io scheduler and results arrive on the main thread.
     */
    private void loadSteamWallet() {
        String userAgent = WebviewFragment.getUserAgent();
        // A fixed desktop browser user agent is used when the WebView one is empty.
        if (StringUtils.isEmpty(userAgent))
            userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/72.0.3626.119 Safari/537.36";

        // Copied into an effectively final local so the anonymous function below can capture it.
        String finalUserAgent = userAgent;
        addDisposable(ApiClient.getApi().getSteamWalletData("balance")
                .flatMap(new io.reactivex.functions.Function<Result<SteamWalletJsObj>, Observable<KeyDescObj>>() {
                    @Override
                    public Observable<KeyDescObj> apply(Result<SteamWalletJsObj> walletJsObjResult) throws Exception {
                        // Kept on the activity so the login screen can receive it later. The
                        // script is decrypted here, off the main thread, and carried to the end of
                        // the chain as the desc field.
                        walletInfo = walletJsObjResult.getResult();
                        String desc = ResourceUtils.decrypt(walletInfo.getFast_balance().getJs());
                        // 构建自定义请求头
                        Map<String, String> headerMap = new HashMap<>(16);
                        // extraMap stays empty and only fills the third argument of
                        // getWithHeaders.
                        HashMap<String, String> extraMap = new HashMap<String, String>(16);
                        if (finalUserAgent != null) {
                            headerMap.put("User-Agent", finalUserAgent);
                        }
                        headerMap.put("Accept", "*/*");

                        // 从WebView获取Cookie
                        CookieManager cookieManager = CookieManager.getInstance();
                        // The cookie store returns the cookies for the account URL as one "a=1;
                        // b=2" string.
                        cookieManager.setAcceptCookie(true);
                        String cookies = cookieManager.getCookie(STEAM_ACCOUNT_URL);

                        // 将WebView的Cookie转换为OkHttp Cookie列表
                        List<okhttp3.Cookie> cookieList = new ArrayList<>();
                        if (!StringUtils.isEmpty(cookies)) {
                            // Each piece is split at its first '=' only, so "a=b=c" gives name "a"
                            // and value "b=c". A piece without '=', such as "flag", becomes a
                            // cookie named "flag" with an empty value.
                            String[] cookieParts = cookies.split(";");
                            for (String cookiePart : cookieParts) {
                                cookiePart = cookiePart.trim();
                                // Pieces starting with Domain or Path are attributes, not cookies,
                                // so they are skipped.
                                if (!cookiePart.startsWith("Domain") && !cookiePart.startsWith("Path")) {
                                    String[] nameValue = cookiePart.split("=", 2);
                                    if (nameValue.length >= 2) {
                                        // Every cookie is pinned to store.steampowered.com and
                                        // /account/, whatever scope it had in the WebView.
                                        okhttp3.Cookie cookie = new okhttp3.Cookie.Builder()
                                                .domain("store.steampowered.com")
                                                .name(nameValue[0])
                                                .value(nameValue[1])
                                                .path("/account/")
                                                .build();
                                        cookieList.add(cookie);
                                    } else {
                                        // 处理值部分缺失的情况
                                        okhttp3.Cookie cookie = new okhttp3.Cookie.Builder()
                                                .domain("store.steampowered.com")
                                                .name(nameValue[0])
                                                .value("")
                                                .path("/account/")
                                                .build();
                                        cookieList.add(cookie);
                                    }
                                }
                            }
                        }
                        // 配置代理（如果需要）
                        SteamAcceptGameParams proxy = walletInfo.getSteam_proxy();
                        // Stays null unless a decrypted "host:port" string is present. A null
                        // proxy leaves OkHttp on its default proxy selection.
                        java.net.Proxy javaProxy = null;
                        if (proxy != null && walletInfo.getSteam_proxy().getProxy() != null) {
                            String proxyStr = ResourceUtils.decrypt(walletInfo.getSteam_proxy().getProxy());
                            if (!StringUtils.isEmpty(proxyStr)) {
                                // Only the first two colon-separated parts are used: for
                                // "host:8080" the host is "host" and the port string "8080" is
                                // parsed to an int. An empty host leaves the request unproxied.
                                String[] proxyParts = proxyStr.split(":");
                                if (proxyParts.length > 1) {
                                    String proxyHost = proxyParts[0];
                                    String proxyPort = proxyParts[1];
                                    if (!StringUtils.isEmpty(proxyHost)) {
                                        javaProxy = new java.net.Proxy(java.net.Proxy.Type.HTTP,
                                                new java.net.InetSocketAddress(proxyHost, NumberUtils.parseInt(proxyPort)));
                                    }
                                }
                            }
                        }
                        // 构建customClient
                        okhttp3.OkHttpClient customClient = new okhttp3.OkHttpClient.Builder()
                                .proxy(javaProxy)
                                .cookieJar(new SteamCookieJar(cookieList))
                                .build();
                        // A one-off Retrofit instance built on this client and kept apart from
                        // ApiClient, so the proxy and cookie jar apply only to this request. The
                        // account URL is passed whole to getWithHeaders.
                        return new Retrofit.Builder()
                                .client(customClient)
                                .baseUrl("https://store.steampowered.com/")
                                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                                .build()
                                .create(ApiService.class)
                                // 获取账户页面，使用自定义请求头
                                .getWithHeaders(headerMap, "https://store.steampowered.com/account/", extraMap)
                                .map(new io.reactivex.functions.Function<ResponseBody, KeyDescObj>() {
                                    @Override
                                    public KeyDescObj apply(ResponseBody responseBody) throws Exception {
                                        // The body is read fully as UTF-8, and the source is
                                        // closed even if reading throws. The page HTML becomes the
                                        // key and the decrypted script becomes the desc.
                                        BufferedSource source = responseBody.source();
                                        String str;
                                        try {
                                            str = source.readString(Charset.forName("utf-8"));
                                        } finally {
                                            Util.closeQuietly(source);
                                        }
                                        KeyDescObj keyDescObj = new KeyDescObj();
                                        keyDescObj.setKey(str);
                                        keyDescObj.setDesc(desc);
                                        return keyDescObj;
                                    }
                                });
                    }

                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<KeyDescObj>() {
                    @Override
                    public void onNext(KeyDescObj result) {
                        // Like every observer in this class, it returns when isActive() is false,
                        // before the base observer or any view sees the result.
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        // Delivery already happens on the main thread because of observeOn, so
                        // queryWalletBalance may touch views directly.
                        queryWalletBalance(result.getKey(), result.getDesc());
                    }
                }));

    }

    // 是否至少选择了一张卡
    private boolean hasDesiredSku() {
        // Stops at the first SKU whose count is above zero. An empty list gives false.
        for (MallSkuObj sku : skus) {
            if (sku.getDesire_count() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Draws the loaded bundle: message banner, platform views, SKU grid, product header and price,
     * then the buttons. showContentView runs first, so the loading view is replaced even when
     * bundles is null. For a Steam platform it ends by starting the wallet fetch, so each refresh
     * also queries the balance again.
     */
    private void bindBundleData() {
        showContentView();
        if (bundles == null) {
            return;
        }

        if (!StringUtils.isEmpty(bundles.getOrder_status_desc())) {
            mMessageView.setVisibility(View.VISIBLE);
            mMessageMarqueeTextView.setText(bundles.getOrder_status_desc());
            mDismissMessageImageView.setOnClickListener(new DismissMessageClickListener(this));
        } else {
            mMessageView.setVisibility(View.GONE);
        }

        updatePlatformViews();

        // The grid is filled only in card mode. skus is the list given to the adapter's
        // constructor, so it is cleared and refilled in place before notifyDataSetChanged, and the
        // total is then recomputed from the new counts.
        if (select && bundles.getSkus() != null) {
            mSkusCardView.setVisibility(View.VISIBLE);
            skus.clear();
            skus.addAll(bundles.getSkus());
            skuAdapter.notifyDataSetChanged();
            updateTotalPrice();
        } else {
            mSkusCardView.setVisibility(View.GONE);
        }

        ImageLoader.loadImageWithPlaceholder(bundles.getGame_img(), mProductImgImageView, R.drawable.common_default_placeholder_375x210);
        mProductNameTextView.setText(bundles.getGame_name());
        mPackageNameDescTextView.setText(String.format("%s：", getString(R.string.game_version)));
        mPackageNameTextView.setText(bundles.getPackage_name());
        mPriceDescTextView.setText(String.format("%s：", getString(R.string.game_price)));
        if (bundles.getPrice() != null) {
            // Only the "ixrilin" and "original" price types write mPriceTextView. Any other type
            // leaves its previous text.
            if ("ixrilin".equals(bundles.getPrice().getType())) {
                mPriceTextView.setText(String.format(getString(R.string.rmb_format), bundles.getPrice().getCurrent_price()));
            } else if ("original".equals(bundles.getPrice().getType())) {
                mPriceTextView.setText(String.format("%s%s", bundles.getPrice().getValue(), bundles.getPrice().getDesc()));
            }
        }
        // Runs after the price views are set because it reads bundles.getPrice(). steamBalance
        // here still holds its value from before this load.
        updateConfirmButtons();

        // Only a Steam platform starts the wallet fetch. It runs after the views are drawn, so the
        // pending state shows first.
        if (bundles.getPlatform() != null && "steam".equals(bundles.getPlatform().getKey())) {
            loadSteamWallet();
        }
    }

    /**
     * The progress view doubles as a busy flag: while it is visible, a second call returns at
     * once. Fetches the payment wallet data and opens the Steam store purchase screen with it and
     * the package id. An OK result from that screen closes this activity in onActivityResult.
     */
    private void purchaseWithBalance(String packageId) {
        if ( mProgressView.getVisibility() == View.VISIBLE) return;
        mProgressView.setVisibility(View.VISIBLE);
        addDisposable(ApiClient.getApi().getSteamWalletData("pay")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<SteamWalletJsObj>>() {
                    @Override
                    public void onNext(Result<SteamWalletJsObj> t) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(t);
                        mProgressView.setVisibility(View.GONE);
                        startActivityForResult(SteamStorePurchaseGameActivity.createIntent(mContext, t.getResult(), null, packageId), REQUEST_CODE_PURCHASE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        mProgressView.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * Sets the visibility, enabled state, label and listener of the confirm and redeem buttons and
     * of the divider between them. It is package-private so the count listeners can call it, and
     * it always runs after updateTotalPrice because the confirm label shows totalPrice. It does
     * nothing until bundles with a platform has loaded.
     */
    final void updateConfirmButtons() {
        MallGamePlatformObj platform = bundles != null ? bundles.getPlatform() : null;
        if (platform == null) {
            return;
        }

        boolean isSteam = "steam".equals(platform.getKey());
        boolean showConfirm = this.select;

        // 设置兑换按钮的显示状态
        mRedeemTextView.setVisibility(isSteam ? View.VISIBLE : View.GONE);
        mConfirmTextView.setVisibility(showConfirm ? View.VISIBLE : View.GONE);

        double price = bundles.getPrice() != null ? NumberUtils.parseDouble(bundles.getPrice().getCurrent_price()) : 0d;
        // Compares the parsed balance with the bundle's current price, where a missing price
        // counts as 0. A balance of "120.00" against a price of "98.00" enables redeem.
        boolean isBalanceEnough = NumberUtils.parseDouble(steamBalance) >= price;
        boolean shouldConfirm = hasDesiredSku();

        // 底部确认按钮
        if (shouldConfirm) {
            mConfirmTextView.setEnabled(true);
            mConfirmTextView.setText(String.format(getString(R.string.purchase_recharge_cards_format), GameCardBinder.formatDecimal(totalPrice + "")));
            // A new listener is attached on each call. setOnClickListener also makes the view
            // clickable again after an earlier setClickable(false).
            mConfirmTextView.setOnClickListener(new ConfirmPurchaseClickListener(this));
        } else {
            mConfirmTextView.setEnabled(false);
            mConfirmTextView.setText(getString(R.string.please_choose_recharge_cards));
            // A disabled view ignores taps, and clearing clickable also stops taps from reaching
            // any listener attached earlier.
            mConfirmTextView.setClickable(false);
        }

        // 兑换按钮
        if (isBalanceEnough) {
            mRedeemTextView.setEnabled(true);
            mRedeemTextView.setOnClickListener(new RedeemClickListener(this));
        } else {
            mRedeemTextView.setEnabled(false);
            mRedeemTextView.setClickable(false);
        }


        // 底部分隔线
        if (isSteam && showConfirm && isBalanceEnough && shouldConfirm) {
            mConfirmDivider.setVisibility(View.VISIBLE);
            mConfirmDivider.setBackgroundColor(getResources().getColor(R.color.divider_color));
        } else if (isSteam && showConfirm && !isBalanceEnough && !shouldConfirm) {
            mConfirmDivider.setVisibility(View.VISIBLE);
            mConfirmDivider.setBackgroundColor(getResources().getColor(R.color.text_hint_color));
        } else {
            mConfirmDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Switches between the Steam card and a generic platform card. Steam shows the exchange-rate
     * tip and the expected Steam balance in card mode, then binds the avatar, name and balance by
     * steamStatus. Other platforms show the expected platform balance in card mode.
     */
    private void updatePlatformViews() {
        MallGamePlatformObj platform = bundles != null ? bundles.getPlatform() : null;
        if (platform == null) {
            return;
        }
        if ("steam".equals(platform.getKey())) {
            if (select) {
                mBottomTipsTextView.setVisibility(View.VISIBLE);
                mBottomTipsTextView.setText(getString(R.string.steam_exchange_rate_tips));
                mExpectedSteamBalanceTextView.setVisibility(View.VISIBLE);
            } else {
                mBottomTipsTextView.setVisibility(View.GONE);
                mExpectedSteamBalanceTextView.setVisibility(View.GONE);
            }
            mExpectedPlatformBalanceTextView.setVisibility(View.GONE);
            bindSteamInfo(platform);
        } else {
            mBottomTipsTextView.setVisibility(View.GONE);
            mExpectedSteamBalanceTextView.setVisibility(View.GONE);
            mExpectedPlatformBalanceTextView.setVisibility(select ? View.VISIBLE : View.GONE);
            bindPlatformInfo(platform);
        }
    }

    /**
     * The background is cleared because the Steam branch may have set one on the same avatar view.
     */
    private void bindPlatformInfo(MallGamePlatformObj platform) {
        mSteamAvatarView.setBackgroundDrawable(null);
        ImageLoader.loadImage(platform.getMall_img(), mSteamAvatarImageView);
        mPlatformNameTextView.setText(platform.getName());
    }

    /**
     * Recomputes the totals from skus and writes the total, discount and expected-balance labels.
     * For each chosen SKU it adds final times count to totalPrice, (initial minus final) times
     * count to the discount, initial times count to the card face value, and unit value times
     * count to the platform amount. Example: final "95", initial "100", count 2, plus final "48",
     * initial "50", count 1, give a total of 238, a discount of 12 and a face value of 250.
     */
    final void updateTotalPrice() {
        totalPrice = 0;
        double defaultPrice = 0;
        String defaultUnitName = "";
        long discountPrice = 0;
        long defaultOriginalPrice = 0;

        for (MallSkuObj sku : skus) {
            if (sku.getDesire_count() > 0) {
                long price = NumberUtils.parseLong(sku.getPrice().getFinal_price());
                long oriPrice = NumberUtils.parseLong(sku.getPrice().getInitial_price());
                totalPrice = NumberUtils.addLong(totalPrice, NumberUtils.multiplyLong(price, sku.getDesire_count()));
                discountPrice = NumberUtils.addLong(discountPrice, NumberUtils.multiplyLong(NumberUtils.subtractLong(oriPrice, price), sku.getDesire_count()));
                defaultOriginalPrice = NumberUtils.addLong(defaultOriginalPrice, NumberUtils.multiplyLong(oriPrice, sku.getDesire_count()));
                defaultPrice = NumberUtils.addDouble(defaultPrice, NumberUtils.multiplyDouble(NumberUtils.parseDouble(sku.getUnit().getValue()), sku.getDesire_count()));
                // The unit name comes from the last chosen SKU in list order.
                defaultUnitName = sku.getUnit().getName();
            }
        }
        mTotalPriceTextView.setText(String.format(getString(R.string.rmb_format), GameCardBinder.formatDecimal(totalPrice + "")));
        // The total shows in the hint color while nothing is chosen.
        if (totalPrice == 0) {
            mTotalPriceTextView.setTextColor(getResources().getColor(R.color.text_hint_color));
        } else {
            mTotalPriceTextView.setTextColor(getResources().getColor(R.color.interactive_color));
        }
        // The discount label is hidden when the chosen SKUs sell at their initial price.
        if (discountPrice == 0) {
            mDiscountPriceTextView.setVisibility(View.GONE);
        } else {
            mDiscountPriceTextView.setVisibility(View.VISIBLE);
            mDiscountPriceTextView.setText(String.format(getString(R.string.discount_rmb_format), GameCardBinder.formatDecimal(discountPrice + "")));
        }

        // The expected Steam balance is the parsed current balance plus the chosen cards' summed
        // initial price, converted by toPriceValue, which is what the account would hold after
        // redeeming them.
        double balance = NumberUtils.parseDouble(steamBalance);
        double cardPrice = GameCardBinder.toPriceValue(defaultOriginalPrice + "");
        mExpectedSteamBalanceTextView.setText(String.format(getString(R.string.redeemed_balance_format), GameCardBinder.formatPrice(balance + cardPrice + "")));
        mExpectedPlatformBalanceTextView.setText(String.format(getString(R.string.recharge_cards_price_format), GameCardBinder.formatPrice(defaultPrice + ""), defaultUnitName));
    }

    /**
     * Draws the Steam card for three states. "logged" shows the avatar, nickname and balance and
     * makes the card unclickable. "pending" shows the avatar, the nickname and a loading text. Any
     * other status shows a login prompt and the default avatar. Only the two non-logged states
     * attach the login listener. steam_info is read in the first two states, so a bound Steam
     * bundle must carry it.
     */
    private void bindSteamInfo(MallGamePlatformObj platform) {
        SteamIdInfoObj steamInfo = bundles.getSteam_info();
        if ("logged".equals(steamStatus)) {
            mSteamAvatarView.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_white_alpha20_2dp));
            ImageLoader.loadImage(steamInfo.getAvatar(), mSteamAvatarImageView);
            mSteamNameTextView.setText(steamInfo.getNickname());
            mSteamBalanceTextView.setText(String.format(getString(R.string.steam_balance_format), steamBalance));
            mSteamInfoCardView.setClickable(false);
        } else {
            String steamNickName;
            String steamBalanceText;

            if ("pending".equals(steamStatus)) {
                steamNickName = steamInfo.getNickname();
                steamBalanceText = getString(R.string.getting_steam_balance);
                mSteamAvatarView.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_white_alpha20_2dp));
                ImageLoader.loadImage(steamInfo.getAvatar(), mSteamAvatarImageView);
            } else  {
                steamNickName = getString(R.string.login_to_get_balance);
                steamBalanceText = getString(R.string.empty_steam_balance);
                mSteamAvatarView.setBackgroundDrawable(null);
                mSteamAvatarImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_default_steam_avatar));
            }

            mSteamNameTextView.setText(steamNickName);
            mSteamBalanceTextView.setText(steamBalanceText);
            mSteamInfoCardView.setOnClickListener(new SteamLoginClickListener(this));
        }
    }

    /**
     * Posts the JSON from buildOrderJson with hSrc and shows the progress view until an answer
     * arrives. A result with the unfinished-order flag "1" opens the dialog for that order. A
     * result with an order id opens its detail page and closes this screen. Anything else shows a
     * failure toast.
     */
    final void submitOrder() {
        mProgressView.setVisibility(View.VISIBLE);
        addDisposable(ApiClient.getApi().registerMallOrders(buildOrderJson(), hSrc).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<MallPurchaseResultObj>>() {
                    @Override
                    public void onNext(Result<MallPurchaseResultObj> t) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(t);
                        mProgressView.setVisibility(View.GONE);
                        final MallPurchaseResultObj result = t.getResult();
                        if (result != null && "1".equals(result.getNot_finish_order())) {
                            showUnfinishedOrderDialog(result);

                        } else if (result != null && !StringUtils.isEmpty(result.getOrder_id())) {
                            LinkRouter.toOrderDetail(mContext, result.getOrder_id(), true).start();
                            finish();
                        } else {
                            ToastUtils.show(getString(R.string.fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        mProgressView.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * Asks for confirmation before paying with the Steam balance. Only the positive button starts
     * purchaseWithBalance, and it dismisses the dialog after starting it.
     */
    final void showPurchaseDialog(final String packageId) {
        if (!isActive() || mContext.isFinishing()) {
            return;
        }
        new CustomDialog.DialogBuilder(mContext)
                .setTitle(R.string.prompt)
                .setMessage(R.string.purchase_using_balance_tips)
                .setPositiveButton(getString(R.string.purchase), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        purchaseWithBalance(packageId);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Single-button dialog used for the message of the wallet script's alert result. It is skipped
     * once the activity is finishing.
     */
    private void showErrorDialog(String message) {
        if (mContext.isFinishing()) {
            return;
        }
        new CustomDialog.DialogBuilder(mContext)
                .setTitle(R.string.prompt)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The positive button routes by order source: "cart" orders go to the cart order detail and
     * others to the plain order detail. With no order id it only dismisses.
     */
    private void showUnfinishedOrderDialog(final MallPurchaseResultObj result) {
        if (!isActive() || isFinishing()) {
            return;
        }
        new CustomDialog.DialogBuilder(mContext)
                .setTitle(getString(R.string.fail))
                .setMessageText(getString(R.string.has_not_finish_order))
                .setPositiveButton(getString(R.string.to_handle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!StringUtils.isEmpty(result.getOrder_id())) {
                            if ("cart".equals(result.getOrder_src())) {
                                LinkRouter.toCartOrderDetail(mContext, result.getOrder_id())
                                        .start();
                            } else {
                                LinkRouter.toOrderDetail(mContext, result.getOrder_id(), true)
                                        .start();
                            }
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    // 解密
    private String decodeEncryptionParams(EncryptionParamsObj param) {
        // Decrypts p1 with a key derived from p3 and returns the text only when its hash equals
        // p2. On a mismatch it returns null, so callers must handle null.
        String p3 = param.getP3();
        String key = CryptoUtils.getKey(p3);
        String s = CryptoUtils.decrypt(param.getP1(), key);
        if (ResourceUtils.hash(s).equals(param.getP2())) {
            return s;
        } else {
            return null;
        }
    }

    /**
     * Runs the script's HB_getWalletCurrentBalance on the page HTML and reads type, value and msg
     * from the returned JavaScript object. "balance" stores value as steamBalance and marks the
     * state logged. "login" and "alert" mark need_login, and alert also shows msg in a dialog. Any
     * other type keeps the state but still refreshes the views. It does nothing if either input is
     * empty or the result is not a NativeObject.
     */
    private void queryWalletBalance(String key, String js) {
        if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(js)) {
            Object balanceResult = new com.elneren.xiaoheihe.module.webview.JsExecutor().callFunction(js, "HB_getWalletCurrentBalance", key);
            if (balanceResult instanceof NativeObject) {
                NativeObject result = (NativeObject) balanceResult;
                String type = null;
                String value = null;
                String msg = null;
                for (Map.Entry<Object, Object> kv : result.entrySet()) {
                    // Every key and value is cast to String, so the script must return only string
                    // fields or the cast throws.
                    String key_ = (String) kv.getKey();
                    String value_ = (String) kv.getValue();
                    if ("type".equals(key_)) type = (String) value_;
                    else if ("value".equals(key_)) value = (String) value_;
                    else if ("msg".equals(key_)) msg = (String) value_;
                }
                if ("balance".equals(type)) {
                    steamBalance = value;
                    this.steamStatus = "logged";
                } else if ("login".equals(type)){
                    this.steamStatus = "need_login";
                } else if ("alert".equals(type)){
                    this.steamStatus = "need_login";
                    showErrorDialog(msg);
                }
                // Refreshed in the required order, since the buttons read the totalPrice and
                // steamBalance set just before.
                updatePlatformViews();
                updateTotalPrice();
                updateConfirmButtons();
            }
        }
    }

    /**
     * Requests the bundle for the ids from the intent and binds it on the main thread. Both
     * completion and error end the refresh and load-more states, and an error also switches to the
     * error view.
     */
    private void loadBundles() {
        addDisposable(ApiClient.getApi().getMallBundles(appId, packageId, spuId, hSrc)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<MallBundlesObj>>() {
                    @Override
                    public void onNext(Result<MallBundlesObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        bundles = result.getResult();
                        bindBundleData();
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        showError();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    /**
     * Builds the launch intent. select picks card mode when true and Steam balance mode when
     * false.
     */
    public static Intent createIntent(Context context, String appId, String packageId, String spuId, boolean select) {
        Intent intent = new Intent(context, MallPurchaseBundleActivity.class);
        intent.putExtra(KEY_APP_ID, appId);
        intent.putExtra(KEY_PACKAGE_ID, packageId);
        intent.putExtra(KEY_SPU_ID, spuId);
        intent.putExtra(KEY_SELECT, select);
        return intent;
    }

    /**
     * Shared by reference with SkuAdapter, which is constructed on this very list. bindBundleData
     * refills it in place, and the count listeners change its SKUs' desired counts. The
     * initializer runs at construction, before installViews builds the adapter.
     */
    private List<MallSkuObj> skus = new ArrayList<>();

    /**
     * Serializes the order. It takes the Steam id and cost from the bundle, adds the current
     * balance, the fixed source "game", and the package, session and app id, then one param for
     * each SKU with a count above zero. params stays null when no SKU is chosen. Example: counts 2
     * and 0 give a single param with count 2. bundles must be loaded before this is called.
     */
    private String buildOrderJson() {
        MallRegisterOrderObj obj = new MallRegisterOrderObj();
        obj.setSteam_id(bundles.getSteam_info() != null ? bundles.getSteam_info().getSteamid() : null);
        obj.setGame_price(bundles.getPrice() != null ? bundles.getPrice().getCost_rmb() : null);
        obj.setBalance(steamBalance);
        obj.setSource("game");
        obj.setPackage_id(bundles.getPackage_id());
        obj.setSession(NumberUtils.parseLong(bundles.getSession()));
        obj.setAppid(bundles.getAppid());
        for (MallSkuObj sku : skus) {
            if (sku.getDesire_count() <= 0) {
                continue;
            }
            if (obj.getParams() == null) {
                obj.setParams(new ArrayList<MallOrderParamObj>());
            }
            MallOrderParamObj param = new MallOrderParamObj();
            param.setCount(sku.getDesire_count());
            param.setCat_value(NumberUtils.parseLong(sku.getCat_value()));
            param.setSku_id(NumberUtils.parseLong(sku.getSku_id()));
            obj.getParams().add(param);
        }
        return JsonUtils.toJson(obj);
    }

    @Override
    protected void reloadData() {
        // Shows the loading state and repeats the bundle request, as installViews does at start.
        showLoading();
        loadBundles();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK && data != null) {
            steamBalance = data.getStringExtra("steam_balance");
            steamStatus = data.getStringExtra("status");
            updatePlatformViews();
            updateTotalPrice();
            updateConfirmButtons();
        } else if (requestCode == REQUEST_CODE_PURCHASE && resultCode == RESULT_OK) {
            finish();
        };
    }


    @Override
    public void installViews() {
        setContentView(R.layout.activity_mall_purchase_bundle);
        ButterKnife.bind(this);
        appId = getIntent().getStringExtra(KEY_APP_ID);
        packageId = getIntent().getStringExtra(KEY_PACKAGE_ID);
        spuId = getIntent().getStringExtra(KEY_SPU_ID);
        hSrc = getIntent().getStringExtra("h_src");
        select = getIntent().getBooleanExtra(KEY_SELECT, true);
        mTitleBar.setTitle(getString(select ? R.string.recharge_card_purchase : R.string.purchase_of_steam_balance));
        mTitleBarDivider.setVisibility(View.VISIBLE);
        mSkusRecyclerView.setNestedScrollingEnabled(false);
        mSkusRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mSkusRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int spacing = DisplayUtils.dp2px(mContext, 4f);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Positions 0 and 1 form the first row and get no top gap; later rows get the full
                // spacing. Even positions are in the left column and get half the spacing on the
                // right, odd ones get it on the left, so the columns sit one full spacing apart.
                // With spacing of 4dp in px, position 3 gets 2dp left and 4dp top.
                int position = parent.getChildAdapterPosition(view);

                int top = position < 2 ? 0 : spacing;
                if (position % 2 == 0) {
                    outRect.set(0, top, spacing / 2, 0);
                } else {
                    outRect.set(spacing / 2, top, 0, 0);
                }
            }
        });
        skuAdapter = new SkuAdapter();
        mSkusRecyclerView.setAdapter(skuAdapter);

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads without showing the full-screen loading view.
                loadBundles();
            }
        });
        // The list has no paging, so load-more is switched off.
        mRefreshLayout.setEnableLoadMore(false);
        showLoading();
        loadBundles();
    }

    // 自定义CookieJar，使用WebView的Cookie
    private static class SteamCookieJar implements okhttp3.CookieJar {
        /**
         * Private copy of the given cookies, returned for every request whatever the URL. A
         * response cookie whose name is already stored is dropped, so the older value is kept.
         */
        private List<okhttp3.Cookie> cookies;

        public SteamCookieJar(List<okhttp3.Cookie> cookies) {
            this.cookies = new ArrayList<>();
            if (cookies != null) {
                this.cookies.addAll(cookies);
            }
        }

        @Override
        public List<okhttp3.Cookie> loadForRequest(okhttp3.HttpUrl url) {
            // Returns the stored list itself, so cookies added later by saveFromResponse appear in
            // later requests.
            return cookies;
        }

        @Override
        public void saveFromResponse(okhttp3.HttpUrl url, List<okhttp3.Cookie> cookies) {
            for (okhttp3.Cookie cookie : cookies) {
                // 避免重复添加相同的Cookie
                boolean exists = false;
                for (okhttp3.Cookie existingCookie : this.cookies) {
                    // Matching is by name only; domain and path are not compared.
                    if (existingCookie.name().equals(cookie.name())) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    this.cookies.add(cookie);
                }
            }
        }
    }

    /**
     * Grid adapter over the activity's skus. Each bind sizes the image, writes the prices and the
     * count, and attaches new count listeners that hold this adapter, the SKU and the holder.
     */
    class SkuAdapter extends BaseRecyclerAdapter<MallSkuObj> {
        /**
         * Exposed so the count listeners can call updateTotalPrice and updateConfirmButtons.
         */
        final MallPurchaseBundleActivity activity = MallPurchaseBundleActivity.this;
        // 计算图片的高度
        int itemImageHeight = (int) ((((DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 14)) / 2f) * 80.0f / 180.0f) + 0.5f);

        public SkuAdapter() {
            super(mContext, MallPurchaseBundleActivity.this.skus, R.layout.item_steam_wallet_card);
        }


        /**
         * With count 0 only tv_add shows; otherwise iv_add, tv_count and iv_sub show and tv_add
         * hides. INVISIBLE keeps each view's space, so the card layout does not shift.
         */
        final void bindCountButtons(ViewHolder holder, MallSkuObj sku) {
            ImageView addCpuntTextView = holder.getView(R.id.iv_add);
            TextView countTextView = holder.getView(R.id.tv_count);
            ImageView subCountImageView = holder.getView(R.id.iv_sub);
            TextView addCountImageView = holder.getView(R.id.tv_add);

            if (sku.getDesire_count() == 0) {
                addCountImageView.setVisibility(View.VISIBLE);
                addCpuntTextView.setVisibility(View.INVISIBLE);
                countTextView.setVisibility(View.INVISIBLE);
                subCountImageView.setVisibility(View.INVISIBLE);
            } else {
                addCountImageView.setVisibility(View.INVISIBLE);
                addCpuntTextView.setVisibility(View.VISIBLE);
                countTextView.setVisibility(View.VISIBLE);
                subCountImageView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void convert(ViewHolder holder, MallSkuObj item) {
            ImageView imageView = holder.getView(R.id.iv_img);
            TextView discountPriceTextView = holder.getView(R.id.tv_discount);
            TextView priceTextView = holder.getView(R.id.tv_current_rmb);
            TextView oriPriceTextView = holder.getView(R.id.tv_original_rmb);
            ImageView addCpuntTextView = holder.getView(R.id.iv_add);
            TextView countTextView = holder.getView(R.id.tv_count);
            ImageView subCountImageView = holder.getView(R.id.iv_sub);
            TextView addCountImageView = holder.getView(R.id.tv_add);
            // 设置itemImageHeight
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // The height is half the screen width less 14dp, scaled by 80/180 and rounded. On a
            // 1080px screen where 14dp is 42px, (1080 − 42) / 2 = 519, times 80/180 is about
            // 230.7, giving 231. The layout params are reset only when the height differs.
            int currentTextViewHeight = layoutParams.height;
            if (currentTextViewHeight != itemImageHeight) {
                layoutParams.height = itemImageHeight;
                imageView.setLayoutParams(layoutParams);
            }
            ImageLoader.loadRoundedImage(item.getHead_img(), imageView, DisplayUtils.dp2px(mContext, 2f));
            GameCardBinder.bindDiscount(discountPriceTextView, item.getPrice(), null);
            ViewUtils.setTextFont(priceTextView, 2);
            // A missing price shows "0". The span sets only the first character of the formatted
            // text to text_size_14.
            SpannableString price = new SpannableString(String.format(getString(R.string.rmb_format), item.getPrice() != null ? GameCardBinder.formatDecimal(item.getPrice().getFinal_price()) : "0"));
            price.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_size_14)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceTextView.setText(price);
            SpannableString oriPrice = new SpannableString(String.format(getString(R.string.rmb_format), item.getPrice() != null ? GameCardBinder.formatDecimal(item.getPrice().getInitial_price()) : "0"));
            // The strikethrough covers the whole original-price text.
            oriPrice.setSpan(new StrikethroughSpan(), 0, oriPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            oriPriceTextView.setText(oriPrice);
            countTextView.setText(String.valueOf(item.getDesire_count()));

            bindCountButtons(holder, item);

            // tv_add gets the text listener and iv_add the button listener, both with the same
            // limit. New listener objects replace the old ones on each bind, so a recycled holder
            // always acts on its current SKU.
            addCountImageView.setOnClickListener(new AddCountTextClickListener(this, item, countTextView, holder));

            addCpuntTextView.setOnClickListener(new AddCountButtonClickListener(this, item, countTextView, holder));

            subCountImageView.setOnClickListener(new SubCountClickListener(this, item, countTextView, holder));
        }
    }
}
