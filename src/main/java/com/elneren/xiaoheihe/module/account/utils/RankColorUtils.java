package com.elneren.xiaoheihe.module.account.utils;

import android.content.Context;
import android.util.Pair;

import androidx.appcompat.app.AlertDialog;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.game.GamePreviewInfoObj;
import com.elneren.xiaoheihe.bean.game.GamePreviewRequirementObj;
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

    /** The requirements of a game's preview (test), one line each, met ones marked; the dialog closes with its button. */
    public static void showRankDialog(GamePreviewInfoObj info, Context context, boolean cancelable, boolean showButton, int index) {
        StringBuilder text = new StringBuilder();
        if (info != null && info.getRequirements() != null) {
            for (GamePreviewRequirementObj requirement : info.getRequirements()) {
                text.append("1".equals(requirement.getState()) ? "\u2713 " : "\u2022 ").append(requirement.getDesc()).append('\n');
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(text.toString().trim()).setCancelable(cancelable);
        if (showButton) {
            builder.setPositiveButton(R.string.confirm, null);
        }
        builder.show();
    }
}
