package com.elneren.xiaoheihe.module.common.component.bottombutton.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.DisplayUtils;

/** A page's bottom bar with its main button on the right (its label the layout's text); the style tells whether it can act. */
public class BaseBottomButton extends FrameLayout {
    public enum BaseBottomButtonStyle {BlackWhite, GrayWhite, WhiteGreyDisableAction, GrayGray}

    private final TextView rightButton;
    private final android.widget.LinearLayout leftViews;

    public BaseBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightButton = new TextView(context);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setTextSize(15);
        int padding = DisplayUtils.dp2px(context, 12);
        rightButton.setPadding(padding * 2, padding, padding * 2, padding);
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        leftViews = new android.widget.LinearLayout(context);
        leftViews.setGravity(Gravity.CENTER_VERTICAL);
        addView(leftViews, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        setRightButtonStyle(BaseBottomButtonStyle.BlackWhite);
        // The button's label is the layout's android:text.
        android.content.res.TypedArray label = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        rightButton.setText(label.getText(0));
        label.recycle();
    }

    public void setRightText(String text) {
        rightButton.setText(text);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setRightButtonStyle(BaseBottomButtonStyle style) {
        rightButton.setBackgroundColor(getResources().getColor(style == BaseBottomButtonStyle.BlackWhite
                ? R.color.text_primary_color : style == BaseBottomButtonStyle.GrayWhite ? R.color.text_hint_color
                : style == BaseBottomButtonStyle.GrayGray ? R.color.divider_color : R.color.white));
        rightButton.setTextColor(getResources().getColor(style == BaseBottomButtonStyle.WhiteGreyDisableAction
                || style == BaseBottomButtonStyle.GrayGray ? R.color.text_hint_color : R.color.white));
    }

    public void setRightButtonClickable(boolean clickable) {
        rightButton.setClickable(clickable);
    }

    public void setRightButtonEnabled(boolean enabled) {
        rightButton.setEnabled(enabled);
    }

    /** Views on the bar's left, beside the button (e.g. a select-all box). */
    public void addLeftView(View view) {
        leftViews.addView(view);
    }

    public void removeLeftViews() {
        leftViews.removeAllViews();
    }
}
