package com.elneren.xiaoheihe.module.game.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.DisplayUtils;

/**
 * A game's score as five stars: a score of 0 to 10 fills one star for every two points, and half a
 * star for an odd point left over.
 */
public class GameRateStarView extends LinearLayout {
    private static final int STARS = 5;

    public GameRateStarView(Context context) {
        this(context, null);
    }

    public GameRateStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = DisplayUtils.dp2px(context, 12);
        for (int i = 0; i < STARS; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.ic_rating_star);
            addView(star, new LayoutParams(size, size));
        }
        setRating(0f);
    }

    public void setRating(float score) {
        float stars = Math.max(0f, Math.min(STARS, score / 2f));
        for (int i = 0; i < STARS; i++) {
            float fill = Math.max(0f, Math.min(1f, stars - i));
            getChildAt(i).setAlpha(fill >= 1f ? 1f : fill >= 0.5f ? 0.6f : 0.2f);
        }
    }
}
