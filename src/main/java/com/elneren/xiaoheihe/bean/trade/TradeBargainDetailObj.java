package com.elneren.xiaoheihe.bean.trade;

import java.io.Serializable;

public class TradeBargainDetailObj implements Serializable {
}
