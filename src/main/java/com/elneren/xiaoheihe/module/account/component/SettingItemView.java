package com.elneren.xiaoheihe.module.account.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;

/**
 * A settings row: a title, a description on the right and, for a switch row (app:siv_switch), a
 * switch. A row without a switch is clicked as a whole.
 */
public class SettingItemView extends LinearLayout {
    private final TextView tvTitle;
    private final TextView tvRightDesc;
    private final CompoundButton switchView;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_setting_item, this, true);
        tvTitle = findViewById(R.id.tv_siv_title);
        tvRightDesc = findViewById(R.id.tv_siv_right_desc);
        switchView = findViewById(R.id.switch_siv);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        tvTitle.setText(a.getString(R.styleable.SettingItemView_siv_title));
        switchView.setVisibility(a.getBoolean(R.styleable.SettingItemView_siv_switch, false) ? VISIBLE : GONE);
        a.recycle();
        switchView.setOnCheckedChangeListener((button, checked) -> {
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(button, checked);
            }
        });
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setRightDesc(CharSequence desc) {
        tvRightDesc.setText(desc);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /** notify false: the listener does not hear this change. */
    public void setChecked(boolean checked, boolean notify) {
        switchView.setVisibility(View.VISIBLE);
        CompoundButton.OnCheckedChangeListener listener = checkedChangeListener;
        if (!notify) {
            checkedChangeListener = null;
        }
        switchView.setChecked(checked);
        checkedChangeListener = listener;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }
}
