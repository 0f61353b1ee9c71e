package com.elneren.xiaoheihe.module.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elneren.xiaoheihe.R;

/**
 * A page's title bar; its first view is the navigation (back) button.
 */
public class TitleBar extends LinearLayout {
    private final ImageView navButton;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        navButton = new ImageView(context);
        navButton.setImageResource(R.drawable.news_ic_back);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(navButton, new LayoutParams(size, size));
    }

    public void setBackIconInvisible() {
        navButton.setVisibility(View.INVISIBLE);
    }

    public View getAppbarNavButtonView() {
        return navButton;
    }
}
