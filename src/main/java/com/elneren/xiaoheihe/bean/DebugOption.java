package com.elneren.xiaoheihe.bean;

import android.view.View;
import android.widget.CompoundButton;

import java.io.Serializable;

/**
 * One row of a developer settings page: type 0 a button (clickListener), 1 a switch
 * (checkedListener, starting at checked), with its title.
 */
public class DebugOption implements Serializable {
    private final int type;
    private final transient View.OnClickListener clickListener;
    private final transient CompoundButton.OnCheckedChangeListener checkedListener;
    private final boolean checked;
    private final String title;

    public DebugOption(int type, View.OnClickListener clickListener, CompoundButton.OnCheckedChangeListener checkedListener, boolean checked, String title) {
        this.type = type;
        this.clickListener = clickListener;
        this.checkedListener = checkedListener;
        this.checked = checked;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public CompoundButton.OnCheckedChangeListener getCheckedListener() {
        return checkedListener;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getTitle() {
        return title;
    }
}
