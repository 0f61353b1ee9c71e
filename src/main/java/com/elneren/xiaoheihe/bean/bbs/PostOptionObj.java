package com.elneren.xiaoheihe.bean.bbs;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

public class PostOptionObj implements Serializable {
    private String checked;
    private transient OnClickListener click_listener;
    private int image_resource_id;
    private String name;

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public OnClickListener getClick_listener() {
        return click_listener;
    }

    public void setClick_listener(OnClickListener click_listener) {
        this.click_listener = click_listener;
    }

    public int getImage_resource_id() {
        return image_resource_id;
    }

    public void setImage_resource_id(int image_resource_id) {
        this.image_resource_id = image_resource_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** What a tap on the option does: the dialog it sits in, its row, icon and label. */
    public interface OnClickListener {
        void onClick(Dialog dialog, View rootView, ImageView icon, TextView label);
    }
}
