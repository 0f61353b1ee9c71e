package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class CoffeeDialogDataObj implements Serializable {
    private String btnText;
    private String loading;
    private List<Object> steps;
    private String title;
    private String btnTap;

    public CoffeeDialogDataObj(String title, List<?> steps, String loading, String btnText, String btnTap) {
        this.title = title;
        this.steps = new java.util.ArrayList<>(steps);
        this.loading = loading;
        this.btnText = btnText;
        this.btnTap = btnTap;
    }

    /** The protocol the dialog's button runs. */
    public String getBtnTap() {
        return btnTap;
    }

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
