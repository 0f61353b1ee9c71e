package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class CoffeeDialogDataObj implements Serializable {
    private String btnText;
    private String loading;
    private List<Object> steps;
    private String title;

    public String getBtnText() {
        return btnText;
    }

    public String getLoading() {
        return loading;
    }

    public List<Object> getSteps() {
        return steps;
    }

    public String getTitle() {
        return title;
    }
}
