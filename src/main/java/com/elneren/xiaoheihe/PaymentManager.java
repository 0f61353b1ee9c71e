package com.elneren.xiaoheihe;

import android.content.Context;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.PayOrderObj;
import com.elneren.xiaoheihe.bean.account.WeixinQueryObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import payservices.PayService;

/**
 * Takes a payment for a page: the page opens the order with the server, the pay service of the
 * chosen channel (1 WeChat Pay, 2 Alipay) takes it, and the page hears how it ended. A paid order
 * is confirmed with the server (pay/wx_order_query/, pay/ali_order_query/), whose answer carries
 * the new balance.
 */
public class PaymentManager {
    public static final int PAY_TYPE_WEIXIN = 1;
    public static final int PAY_TYPE_ALI = 2;

    public interface EventListener {
        void onPaySuccess();

        void onPayFailed();

        void onPayCancel(String msg);

        void onPayError(String msg);

        Observable<Result<PayOrderObj>> requestWeixinOrder(String totalPrice);

        Observable<Result<PayOrderObj>> requestAliOrder(String totalPrice);

        void updateCoin(WeixinQueryObj queryObj);
    }

    /**
     * A page that opens its own orders (the chat rooms' recharge): createHriceOrder takes the
     * WeChat Pay path, createPayOrder the Alipay one; cancels and errors come as a notice.
     */
    public interface PaymentCallback {
        Observable<Result<PayOrderObj>> createPayOrder(String price);

        Observable<Result<PayOrderObj>> createHriceOrder(String price);

        void onPayNotify(String status);

        void onPaySuccess();

        void onPayFailed();

        void onQueryOrderResult(WeixinQueryObj result);
    }

    private final EventListener listener;

    public PaymentManager(Context context, EventListener listener) {
        this.listener = listener;
    }

    public PaymentManager(Context context, PaymentCallback callback) {
        this(context, new EventListener() {
            public void onPaySuccess() { callback.onPaySuccess(); }
            public void onPayFailed() { callback.onPayFailed(); }
            public void onPayCancel(String msg) { callback.onPayNotify(msg); }
            public void onPayError(String msg) { callback.onPayNotify(msg); }
            public Observable<Result<PayOrderObj>> requestWeixinOrder(String totalPrice) { return callback.createHriceOrder(totalPrice); }
            public Observable<Result<PayOrderObj>> requestAliOrder(String totalPrice) { return callback.createPayOrder(totalPrice); }
            public void updateCoin(WeixinQueryObj queryObj) { callback.onQueryOrderResult(queryObj); }
        });
    }

    /** The callers' name for startPay. */
    public void pay(int payType, String totalPrice) {
        startPay(payType, totalPrice);
    }

    /** totalPrice is in fen. */
    public void startPay(int payType, String totalPrice) {
        boolean ali = payType == PAY_TYPE_ALI;
        Observable<Result<PayOrderObj>> order = ali ? listener.requestAliOrder(totalPrice) : listener.requestWeixinOrder(totalPrice);
        order.subscribeOn(Schedulers.io())
                .map(result -> new String[]{result.getResult().getOut_trade_no(),
                        PayService.pay(ali ? "alipay" : "weixin", result.getResult().getOrder_info())})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<String[]>() {
                    @Override
                    public void onNext(String[] paid) {
                        if (PayService.PAID.equals(paid[1])) {
                            confirm(ali, paid[0]);
                        } else if (PayService.CANCELLED.equals(paid[1])) {
                            listener.onPayCancel("支付已取消");
                        } else {
                            listener.onPayFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listener.onPayError(e.getMessage());
                    }
                });
    }

    /** Only the server's confirmation reports the payment as made. */
    private void confirm(boolean ali, String outTradeNo) {
        (ali ? ApiClient.getApi().queryAliPayOrder(outTradeNo, "1") : ApiClient.getApi().queryWeixinOrder(outTradeNo, "1"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Result<WeixinQueryObj>>() {
                    @Override
                    public void onNext(Result<WeixinQueryObj> result) {
                        if (result.getResult() != null) {
                            listener.updateCoin(result.getResult());
                        }
                        listener.onPaySuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listener.onPayFailed();
                    }
                });
    }
}
