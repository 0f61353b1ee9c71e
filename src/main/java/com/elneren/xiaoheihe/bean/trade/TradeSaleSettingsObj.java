package com.elneren.xiaoheihe.bean.trade;

import java.io.Serializable;

public class TradeSaleSettingsObj implements Serializable {
}
