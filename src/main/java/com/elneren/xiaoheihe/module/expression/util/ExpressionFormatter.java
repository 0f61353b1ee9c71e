package com.elneren.xiaoheihe.module.expression.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.elneren.xiaoheihe.bean.expression.EmojiGroupObj;
import com.elneren.xiaoheihe.bean.expression.EmojiItemtObj;
import com.elneren.xiaoheihe.module.expression.EmojiUtils;
import com.elneren.xiaoheihe.module.expression.ExpressionObj;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Expression tags ("[group_code]") in an edit text, shown as their images. */
public class ExpressionFormatter {
    private static final Pattern TAG = Pattern.compile("\\[[^\\[\\]]+]");

    /** From now on each tag typed or inserted whose image is known shows as that image. */
    public static void bindEditText(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (ImageSpan span : s.getSpans(0, s.length(), ImageSpan.class)) {
                    if (!TAG.matcher(s.subSequence(s.getSpanStart(span), s.getSpanEnd(span))).matches()) {
                        s.removeSpan(span);
                    }
                }
                Matcher matcher = TAG.matcher(s);
                while (matcher.find()) {
                    if (s.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length > 0) {
                        continue;
                    }
                    Drawable drawable = drawableOf(editText.getContext(), matcher.group(), true, true);
                    if (drawable != null) {
                        int size = (int) (editText.getTextSize() * 1.2f);
                        drawable.setBounds(0, 0, size, size);
                        s.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        });
    }

    /** The tag goes in at the cursor (at the end when there is none). */
    public static void insertExpression(EditText editText, String emojiTag) {
        Editable editable = editText.getEditableText();
        int pos = editText.getSelectionStart();
        editable.insert(pos < 0 ? editable.length() : pos, emojiTag);
    }

    /**
     * The text with each known tag shown as its image, imageSize pixels square and aligned by
     * alignment (ImageSpan's); expressions and emojis choose the built-in packs and the downloaded emojis.
     */
    public static CharSequence format(Context context, CharSequence text, int imageSize, int alignment, int textSize, boolean expressions, boolean emojis) {
        SpannableStringBuilder s = new SpannableStringBuilder(text);
        Matcher matcher = TAG.matcher(s);
        while (matcher.find()) {
            Drawable drawable = drawableOf(context, matcher.group(), expressions, emojis);
            if (drawable != null) {
                drawable.setBounds(0, 0, imageSize, imageSize);
                s.setSpan(new ImageSpan(drawable, alignment), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }

    private static Drawable drawableOf(Context context, String tag, boolean expressions, boolean emojis) {
        for (List<ExpressionObj> page : !expressions ? Arrays.<List<ExpressionObj>>asList() : Arrays.asList(ExpressionData.cubeSection1, ExpressionData.cubeSection2, ExpressionData.heyGirlSection1, ExpressionData.heyGirlSection2)) {
            for (ExpressionObj expression : page) {
                if (expression.getName().equals(tag)) {
                    return context.getResources().getDrawable(expression.getType());
                }
            }
        }
        if (emojis && EmojiUtils.emojiConfig != null && EmojiUtils.emojiConfig.getEmoji_groups() != null) {
            for (EmojiGroupObj group : EmojiUtils.emojiConfig.getEmoji_groups()) {
                for (EmojiItemtObj item : group.getEmojis() == null ? Arrays.<EmojiItemtObj>asList() : group.getEmojis()) {
                    if (tag.equals("[" + group.getGroup_code() + "_" + item.getCode() + "]") && EmojiUtils.isDownloaded(item.getImg())) {
                        return Drawable.createFromPath(new File(EmojiUtils.getEmojiPath(item.getImg())).getPath());
                    }
                }
            }
        }
        return null;
    }
}
