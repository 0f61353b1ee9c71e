package com.elneren.xiaoheihe.module.expression.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.elneren.xiaoheihe.module.expression.util.ExpressionFormatter;

/** A text view that shows the expression tags in its text as their images. */
public class ExpressionTextView extends AppCompatTextView {
    public ExpressionTextView(Context context) {
        super(context);
    }

    public ExpressionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || text.length() == 0) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder formatted = new SpannableStringBuilder(text);
        ExpressionFormatter.format(formatted, getContext(), getTextSize());
        super.setText(formatted, type == BufferType.NORMAL ? BufferType.SPANNABLE : type);
    }
}
