package com.elneren.xiaoheihe.view.card;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.bbs.HashtagObj;
import com.elneren.xiaoheihe.bean.cassette.CassetteTagObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;

/**
 * Lays cards out in rows of the param's column count (or in one row, see CardParam): a hashtag's card
 * opens its page; a trade-in cartridge's tag shows its value in its colour.
 */
public class CardViewGenerator {
    private static final CardViewGenerator INSTANCE = new CardViewGenerator();

    public static CardViewGenerator getInstance() {
        return INSTANCE;
    }

    public <T> void generate(LinearLayout parent, CardParam<T> param) {
        if (param.hashtags == null) {
            return;
        }
        boolean oneRow = param.limitEnabled && param.displayMode == CardParam.DISPLAY_MODE.LIMIT;
        int padding = DisplayUtils.dp2px(param.context, oneRow ? 2f : 8f);
        LinearLayout row = null;
        for (int i = 0; i < param.hashtags.size(); i++) {
            if (oneRow ? i == 0 && param.maxLines > 0 : i % param.column == 0) {
                row = new LinearLayout(param.context);
                parent.addView(row);
            }
            if (row == null) {
                return;
            }
            TextView card = new TextView(param.context);
            card.setPadding(padding, padding, padding, padding);
            Object item = param.hashtags.get(i);
            if (item instanceof CassetteTagObj) {
                CassetteTagObj tag = (CassetteTagObj) item;
                card.setText(tag.getValue());
                if (tag.getColor() != null) {
                    card.setTextColor(ResourceUtils.parseColor(tag.getColor().getStart()));
                }
            } else {
                HashtagObj hashtag = (HashtagObj) item;
                card.setText("#" + hashtag.getName() + "#");
                card.setOnClickListener(v -> LinkRouter.buildHashtag(param.context, null, hashtag.getName(), false).start());
            }
            if (oneRow) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = DisplayUtils.dp2px(param.context, param.spacing);
                row.addView(card, lp);
            } else {
                row.addView(card, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
    }
}
