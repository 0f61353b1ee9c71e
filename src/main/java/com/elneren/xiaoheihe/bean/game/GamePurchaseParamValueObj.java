package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GamePurchaseParamValueObj implements Serializable {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }
}
