package com.youzan.androidsdk.event;

import android.content.Context;

import com.youzan.androidsdk.model.trade.TradePayFinishedModel;

/** Plain stand-in for the Youzan SDK's payment-finished event (library not served); the stand-in never fires it. */
public abstract class AbsPaymentFinishedEvent extends Event {
    public abstract void call(Context context, TradePayFinishedModel model);
}
