package com.elneren.xiaoheihe.utils;

import android.app.Activity;
import android.widget.EditText;

import java.util.Collection;
import java.util.List;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** True when any of the lists is null or empty. */
    public static boolean isListEmpty(List<?>[] lists) {
        for (List<?> list : lists) {
            if (isListEmpty(list)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static int getSize(List<?> list) {
        return list == null ? 0 : list.size();
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmptyList(Collection<?> c) {
        return isEmpty(c);
    }

    /** True when both are empty. */
    public static boolean isEmpty(Collection<?> a, Collection<?> b) {
        return isEmpty(a) && isEmpty(b);
    }

    public static boolean isAnyEmpty(String... values) {
        for (String s : values) {
            if (isEmpty(s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** A server flag: "1" or "true". */
    public static boolean isTrue(String s) {
        return "1".equals(s) || "true".equals(s);
    }

    /** Only digits, at least one. */
    public static boolean isNumeric(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** True when the field is empty after trimming; then the message is shown as a toast. */
    public static boolean isInputEmpty(Activity activity, EditText input, String msg) {
        if (isBlank(input.getText().toString())) {
            ToastUtils.show(msg);
            return true;
        }
        return false;
    }

    /** A password of only digits or only letters is too simple: it must mix both. */
    public static boolean isSimplePassword(String pwd) {
        return pwd.matches("\\d+") || pwd.matches("[A-Za-z]+");
    }

    /**
     * Whether the text holds a symbol that a title may not carry: an emoji or other pictograph
     * (Unicode "other symbol" or a surrogate pair) or a control character other than white space.
     */
    public static boolean containsSpecialChars(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int type = Character.getType(c);
            if (type == Character.OTHER_SYMBOL || type == Character.SURROGATE
                    || (type == Character.CONTROL && !Character.isWhitespace(c))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The field takes at most maxLength characters; the icon clears it on a tap and is shown while
     * the field holds text (always, when alwaysShown).
     */
    public static void bindClearIcon(EditText edit, android.widget.ImageView clearIcon, int maxLength, boolean alwaysShown) {
        edit.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(maxLength)});
        clearIcon.setVisibility(alwaysShown || edit.length() > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
        clearIcon.setOnClickListener(v -> edit.setText(""));
        edit.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                clearIcon.setVisibility(alwaysShown || s.length() > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
            }
        });
    }
}
