package com.elneren.xiaoheihe.module.game.pubg.click;

import android.graphics.Color;
import android.widget.ImageView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.fn.FnContentTrendObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGWeaponObj;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.StringUtils;

/**
 * Colours of the stats pages: one per game mode (solo, duo, squad and the others by name), and
 * the score colours (the higher, the warmer and the more opaque).
 */
public class PUBGColorHelper {
    private static final int[] PALETTE = {0xFFF2A900, 0xFF2F8FE6, 0xFF43A047, 0xFFE53935, 0xFF8E24AA, 0xFF00ACC1, 0xFFFB8C00, 0xFF6D4C41};

    /** The colour of a mode: solo, duo and squad have their own; any other key one of the palette's. */
    public static int getColor(String mode) {
        if (mode == null) {
            return PALETTE[0];
        }
        String key = mode.toLowerCase();
        if (key.startsWith("solo")) {
            return PALETTE[0];
        } else if (key.startsWith("duo")) {
            return PALETTE[1];
        } else if (key.startsWith("squad")) {
            return PALETTE[2];
        }
        return PALETTE[3 + Math.abs(key.hashCode()) % (PALETTE.length - 3)];
    }

    public static int getAccentColor(String mode) {
        return getColor(mode);
    }

    /** A card's accent: the mode's colour (the season or game only picks the page). */
    public static int getAccentColor(String seasonOrGame, String mode) {
        return getColor(mode);
    }

    public static int getFilterColor(String game, String mode) {
        return getColor(mode);
    }

    /** Scores are 0-100: under 40 grey, under 70 blue, under 90 purple, else gold. */
    public static int getScoreColor(String score) {
        float value = parse(score);
        if (value < 40) {
            return Color.parseColor("#FF9E9E9E");
        } else if (value < 70) {
            return Color.parseColor("#FF2F8FE6");
        } else if (value < 90) {
            return Color.parseColor("#FF8E24AA");
        }
        return Color.parseColor("#FFF2A900");
    }

    /** 0.5 for a score of 0 up to 1 for 100. */
    public static float getScoreAlpha(String score) {
        return 0.5f + Math.max(0, Math.min(100, parse(score))) / 200f;
    }

    /** A trend point's value in a mode (solo, duo, squad); 0 when it has none. */
    public static float getTrendValue(String mode, FnContentTrendObj trend) {
        if ("solo".equals(mode)) {
            return parse(trend.getSolo());
        } else if ("duo".equals(mode)) {
            return parse(trend.getDuo());
        }
        return parse(trend.getSquad());
    }

    /** A weapon row: its image, name, main value and description; the value in the weapon's colour. */
    public static void bindWeaponItem(BaseRecyclerAdapter.ViewHolder holder, PUBGWeaponObj weapon, String playerId) {
        ImageLoader.loadImage(weapon.getImage(), holder.getView(R.id.iv_weapon));
        holder.setText(R.id.tv_name, weapon.getName());
        holder.setText(R.id.tv_value, weapon.getValue());
        holder.setText(R.id.tv_desc, weapon.getDesc());
        holder.setTextColor(R.id.tv_value, getColor(weapon.getName()));
    }

    private static float parse(String value) {
        if (StringUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Float.parseFloat(value.replace("%", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
