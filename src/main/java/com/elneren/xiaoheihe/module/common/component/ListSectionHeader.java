package com.elneren.xiaoheihe.module.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;

/**
 * The title row of a list section or card: its title on the left, a description and, once a
 * listener is set, a "more" link on the right.
 */
public class ListSectionHeader extends LinearLayout {
    private final TextView tvTitle;
    private final TextView tvDesc;
    private final TextView tvMore;

    public ListSectionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        tvTitle = new TextView(context);
        tvTitle.setTextColor(context.getResources().getColor(R.color.text_primary_color));
        tvTitle.setTextSize(15);
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvDesc = new TextView(context);
        tvDesc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
        addView(tvDesc);
        tvMore = new TextView(context);
        tvMore.setText(R.string.more);
        tvMore.setTextColor(context.getResources().getColor(R.color.text_primary_color));
        tvMore.setVisibility(GONE);
        addView(tvMore);
    }

    public void setTitleText(CharSequence title) {
        tvTitle.setText(title);
    }

    public TextView getTv_desc() {
        return tvDesc;
    }

    public void setMoreClickListener(View.OnClickListener listener) {
        tvMore.setVisibility(listener != null ? VISIBLE : GONE);
        tvMore.setOnClickListener(listener);
    }
}
