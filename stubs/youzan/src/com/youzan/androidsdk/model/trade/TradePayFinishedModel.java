package com.youzan.androidsdk.model.trade;

/** Plain stand-in for the Youzan SDK's TradePayFinishedModel (library not served). */
public class TradePayFinishedModel {
}
