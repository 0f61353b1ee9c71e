package com.elneren.xiaoheihe.module.game.component;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GamePriceObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

/**
 * A game's price: the current price, and beside it the struck-through original price and the
 * discount while the game is discounted. Without a price it shows nothing.
 */
public class GamePriceView extends LinearLayout {
    private final TextView currentView;
    private final TextView initialView;
    private final TextView discountView;

    public GamePriceView(Context context) {
        this(context, null);
    }

    public GamePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        currentView = addText(context, R.color.text_primary_color);
        initialView = addText(context, R.color.text_hint_color);
        initialView.setPaintFlags(initialView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        discountView = addText(context, R.color.lowest_discount_color);
    }

    private TextView addText(Context context, int colorRes) {
        TextView textView = new TextView(context);
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(colorRes));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = DisplayUtils.dp2px(context, 4);
        addView(textView, lp);
        return textView;
    }

    /** The game's store price, in bold or normal weight, in the primary or the secondary text colour. */
    public void bindData(GameObj game, boolean bold, boolean textColorPrimary) {
        currentView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        currentView.setTextColor(getResources().getColor(textColorPrimary ? R.color.text_primary_color : R.color.text_secondary_color));
        setPrice(game != null ? game.getIxrilin_price() : null);
    }

    public void setPrice(GamePriceObj price) {
        if (price == null || StringUtils.isEmpty(price.getCurrent())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        currentView.setText(getResources().getString(R.string.rmb_symbol) + price.getCurrent());
        boolean discounted = !StringUtils.isEmpty(price.getDiscount()) && !"0".equals(price.getDiscount())
                && !StringUtils.isEmpty(price.getInitial()) && !price.getInitial().equals(price.getCurrent());
        initialView.setVisibility(discounted ? VISIBLE : GONE);
        discountView.setVisibility(discounted ? VISIBLE : GONE);
        if (discounted) {
            initialView.setText(getResources().getString(R.string.rmb_symbol) + price.getInitial());
            discountView.setText("-" + price.getDiscount() + "%");
        }
    }
}
