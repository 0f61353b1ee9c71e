package com.elneren.xiaoheihe.module.expression.emoji;

import android.view.KeyEvent;
import android.widget.EditText;

import com.elneren.xiaoheihe.module.expression.util.ExpressionFormatter;

/** Typing into an edit text from the two-pack panel. */
public class EmojiUtils {
    public static void insert(EditText editText, String text) {
        ExpressionFormatter.insertExpression(editText, text);
    }

    /** One backspace at the cursor. */
    public static void delete(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
