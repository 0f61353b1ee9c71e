package com.elneren.xiaoheihe.module.common.component.bottombutton.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.DisplayUtils;

/** A page's bottom bar with its main button on the right; the style tells whether it can act. */
public class BaseBottomButton extends FrameLayout {
    public enum BaseBottomButtonStyle {BlackWhite, GrayWhite}

    private final TextView rightButton;

    public BaseBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightButton = new TextView(context);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setTextSize(15);
        int padding = DisplayUtils.dp2px(context, 12);
        rightButton.setPadding(padding * 2, padding, padding * 2, padding);
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        setRightButtonStyle(BaseBottomButtonStyle.BlackWhite);
    }

    public void setRightText(String text) {
        rightButton.setText(text);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setRightButtonStyle(BaseBottomButtonStyle style) {
        rightButton.setBackgroundColor(getResources().getColor(style == BaseBottomButtonStyle.BlackWhite
                ? R.color.text_primary_color : R.color.text_hint_color));
        rightButton.setTextColor(getResources().getColor(R.color.white));
    }
}
