package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class CoffeeDialogDataObj implements Serializable {
    private String btnText;
    private String loading;
    private String steps;
    private String title;

    public String getBtnText() {
        return btnText;
    }

    public String getLoading() {
        return loading;
    }

    public String getSteps() {
        return steps;
    }

    public String getTitle() {
        return title;
    }
}
