/*
 * Shows a Youzan store page in an embedded YouzanBrowser and links the store's login and payment
 * flow to this app. installViews() reads the page address from the launching intent, subscribes
 * two browser events, and only then loads the page. When the page asks for authorization, a token
 * is fetched from the app's own API and pushed into both the Youzan SDK and this browser. When a
 * payment completes, the activity returns RESULT_OK to its caller and closes.
 */
package com.elneren.xiaoheihe.module.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsPaymentFinishedEvent;
import com.youzan.androidsdk.model.trade.TradePayFinishedModel;
import com.youzan.androidsdkx5.YouzanBrowser;

/**
 * 有赞商城
 */

public class YouzanActivity extends BaseActivity {
    /**
     * Set in installViews(); the event handlers and the token sync both use it, so they rely on
     * installViews() having run first.
     */
    private YouzanBrowser browser;
    /**
     * Replaced by the intent extra in installViews() before the page is loaded.
     */
    private String pageUrl = "";

    /**
     * The request runs on an IO thread and its result is delivered on the main thread, so onNext
     * may touch the browser directly; the subscription is handed to addDisposable.
     */
    private void syncYouzanToken() {
        //同步token
        addDisposable(ApiClient.getApi().getYzToken().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(new ApiCallback<Result>() {
                @Override
                public void onNext(Result result) {
                    // A response with a null result is ignored, leaving the browser without a
                    // token.
                    if (result.getResult() != null) {
                        String access_token = (String) result.getKeyMap().get("access_token");
                        String cookie_key = (String) result.getKeyMap().get("cookie_key");
                        String cookie_value = (String) result.getKeyMap().get("cookie_value");
                        // All three values must be non-empty; if any is missing, nothing is synced
                        // and the page stays unauthorized.
                        if (!StringUtils.isAnyEmpty(access_token, cookie_key, cookie_value)) {
                            //登陆成功后获取token，这个在业务里获取就好了，sdk只需要拿到这个token即可
                            YouzanToken youzanToken = new YouzanToken();
                            youzanToken.setAccessToken(access_token);
                            youzanToken.setCookieKey(cookie_key);
                            youzanToken.setCookieValue(cookie_value);
                            //同步token
                            YouzanSDK.sync(getApplicationContext(), youzanToken);
                            browser.sync(youzanToken);
                        }
                    }
                }
            }));
    }

    private void bindBrowserEvents() {
        /**
         * 创建一个新的授权事件观察者
         * 当调用带验证的地址时，触发事件
         */
        final AbsAuthEvent mAuthEvent = new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean needRefresh) {
                // Each authorization request starts a fresh network call; nothing caches the
                // previous token.
                syncYouzanToken();
            }
        };
        /**
         * 创建一个支付完成事件监听器
         * 得到支付结果
         */
        final AbsPaymentFinishedEvent mPaymentFinishedEvent = new AbsPaymentFinishedEvent() {
            @Override
            public void call(Context context, TradePayFinishedModel tradePayFinishedModel) {
                // Tells the caller the purchase finished, then closes the store screen.
                setResult(Activity.RESULT_OK);
                finish();
            }
        };
        //将事件监听器订阅到
        browser.subscribe(mAuthEvent);
        //将事件监听器订阅到
        browser.subscribe(mPaymentFinishedEvent);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_youzan);
        // The layout's element with id view must be a YouzanBrowser, or this cast fails.
        browser = (YouzanBrowser) findViewById(R.id.view);
        pageUrl = getIntent().getExtras().getString("pageurl");
        mTitleBar.setTitle(R.string.youzan_title);
        // Events are subscribed before loadUrl so an authorization request raised during the first
        // page load is already handled.
        bindBrowserEvents();
        browser.loadUrl(pageUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
