package com.elneren.xiaoheihe.module.expression.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.elneren.xiaoheihe.module.expression.util.ExpressionFormatter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A text view that shows expression tags as their images and, when asked, #hashtags# in colour. */
public class ExpressionTextView extends AppCompatTextView {
    private static final Pattern HASHTAG = Pattern.compile("#[^#\\s]+#");
    private boolean showHashtag;

    public ExpressionTextView(Context context) {
        super(context);
    }

    public ExpressionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShowHashtag(boolean showHashtag) {
        this.showHashtag = showHashtag;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || text.length() == 0) {
            super.setText(text, type);
            return;
        }
        int size = (int) (getTextSize() * 1.2f);
        SpannableStringBuilder s = new SpannableStringBuilder(ExpressionFormatter.format(getContext(), text, size, ImageSpan.ALIGN_BASELINE, (int) getTextSize(), true, true));
        if (showHashtag) {
            Matcher matcher = HASHTAG.matcher(s);
            while (matcher.find()) {
                s.setSpan(new ForegroundColorSpan(getLinkTextColors().getDefaultColor()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(s, type);
    }
}
