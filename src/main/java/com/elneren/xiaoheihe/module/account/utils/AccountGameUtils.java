package com.elneren.xiaoheihe.module.account.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.StringUtils;

/** The rows of a user's mobile games. */
public class AccountGameUtils {

    /** A played game's row: its icon, name and play time, with the share of it when showPercent. */
    public static void bindMobileGamePlayed(ViewGroup view, GameObj game, boolean showPercent) {
        ImageLoader.loadImage(game.getAppicon(), view.findViewById(R.id.iv_game_img));
        ((TextView) view.findViewById(R.id.tv_name)).setText(game.getName());
        TextView time = view.findViewById(R.id.tv_time);
        String text = StringUtils.isEmpty(game.getPlaytime_forever()) ? "" : game.getPlaytime_forever();
        if (showPercent && !StringUtils.isEmpty(game.getPlaytime_percent())) {
            text += " " + game.getPlaytime_percent();
        }
        time.setText(text);
        time.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
