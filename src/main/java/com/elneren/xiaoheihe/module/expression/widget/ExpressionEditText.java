package com.elneren.xiaoheihe.module.expression.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.elneren.xiaoheihe.bean.bbs.HighlightInfo;

/**
 * The comment box: plain text with @ mentions and #hashtags# inserted at the cursor; its content
 * is the text as typed.
 */
public class ExpressionEditText extends AppCompatEditText {
    public ExpressionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getContentText() {
        return getText() == null ? "" : getText().toString();
    }

    public void setContentText(String text) {
        setText(text);
        setSelection(length());
    }

    /** Puts the highlight's text in at its start and the cursor after it. */
    public void insertHighlight(HighlightInfo info) {
        getText().insert(info.getStart(), info.getText());
        setSelection(info.getStart() + info.getText().length());
    }
}
