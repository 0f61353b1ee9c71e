package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GamePurchaseParamObj implements Serializable {
}
