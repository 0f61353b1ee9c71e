package com.elneren.xiaoheihe.module.account.utils;

import android.util.Pair;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.ResourceUtils;

/** Start and end colours of a rank number's gradient: gold, silver and bronze for the top three. */
public class RankColorUtils {
    public static Pair<Integer, Integer> getRankColors(int rank) {
        switch (rank) {
            case 1:
                return new Pair<>(ResourceUtils.getColor(R.color.rank_gold_start), ResourceUtils.getColor(R.color.rank_gold_end));
            case 2:
                return new Pair<>(ResourceUtils.getColor(R.color.rank_silver_start), ResourceUtils.getColor(R.color.rank_silver_end));
            case 3:
                return new Pair<>(ResourceUtils.getColor(R.color.rank_bronze_start), ResourceUtils.getColor(R.color.rank_bronze_end));
            default:
                return new Pair<>(ResourceUtils.getColor(R.color.text_secondary_color), ResourceUtils.getColor(R.color.text_secondary_color));
        }
    }
}
