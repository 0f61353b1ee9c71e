package com.elneren.xiaoheihe.module.common.component.bottombutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.common.component.bottombutton.base.BaseBottomButton;
import com.elneren.xiaoheihe.utils.DisplayUtils;

/** A bottom bar with a second, plain action on the left of its main button. */
public class BottomButtonLeftItemView extends BaseBottomButton {
    private final TextView leftButton;

    public BottomButtonLeftItemView(Context context) {
        this(context, null);
    }

    public BottomButtonLeftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftButton = new TextView(context);
        leftButton.setGravity(Gravity.CENTER);
        leftButton.setTextSize(15);
        leftButton.setTextColor(getResources().getColor(R.color.text_primary_color));
        int padding = DisplayUtils.dp2px(context, 12);
        leftButton.setPadding(padding * 2, padding, padding * 2, padding);
        leftButton.setText(R.string.cancel);
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        // The main button says 确定 unless the layout's android:text names its label.
        android.content.res.TypedArray label = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        if (label.getText(0) == null) {
            setRightText(getResources().getString(R.string.confirm));
        }
        label.recycle();
    }

    public void setLeftText(String text) {
        leftButton.setText(text);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    /** The select-all box on the bar's left (made on first use; leftButton then usually hides). */
    private android.widget.CheckBox checkbox;
    private OnCheckboxListener checkboxListener;
    private boolean silent;

    public interface OnCheckboxListener {
        void onCheckedChange(boolean isChecked);
    }

    public void setShowLeftButton(boolean show) {
        leftButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowCheckbox(boolean show) {
        checkbox().setVisibility(show ? VISIBLE : GONE);
    }

    public void setCheckboxText(String text) {
        checkbox().setText(text);
    }

    public void setCheckboxListener(OnCheckboxListener listener) {
        checkboxListener = listener;
    }

    public boolean isChecked() {
        return checkbox != null && checkbox.isChecked();
    }

    /** Ticks or unticks the box; notify false keeps the listener from hearing of it. */
    public void setChecked(boolean checked, boolean notify) {
        silent = !notify;
        checkbox().setChecked(checked);
        silent = false;
    }

    /** The main button: a dimmed, untappable look while disabled. */
    public void setRightButtonEnabled(boolean enabled) {
        super.setRightButtonEnabled(enabled);
        setRightButtonStyle(enabled ? BaseBottomButtonStyle.BlackWhite : BaseBottomButtonStyle.GrayWhite);
        setRightButtonClickable(enabled);
    }

    private android.widget.CheckBox checkbox() {
        if (checkbox == null) {
            checkbox = new android.widget.CheckBox(getContext());
            checkbox.setTextColor(getResources().getColor(R.color.text_primary_color));
            checkbox.setOnCheckedChangeListener((button, checked) -> {
                if (!silent && checkboxListener != null) {
                    checkboxListener.onCheckedChange(checked);
                }
            });
            addLeftView(checkbox);
        }
        return checkbox;
    }
}
