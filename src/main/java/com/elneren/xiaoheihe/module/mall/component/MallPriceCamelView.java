package com.elneren.xiaoheihe.module.mall.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A price in yuan: the sign and the amount ("¥29.90"); no amount shows nothing. */
public class MallPriceCamelView extends AppCompatTextView {
    public MallPriceCamelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrice(String price) {
        setText(price == null || price.isEmpty() ? "" : "¥" + price);
    }
}
