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
        setRightText(getResources().getString(R.string.confirm));
    }

    public void setLeftText(String text) {
        leftButton.setText(text);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }
}
