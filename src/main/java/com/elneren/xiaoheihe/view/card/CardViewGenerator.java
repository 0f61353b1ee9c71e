package com.elneren.xiaoheihe.view.card;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.bbs.HashtagObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;

/** Lays hashtag cards out in rows of the param's column count; a card opens its hashtag's page. */
public class CardViewGenerator {
    private static final CardViewGenerator INSTANCE = new CardViewGenerator();

    public static CardViewGenerator getInstance() {
        return INSTANCE;
    }

    public void generate(LinearLayout parent, CardParam<HashtagObj> param) {
        if (param.hashtags == null) {
            return;
        }
        int padding = DisplayUtils.dp2px(param.context, 8f);
        LinearLayout row = null;
        for (int i = 0; i < param.hashtags.size(); i++) {
            if (i % param.column == 0) {
                row = new LinearLayout(param.context);
                parent.addView(row);
            }
            HashtagObj hashtag = param.hashtags.get(i);
            TextView card = new TextView(param.context);
            card.setPadding(padding, padding, padding, padding);
            card.setText("#" + hashtag.getName() + "#");
            card.setOnClickListener(v -> LinkRouter.buildHashtag(param.context, null, hashtag.getName(), false).start());
            row.addView(card, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
