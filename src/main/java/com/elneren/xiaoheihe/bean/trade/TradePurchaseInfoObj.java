package com.elneren.xiaoheihe.bean.trade;

import java.io.Serializable;

public class TradePurchaseInfoObj implements Serializable {
}
